package ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

public class CursorResetClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CursorResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cursor is hidden on both inputs, and both tints are reset.
        activity.hourInput.setCursorVisible(false);
        activity.minuteInput.setCursorVisible(false);

        // Reset the hour and minute input tints to colorControlNormal
        ViewCompat.setBackgroundTintList(activity.hourInput, ColorStateList.valueOf(ResourcesCompat.getColor(activity.getResources(), R.color.colorControlNormal, null)));
        ViewCompat.setBackgroundTintList(activity.minuteInput, ColorStateList.valueOf(ResourcesCompat.getColor(activity.getResources(), R.color.colorControlNormal, null)));
    }
}
