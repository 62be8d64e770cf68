/*
 * Resolves the package's launch intent and then loops. In each pass the intent's class is loaded
 * and built as an activity, and the next intent that activity started becomes the following one.
 * At the end, printTexts walks the last activity's decor view depth first.
 */
package com.melrovo.light.TableLamp.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as the Android host, the way the launcher does: it launches the
 * manifest's MAIN/LAUNCHER activity, follows the activities that it starts, then prints which
 * activity is on screen and the texts it shows. Left out of the ordinary test run; start it with
 * {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and then the loop never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            System.out.println("Starting " + intent.getComponent().getShortClassName());
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and makes it visible.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Takes the first intent the activity started, or null; the loop ends only when an
            // activity starts nothing.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /** Prints each text that is shown inside the window. */
    private static void printTexts(View view) {
        // isShown needs the view and every ancestor to be visible, and getGlobalVisibleRect needs
        // part of the view inside the window; empty texts are skipped.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
