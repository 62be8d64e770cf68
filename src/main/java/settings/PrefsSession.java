/*
 * Reads and writes the app's settings in one SharedPreferences file, through a single shared
 * instance and a single editor. Each setter applies its change at once. apply writes to disk in
 * the background, but the new value can be read right away, which the tests rely on. Color slots
 * are stored under COLOR_ plus the slot number and fall back to DEFAULT_COLORS when absent.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file: the pager page, the 13 color slots, the
 * timer choices and whether onboarding is done.
 */
public class PrefsSession {

    /** The lamp colors of the 13 slots until the user edits them. */
    public static final int[] DEFAULT_COLORS = {
            0xFFFFF3E0, 0xFFFFFFFF, 0xFFFFE082, 0xFFFFC107, 0xFFFF9800, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFCDDC39};

    public static PrefsSession instance;

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("TableLampPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * One instance per process, that is per application context.
     */
    public static synchronized PrefsSession getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A call with a different application context replaces the instance, so it never keeps
        // using an older context.
        if (instance == null || instance.context != appContext) {
            instance = new PrefsSession(appContext);
        }
        return instance;
    }

    public int getSavedPage() {
        return prefs.getInt("currentItem", 0);
    }

    public void saveCurrentItem(int item) {
        editor.putInt("currentItem", item).apply();
    }

    /**
     * The color of a slot from 0 to 12: the stored one, else the slot's default.
     */
    public int getColor(int slot) {
        // The default is looked up before reading, so a slot outside 0 to 12 throws
        // ArrayIndexOutOfBoundsException even when a value is stored for it.
        return prefs.getInt("COLOR_" + slot, DEFAULT_COLORS[slot]);
    }

    public void initColors() {
        for (int slot = 0; slot < DEFAULT_COLORS.length; slot++) {
            // Unlike clearColors, this writes the defaults explicitly; getColor returns the same
            // values either way.
            editor.putInt("COLOR_" + slot, DEFAULT_COLORS[slot]);
        }
        editor.apply();
    }

    /**
     * Puts every slot back to its default color.
     */
    public void clearColors() {
        for (int slot = 0; slot < DEFAULT_COLORS.length; slot++) {
            editor.remove("COLOR_" + slot);
        }
        editor.apply();
    }

    public boolean isTimerSet() {
        return prefs.getBoolean("ischeckboxcheked", false);
    }

    public void saveHour(long hour) {
        editor.putLong("selected_hour", hour).apply();
    }

    public void saveMinute(long minute) {
        editor.putLong("selected_minute", minute).apply();
    }

    public void setOnboardingDone(boolean done) {
        editor.putBoolean("mykey", done).apply();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        // Uses the same key as setOnboardingDone, inverted: setFirstLaunch(true) stores false.
        editor.putBoolean("mykey", !firstLaunch).apply();
    }
}
