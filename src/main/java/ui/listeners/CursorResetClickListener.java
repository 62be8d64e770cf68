package ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import e0.g_2;
import m0.o_2;

public class CursorResetClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CursorResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cursor is hidden on both inputs. Only the hour input's tint is reset, so the minute
        // input keeps its current tint.
        activity.hourInput.setCursorVisible(false);
        activity.minuteInput.setCursorVisible(false);

        // Reset the hour input tint to colorControlNormal
        o_2.u(activity.hourInput, ColorStateList.valueOf(g_2.a(activity.getResources(), R.color.colorControlNormal, null)));
    }
}
