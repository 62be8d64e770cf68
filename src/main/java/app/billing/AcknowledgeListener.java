/*
 * Callback for the acknowledge step in BillingManager; it writes an error-level log entry when
 * billingResult.a is 0 and does nothing otherwise.
 */
package app.billing;

import android.util.Log;

public class AcknowledgeListener implements z1.b_2 {
    public AcknowledgeListener(BillingManager billingManager) {
    }
    public void a(z1.e_2 billingResult) {

        int billingResponseCode = billingResult.a;
        if (billingResponseCode == 0) {
            Log.e("acknowldgement","acknowldgement");
        }
    }
}
