// Stand-in for the billing library's store calls run on the client's executor: acknowledge a
// purchase, query the purchase history, or ask for an (old-style) buy intent, written for this
// app; not the library's code.
package z1;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class j_2 implements Callable<Object> {

    private final com.android.billingclient.api.b_2 client;
    private final a_2 params;
    private final b_2 acknowledgeListener;
    private final f_2 historyListener;
    private final SkuDetails sku;

    /** Acknowledge the owned purchase whose token is params.a. */
    public j_2(com.android.billingclient.api.b_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.acknowledgeListener = listener;
        this.historyListener = null;
        this.sku = null;
    }

    /** Query the purchase history. */
    public j_2(com.android.billingclient.api.b_2 client, String type, f_2 listener) {
        this.client = client;
        this.params = null;
        this.acknowledgeListener = null;
        this.historyListener = listener;
        this.sku = null;
    }

    /** Ask for a buy intent (old style). */
    public j_2(com.android.billingclient.api.b_2 client, SkuDetails sku, String type) {
        this.client = client;
        this.params = null;
        this.acknowledgeListener = null;
        this.historyListener = null;
        this.sku = sku;
    }

    @Override
    public Object call() throws JSONException {
        if (acknowledgeListener != null) {
            int code = 8; // ITEM_NOT_OWNED
            // Acknowledging only marks the matching purchase's JSON in OWNED, and the answer is 8
            // when no token matches; the library sends the token to the Play billing service
            // instead.
            for (Purchase purchase : com.android.billingclient.api.b_2.OWNED) {
                if (purchase.c.optString("purchaseToken").equals(params.a)) {
                    purchase.c.put("acknowledged", true);
                    code = 0;
                }
            }
            final e_2 answer = o_2.result(code);
            client.c.post(new Runnable() {
                @Override
                public void run() {
                    acknowledgeListener.a(answer);
                }
            });
            return null;
        }
        if (historyListener != null) {
            // The product type is dropped, so every record in HISTORY is answered, whereas the
            // library asks the service for that type only.
            final List<PurchaseHistoryRecord> history =
                    new ArrayList<>(com.android.billingclient.api.b_2.HISTORY);
            client.c.post(new Runnable() {
                @Override
                public void run() {
                    historyListener.a(o_2.result(0), history);
                }
            });
            return null;
        }
        f4.a_2.e("BillingClient", "Buy intent asked for " + sku.a() + "; the stand-in store has none.");
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        return response;
    }
}
