/*
 * Handles the tutorial tap on a MoreActivity. It dims the tutorial row, writes false to the
 * first-launch preference and then starts OnScreenBoarding with a "keepawake" extra of 1.
 */
package more.clicks;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;
import com.melrovo.light.TableLamp.lite.tutorial.OnScreenBoarding;

public class TutorialClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public TutorialClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AlphaAnimation a = new AlphaAnimation(1F, 0.7F);
        activity.tutorialLayout.startAnimation(a);
        // The preference is written before OnScreenBoarding is started.
        activity.preferences.setFirstLaunch(false);
        Intent intent = new Intent(activity, OnScreenBoarding.class);
        intent.putExtra("keepawake", 1);
        activity.startActivity(intent);
    }
}
