package ui.listeners;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.CompoundButton;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Swaps a button's tint between the activated and normal control colors each time its checked
 * state changes.
 */
public class CheckedTintListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    // Constructor injection for dependency
    public CheckedTintListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Update the button tint based on the checked state
        int colorRes = isChecked ? R.color.colorControlActivated : R.color.colorControlNormal;
        // The color is looked up from the activity's resources, so the checked state alone decides
        // it.
        buttonView.setButtonTintList(ColorStateList.valueOf(
                ResourcesCompat.getColor(activity.getResources(), colorRes, null)));
    }
}
