/*
 * When the picker dialog is dismissed, clears the activity's pickerShowing flag and stops any
 * countdown thread by clearing its running flag and interrupting it, then drops the reference.
 */
package com.melrovo.light.TableLamp.lite;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.pickerShowing = false;
        if (activity.countdownThread != null) {
            activity.countdownThread.running = false;
            activity.countdownThread.interrupt();
            activity.countdownThread = null;
        }
    }
}
