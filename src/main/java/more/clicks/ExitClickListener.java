/*
 * Handles the exit tap on a MoreActivity. It dims the exit row, stops MyTimerService and then
 * closes the activity through finishWithResult with the code 786.
 */
package more.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;
import com.melrovo.light.TableLamp.lite.service.MyTimerService;

public class ExitClickListener implements View.OnClickListener {

    final MoreActivity activity;

    public ExitClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Button_name", "More_exit Button");

        // Fades the tapped row from full to 70% opacity as tap feedback, with no duration set
        // here.
        AlphaAnimation a = new AlphaAnimation(1F, 0.7F);
        activity.exitLayout.startAnimation(a);
        Intent intent = new Intent(activity.getApplicationContext(), MyTimerService.class);
        // The service is stopped before the activity finishes, so it does not keep running after
        // this screen closes.
        activity.stopService(intent);
        activity.finishWithResult(786);

    }
}
