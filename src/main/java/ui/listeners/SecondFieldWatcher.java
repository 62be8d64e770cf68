package ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrovo.light.TableLamp.lite.MainActivity;

public class SecondFieldWatcher implements TextWatcher {
    public final MainActivity activity;

    public SecondFieldWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty field resets selectedMinutes to 0. Non-empty text does not change it here.
        if (s.length() == 0) activity.selectedMinutes = 0;

        // Called on every edit, including the one that empties the field.
        activity.updateCheckBoxState(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
