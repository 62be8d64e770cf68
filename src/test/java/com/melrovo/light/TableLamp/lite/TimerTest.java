/*
 * Robolectric tests for the lamp screen's timer dialog and MyTimerService. Each test opens the
 * dialog with the timer button, picks a preset or types hours and minutes, and presses OK. It then
 * reads the duration in milliseconds from the timerBroadcast extra of the service that was
 * started. Other tests cover the remaining-time countdown, which runs in a CountdownThread and
 * must stop when the dialog or the screen goes, and the timer's end, which closes the app. setUp
 * starts a fresh lamp screen in a from-scratch host for every test.
 */
package com.melrovo.light.TableLamp.lite;

import static android.os.Looper.getMainLooper;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.melrovo.light.TableLamp.lite.service.MyTimerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import settings.PrefsSession;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private MainActivity a;
    private ShadowApplication app;

    @Before
    public void setUp() {
        TestHost.reset();
        a = TestHost.startLampScreen().get();
        app = shadowOf(a.getApplication());
    }

    private void openDialog() {
        a.timerButton.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Touches the hour field, as the user does before typing, then types the time. */
    private void typeTime(String hours, String minutes) {
        // A touch at (5, 5) goes to the hour field before typing, as it would from the user, so
        // any touch handling there runs first.
        a.hourInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        a.hourInput.setText(hours);
        a.minuteInput.setText(minutes);
    }

    private void ok() {
        a.okButton.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The duration of the timer service started last, or -1 when none was started. */
    private long startedDuration() {
        // Each call takes one entry off the application's started-service queue, so consecutive
        // calls see consecutive starts.
        Intent started = app.getNextStartedService();
        if (started == null) return -1;
        assertEquals(MyTimerService.class.getName(), started.getComponent().getClassName());
        // The timerBroadcast extra holds the duration in milliseconds; -1 also results if the
        // extra is missing.
        return started.getLongExtra("timerBroadcast", -1);
    }

    @Test
    public void presetStartsTimerAndInfiniteStopsIt() {
        openDialog();
        assertTrue(a.infiniteRadio.isChecked());
        a.halfHourRadio.performClick();
        ok();
        // Half an hour is 30 × 60 × 1000 = 1,800,000 ms.
        assertEquals(1_800_000L, startedDuration());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        openDialog();
        // The reopened dialog shows the last chosen preset instead of the infinite default.
        assertTrue(a.halfHourRadio.isChecked());
        a.infiniteRadio.performClick();
        ok();
        assertEquals("Infinite time selected", ShadowToast.getTextOfLatestToast());
        assertEquals(MyTimerService.class.getName(),
                app.getNextStoppedService().getComponent().getClassName());
        // Choosing infinite stops the service and starts none.
        assertEquals(-1, startedDuration());
    }

    @Test
    public void customTimeStartsTimerInMilliseconds() {
        openDialog();
        typeTime("1", "30");
        ok();
        // One hour thirty is 90 minutes, or 90 × 60 × 1000 = 5,400,000 ms.
        assertEquals(5_400_000L, startedDuration());
    }

    @Test
    public void keptCustomTimeStartsAgainAfterTheAppRestarts() {
        openDialog();
        typeTime("1", "30");
        // The checkbox keeps the custom time, so it outlives the screen.
        a.timerCheckBox.performClick();
        ok();
        assertEquals(5_400_000L, startedDuration());

        // A new lamp screen reads the kept time back into the fields, and OK alone starts the same
        // 90-minute timer.
        a = TestHost.startLampScreen().get();
        openDialog();
        assertEquals("1", a.hourInput.getText().toString());
        ok();
        assertEquals(5_400_000L, startedDuration());
    }

    @Test
    public void timeOutsideLimitsStartsNoTimer() {
        openDialog();
        typeTime("", "");
        ok();
        assertEquals("Please enter time first", ShadowToast.getTextOfLatestToast());
        // Each bad entry is rejected in turn: empty fields, hour 21 above the limit of 20, then
        // minute 60 above 59.
        typeTime("21", "");
        ok();
        assertEquals("Hour should be between 0 to 20", ShadowToast.getTextOfLatestToast());
        typeTime("", "60");
        ok();
        assertEquals("Minute should be between 0 to 59", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, startedDuration());
        // A rejected entry leaves the dialog open for correction.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reopenedDialogKeepsTimerAndCountsDownRemainingTime() throws Exception {
        openDialog();
        typeTime("1", "30");
        assertTrue(a.timerCheckBox.isEnabled());
        a.timerCheckBox.performClick();
        ok();

        openDialog();
        assertTrue(a.timerCheckBox.isChecked());
        // The remaining time is shown once the countdown thread's first update has reached the
        // views.
        TestHost.idleUntil(() -> a.remainingSecondText.getVisibility() == View.VISIBLE);
        int first = shownSeconds();
        // A 5,400-second timer set a moment ago shows between 5,391 and 5,400 seconds, allowing
        // for the test's own delay.
        assertTrue("shown " + first, first > 5_390 && first <= 5_400);
        // After more than one second, at least one more tick has lowered the shown seconds.
        Thread.sleep(1_100);
        shadowOf(getMainLooper()).idle();
        assertTrue(shownSeconds() < first);
        // Closing the dialog ends the countdown before the next test.
        a.closeButton.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void countdownInTheLastMinuteStaysAtZero() throws Exception {
        openDialog();
        a.halfHourRadio.performClick();
        ok();
        Calendar end = Calendar.getInstance(); // the expiry two seconds ahead, as TimerHelper stores it
        end.add(Calendar.SECOND, 2);
        PrefsSession.getInstance(a).editor.putInt("hourOfTimerExpire", end.get(Calendar.HOUR_OF_DAY))
                .putInt("MinuteOFTimerExpire", end.get(Calendar.MINUTE))
                .putInt("SecondOFTimerExpire", end.get(Calendar.SECOND)).commit();
        openDialog();
        // The stored end is two seconds ahead, so after four seconds the countdown has passed it
        // and must hold at zero instead of going negative.
        Thread.sleep(4_000); // pinned within three ticks, then one tick or more after the pin
        shadowOf(getMainLooper()).idle();
        assertEquals("00:00:00", a.remainingHourText.getText() + ":" + a.remainingMinuteText.getText()
                + ":" + a.remainingSecondText.getText());
        a.closeButton.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void countdownRunsOnceAndStopsWithTheScreen() throws Exception {
        ActivityController<MainActivity> screen = TestHost.startLampScreen();
        a = screen.get();
        openDialog();
        a.halfHourRadio.performClick();
        ok();
        // The second tap on the timer button gets no idle, so the first dialog is still open when
        // openDialog shows another.
        a.timerButton.performClick(); // a quick second tap opens a second dialog over the first
        MainActivity.CountdownThread first = a.countdownThread;
        openDialog();
        first.join(2_000);
        // Opening a new countdown must end the one before it within two seconds.
        assertFalse("two countdowns run", first.isAlive());

        MainActivity.CountdownThread second = a.countdownThread;
        // Destroying the screen while a dialog is open must still end its countdown thread.
        screen.pause().stop().destroy(); // the dialog is still open
        second.join(2_000);
        assertFalse("the countdown outlives the screen", second.isAlive());
    }

    /**
     * Turns the shown hours, minutes and seconds into seconds; for example 01:29:55 gives 3,600 +
     * 1,740 + 55 = 5,395.
     */
    private int shownSeconds() {
        return Integer.parseInt(a.remainingHourText.getText().toString()) * 3600
                + Integer.parseInt(a.remainingMinuteText.getText().toString()) * 60
                + Integer.parseInt(a.remainingSecondText.getText().toString());
    }

    @Test
    public void timerEndClosesLampScreen() throws Exception {
        Intent intent = new Intent(a, MyTimerService.class).putExtra("timerBroadcast", 0L);
        // A timer stopped before its end does not close the app.
        Robolectric.buildService(MyTimerService.class, intent).create().destroy();
        shadowOf(getMainLooper()).idle();
        assertTrue((a.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0);

        ServiceController<MyTimerService> service =
                Robolectric.buildService(MyTimerService.class, intent).create();
        // Running onHandleIntent with a zero duration reaches the end at once, so destroying the
        // service afterwards closes the app.
        service.get().onHandleIntent(intent);
        service.destroy();
        shadowOf(getMainLooper()).idle();
        assertEquals(a.getString(R.string.goodBye), ShadowToast.getTextOfLatestToast());
        // The end clears the keep-screen-on flag before finishing.
        assertEquals(0, a.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
        TestHost.idleUntil(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backExitStopsTimer() {
        openDialog();
        a.oneHourRadio.performClick();
        ok();
        a.onBackPressed();
        // The first back press leaves the lamp screen open; only the second finishes it and stops
        // the timer service.
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(MyTimerService.class.getName(),
                app.getNextStoppedService().getComponent().getClassName());
    }
}
