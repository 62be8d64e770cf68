// Stand-in for the billing library's buy-intent call: the stand-in store gives no buy intent,
// so ProxyBillingActivity opens without one, written for this app; not the library's code.
package z1;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class w_2 implements Callable<Object> {

    private final int apiVersion;
    private final SkuDetails sku;

    public w_2(com.android.billingclient.api.b_2 client, int apiVersion, SkuDetails sku, String type,
            d_2 params, Bundle extras) {
        this.apiVersion = apiVersion;
        this.sku = sku;
    }

    @Override
    public Object call() {
        f4.a_2.e("BillingClient", "Buy intent (API " + apiVersion + ") asked for " + sku.a()
                + "; the stand-in store has none.");
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        return response;
    }
}
