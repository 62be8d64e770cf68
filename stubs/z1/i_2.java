// Stand-in for the billing library's product-details listener, written for this app; not
// the library's code.
package z1;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface i_2 {

    void a(e_2 result, List<SkuDetails> details);
}
