/*
 * Handles the remove-ads tap on a MoreActivity. It dims the row, hides the activity's ad view when
 * the activity is already marked as purchased, and starts the billing purchase flow whenever a
 * billing client exists.
 */
package more.clicks;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;

public class PurchaseClickListener implements View.OnClickListener {

    final MoreActivity activity;

    public PurchaseClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlphaAnimation a = new AlphaAnimation(1F, 0.7F);
        activity.removeAdsLayout.startAnimation(a);
        // This check and the billing check below are independent. A purchased user with a non-null
        // billingClient still reaches launchPurchaseFlow.
        if (activity.purchased) {
            // Hide the ad container if it is still shown.
            if (activity.adView != null && activity.adView.getVisibility() == v.VISIBLE) {
                activity.adView.setVisibility(View.GONE);
            }
        }
        if (activity.billingClient != null) {
            activity.billingClient.launchPurchaseFlow(0);
            Log.e("baire", "initiate purchase flow");
        }
    }
}
