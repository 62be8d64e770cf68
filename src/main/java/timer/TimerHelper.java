/*
 * Computes a timer's end from the current time and saves its hour, minute and second of day
 * through PrefsSession's shared editor.
 */
package timer;

import android.content.Context;

import java.util.Calendar;

import settings.PrefsSession;

/**
 * Stores when a sleep timer ends, so the timer dialog can show the time left when it opens again.
 */
public class TimerHelper {
    public final Context context;
    public final int mode;

    public TimerHelper(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Stores the time of day at which a timer started now for the given hours and minutes ends.
     */
    public void setDuration(long hours, long minutes) {
        Calendar end = Calendar.getInstance();
        // Only the clock time is kept, not the date: 23:30:15 plus 1 h 45 min stores 1, 15 and 15.
        end.add(Calendar.MINUTE, (int) (hours * 60 + minutes));
        PrefsSession.getInstance(context).editor
                .putInt("hourOfTimerExpire", end.get(Calendar.HOUR_OF_DAY))
                .putInt("MinuteOFTimerExpire", end.get(Calendar.MINUTE))
                .putInt("SecondOFTimerExpire", end.get(Calendar.SECOND))
                .apply();
    }
}
