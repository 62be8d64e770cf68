// Stand-in for the billing library's purchases-updated listener, written for this app; not
// the library's code.
package z1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {

    void a(e_2 result, List<Purchase> purchases);
}
