/*
 * Connection callback that runs a deferred task when billingResult.a is 0, which is how
 * launchPurchaseFlow waits for a connection; any other code only logs a warning and drops the
 * task.
 */
package app.billing;

import android.util.Log;

public class BillingSetupListener implements z1.c_2 {
    public final Runnable onSetupComplete;

    public BillingSetupListener(BillingManager query, Runnable onSetupComplete) {

        this.onSetupComplete = onSetupComplete;
    }

    @Override
    public void a(z1.e_2 billingResult) {
        int i = billingResult.a;
        if (i == 0) {
            Log.i("tablelamp_lite_premium", "onBillingSetupFinished() response: " + i);

            // Notify that setup is complete.
            Runnable onSetupComplete = this.onSetupComplete;
            // A null task is allowed and just skips the run.
            if (onSetupComplete != null) {
                onSetupComplete.run();
                Log.e("billingClient", "Abarase");

            }
        } else {
            Log.e("billingClient", "Abarnai");
            Log.w("tablelamp_lite_premium", "onBillingSetupFinished() error code: " + billingResult.a);
        }
    }

    @Override
    public void b() {
    }
}
