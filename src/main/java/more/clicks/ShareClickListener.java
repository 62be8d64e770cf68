/*
 * Handles the share tap on a MoreActivity. It dims the share row, builds a plain-text send intent
 * carrying a subject sentence and a store link, and always shows a chooser so the user picks the
 * target app.
 */
package more.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;

public class ShareClickListener implements View.OnClickListener {

    final MoreActivity activity;

    public ShareClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("Button_name", "Share Button");
        AlphaAnimation a = new AlphaAnimation(1F, 0.7F);
        activity.shareLayout.startAnimation(a);
        Intent share = new Intent(Intent.ACTION_SEND);
        // Declaring text/plain lets every app that accepts plain-text shares appear in the
        // chooser.
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        share.putExtra(Intent.EXTRA_SUBJECT, "This Screen Light Table Lamp app is a better alternative of table lamp and flash light.");
        // The store link is a fixed string. This differs from the rating flow, which builds its
        // URL from getPackageName().
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melrovo.light.TableLamp.lite");
        // createChooser wraps the intent so a picker appears even if a default share app is set.
        activity.startActivity(Intent.createChooser(share, "Share link!"));

    }
}
