// Stand-in for the billing library's purchase-history listener, written for this app; not
// the library's code.
package z1;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface f_2 {

    void a(e_2 result, List<PurchaseHistoryRecord> records);
}
