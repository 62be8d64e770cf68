/*
 * Opens the store's listing of the publisher's apps when the More screen's row is tapped, after
 * starting a short fade on that row.
 */
package clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;

public class MoreAppsClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public MoreAppsClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Press feedback: fades the row from full to 70% opacity.
        AlphaAnimation a = new AlphaAnimation(1F, 0.7F);
        activity.moreAppsLayout.startAnimation(a);
        // The store's page of the publisher's other apps, or its web page when no store app opens it.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Melrovo")));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Melrovo")));
        }
    }
}
