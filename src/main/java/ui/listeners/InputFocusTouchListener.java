package ui.listeners;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

public class InputFocusTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public InputFocusTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
            // Touching the minute field selects custom entry. It clears infinite mode, zeroes
            // durationMillis and unchecks every preset radio. This runs on every touch event, not
            // just the first.
            activity.selectedTimerItem = 4;
            activity.updateCheckBoxState(false);

            ViewCompat.setBackgroundTintList(activity.minuteInput, ColorStateList.valueOf(ResourcesCompat.getColor(activity.getResources(), R.color.colorControlActivated, null)));
            activity.minuteInput.setCursorVisible(true);

            activity.infiniteMode = false;
            activity.restoreSavedTime();
            activity.durationMillis = 0;


            activity.infiniteRadio.setChecked(false);
            activity.halfHourRadio.setChecked(false);
            activity.oneHourRadio.setChecked(false);
            activity.twoHourRadio.setChecked(false);
        // Returns false so the field still handles the touch itself, placing focus and the cursor.
        return false;
    }
}
