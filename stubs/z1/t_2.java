// Stand-in for the billing library's product-details call: answers the details of each product
// id asked for, written for this app; not the library's code.
package z1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class t_2 implements Callable<Object> {

    private final com.android.billingclient.api.b_2 client;
    private final String type;
    private final List<q_2> ids;
    private final i_2 listener;

    public t_2(com.android.billingclient.api.b_2 client, String type, List<q_2> ids, i_2 listener) {
        this.client = client;
        this.type = type;
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public Object call() {
        int code = 0;
        List<SkuDetails> found = new ArrayList<>();
        try {
            for (q_2 id : ids) {
                JSONObject json = new JSONObject();
                json.put("productId", id.a);
                json.put("type", type);
                json.put("packageName", client.e.getPackageName());
                json.put("title", "Premium (" + id.a + ")");
                json.put("price", "$0.99");
                found.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            f4.a_2.f("BillingClient", "Could not make the product details: " + e);
            code = 6;
            found = null;
        }
        final e_2 answer = o_2.result(code);
        final List<SkuDetails> details = found;
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer, details);
            }
        });
        return null;
    }
}
