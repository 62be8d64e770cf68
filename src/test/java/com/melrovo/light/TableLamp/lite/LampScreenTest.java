/*
 * Runs the lamp screen under Robolectric and drives it with real touch events on the color pager,
 * key events, clicks and the main looper's clock. Helpers build drags and taps from MotionEvents,
 * advance the looper, and read the strip, the pager's pages and the More results. Values put into
 * PrefsSession before start() are what the screen finds. The control hiding and the back-press
 * window are waited for with real sleeps rather than looper time.
 */
package com.melrovo.light.TableLamp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import settings.PrefsSession;

@RunWith(RobolectricTestRunner.class)
public class LampScreenTest {
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>(); // lock, unlock: creation order
    private PrefsSession prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void setUp() {
        TestHost.reset();
        // Every MediaPlayer the screen creates is recorded, so sounds.get(n) is the n-th one
        // created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // The screen's own getInstance calls resolve to the same application context, so they
        // share this instance.
        prefs = PrefsSession.getInstance(RuntimeEnvironment.getApplication());
    }

    private void start() {
        // start() is called again after a destroy to read what the previous screen saved; a always
        // points at the newest activity.
        controller = TestHost.startLampScreen();
        a = controller.get();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs whatever falls due; idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // A drag of real touch events across the middle of the pager, in n moves.
    private void drag(float dx, float dy, int n) {
        // The drag is centered, running from (w - dx)/2 to (w + dx)/2. With a pager 480 wide and
        // dx = -280, it goes from x 380 to x 100.
        float x = (a.colorPager.getWidth() - dx) / 2, y = (a.colorPager.getHeight() - dy) / 2;
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, x, y);
        // The n moves are evenly spaced 10 ms apart, and the up comes 10 ms after the last one, so
        // a gesture lasts 10n + 10 ms: 60 ms for 5 moves.
        for (int i = 1; i <= n; i++) touch(t, t + 10L * i, MotionEvent.ACTION_MOVE, x + dx * i / n, y + dy * i / n);
        touch(t, t + 10L * n + 10, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(0);
    }

    // A drag, then the pager's settle, which drawing runs on a device, and the strip's scroll.
    private void swipeToNextPage() {
        drag(-280, 0, 5);
        idle(1000);
        a.colorPager.computeScroll();
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, 100, 100);
        // A 50 ms press with no movement makes a tap, not a drag; the 400 ms idle then runs what
        // the tap posted.
        touch(t, t + 50, MotionEvent.ACTION_UP, 100, 100);
        idle(400);
    }

    private void touch(long down, long at, int action, float x, float y) {
        // Every event of a gesture shares the down time, as in a real sequence, with metaState 0.
        a.colorPager.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    private void back() {
        // Both key events are sent because the activity acts on back at key up, after tracking the
        // key down.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private View stripItem(int position) {
        // Throws NullPointerException when the item is not laid out; assertRinged checks that case
        // with a message.
        return a.colorRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    // The page's swatch is ringed and wholly in view on the strip.
    private void assertRinged(int page) {
        RecyclerView.ViewHolder swatch = a.colorRecycler.findViewHolderForAdapterPosition(page);
        assertNotNull("swatch " + page + " is not laid out", swatch);
        assertTrue("swatch " + page + " is not ringed", swatch.itemView.isSelected());
        // Ringed means selected, which onBindViewHolder sets exactly for the pager's current page.
        assertTrue("swatch " + page + " is out of view",
                swatch.itemView.getLeft() >= 0 && swatch.itemView.getRight() <= a.colorRecycler.getWidth());
    }

    private boolean pagerShows(int color) {
        for (int i = 0; i < a.colorPager.getChildCount(); i++) {
            // Only the pages the pager currently holds are checked; setBackgroundColor gives each
            // of them a ColorDrawable.
            if (((ColorDrawable) a.colorPager.getChildAt(i).getBackground()).getColor() == color) return true;
        }
        return false;
    }

    // The More button, then the answer MoreActivity sets.
    private void returnFromMore(int result, boolean bought) {
        a.moreButton.performClick();
        ShadowActivity.IntentForResult more = shadowOf(a).getNextStartedActivityForResult();
        // The result reaches the screen through receiveResult, with the request that More was
        // started for; the extras carry the code and the bought flag under the screen's keys.
        shadowOf(a).receiveResult(more.intent, Activity.RESULT_OK,
                new Intent().putExtra("activityResult", result).putExtra("innappapurchasebought", bought));
        idle(0);
    }

    @Test
    public void swipingColorPagesSavesThePageAndItComesBack() {
        start();
        // Each drag moves one page, from 0 to 2, and the page is saved without waiting for the
        // pager to settle.
        drag(-280, 0, 5);
        drag(-280, 0, 5);
        assertEquals(2, a.colorPager.getCurrentItem());
        assertEquals(2, prefs.getSavedPage());
        // The screen is torn down and a new one is made, which must reopen page 2 from
        // PrefsSession.
        controller.pause().stop().destroy();
        start();
        assertEquals(2, a.colorPager.getCurrentItem());
    }

    @Test
    public void verticalSwipesSetTheBrightnessDownToOnePercent() {
        start(); // 25% on a fresh install
        // The asserted values need one point per move: 25% plus 5 moves is 30%, and 40 moves down
        // from 30% would go below 1%, which is the floor.
        drag(0, -300, 5);
        assertEquals(0.30f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        drag(0, 300, 40);
        assertEquals(0.01f, a.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals("1%", a.brightnessText.getText().toString());
    }

    @Test
    public void swipeUpAtNinetyPercentShowsTheHintUntilAccepted() {
        prefs.editor.putFloat("currentbrightness", 0.89f).commit();
        start();
        drag(0, -300, 5);
        // From 89%, ten moves up stop at 90%: the cap holds until the hint's action is pressed.
        drag(0, -300, 5);
        assertEquals(0.90f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("90%", a.brightnessText.getText().toString());
        TextView hint = a.findViewById(R.id.snackbar_text);
        assertEquals("Upto 90% brightness is healthy for Display", hint.getText().toString());
        a.findViewById(R.id.snackbar_action).performClick();
        // Once the hint is accepted, 15 moves up from 90% reach full brightness, capped at 1.
        drag(0, -300, 15);
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void tapShowsTheControlsAndTheyHideAfterFiveSeconds() throws Exception {
        start();
        for (int page = 0; ; page++) {
            tap(); // the controls are up, at launch or after a swipe: a tap hides them at once
            assertEquals("page " + page, View.GONE, a.bottomNavigation.getVisibility());
            tap();
            assertEquals(View.VISIBLE, a.bottomNavigation.getVisibility());
            // Each page's swatch must be ringed and in view, so the strip has to scroll along up
            // to page 20.
            assertRinged(page);
            if (page == 20) break;
            swipeToNextPage();
        }
        assertEquals(View.VISIBLE, a.colorRecycler.getVisibility());
        assertEquals(View.VISIBLE, a.lockHolder.getVisibility());
        // Real sleeps, not looper time: at 4 s the controls must still be up, and after about 5.5
        // s they must be gone.
        Thread.sleep(4000);
        idle(0);
        assertEquals(View.VISIBLE, a.bottomNavigation.getVisibility());
        Thread.sleep(1500);
        TestHost.idleUntil(() -> a.bottomNavigation.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.bottomNavigation.getVisibility());
        // After hiding, the strip and the lock button are INVISIBLE while the bottom navigation is
        // GONE.
        assertEquals(View.INVISIBLE, a.colorRecycler.getVisibility());
        assertEquals(View.INVISIBLE, a.lockHolder.getVisibility());
    }

    @Test
    public void colorStripMarksTheCurrentPageAndATapMovesThePager() {
        start();
        assertRinged(0);
        // A strip tap moves the pager straight to page 3 and takes the ring off page 0.
        stripItem(3).performClick();
        idle(0);
        assertEquals(3, a.colorPager.getCurrentItem());
        assertRinged(3);
        assertFalse(stripItem(0).isSelected());
        // Each pass swipes one page and then taps the current page's own swatch, which must not
        // stop the next swipe from ringing the next page.
        for (int page = 4; page <= 20; page++) {
            swipeToNextPage();
            assertRinged(page);
            assertFalse(stripItem(page - 1).isSelected());
            tap(); // the controls are up after a swipe: a tap hides them
            assertEquals("page " + page, View.GONE, a.bottomNavigation.getVisibility());
            stripItem(page).performClick(); // the current page's own swatch
            idle(0);
        }
        controller.pause().stop().destroy();
        start();
        // The restored page 20, which shows slot 7, is ringed and scrolled into view on the fresh
        // screen.
        assertRinged(20);
    }

    @Test
    public void lockPaintsTheColorHidesThePagerDimsTheControlsAndUnlockUndoes() {
        start();
        a.lockHolder.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        // After 600 ms the root shows slot 0's color, the pager is gone, and the controls are at
        // half opacity.
        idle(600);
        assertEquals(prefs.getColor(0), ((ColorDrawable) a.rootLayout.getBackground()).getColor());
        assertEquals(View.GONE, a.colorPager.getVisibility());
        assertEquals(0.5f, a.bottomNavigation.getAlpha(), 0.01f);
        assertEquals(0.5f, a.colorRecycler.getAlpha(), 0.01f);
        assertEquals("Locked", a.lockText.getText().toString());
        a.lockHolder.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(1).getState());
        // Unlocking reverses each change after the same 600 ms.
        idle(600);
        assertEquals(View.VISIBLE, a.colorPager.getVisibility());
        assertEquals(1f, a.bottomNavigation.getAlpha(), 0.01f);
        assertEquals(1f, a.colorRecycler.getAlpha(), 0.01f);
        assertEquals("Unlocked", a.lockText.getText().toString());
    }

    @Test
    public void otherButtonsRefuseWhileLocked() {
        start();
        a.lockHolder.performClick();
        // Each of the four buttons must show the toast and do nothing else: no dialog, no picker
        // fragment and no started activity.
        for (View button : new View[]{a.timerButton, a.colorButton, a.restoreButton, a.moreButton}) {
            button.performClick();
        }
        idle(0);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Please Unlock first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("color-picker-dialog"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void colorPickerGivesTheCurrentPagesSlotTheNewColor() {
        prefs.saveCurrentItem(16); // slot 3
        start();
        a.colorButton.performClick();
        idle(0);
        AlertDialog picker = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("color-picker-dialog")).getDialog();
        EditText hex = picker.findViewById(R.id.cpv_hex);
        // The field shows slot 3's default, 0xFFFFC107, without its alpha byte.
        assertEquals("FFC107", hex.getText().toString());
        // The field gets focus first, as it has when the user types into it.
        hex.requestFocus();
        hex.setText("123456");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The six hex digits are stored with full alpha; only slot 3 changes, and the pager stays
        // on page 16.
        assertEquals(0xFF123456, prefs.getColor(3));
        assertEquals(PrefsSession.DEFAULT_COLORS[2], prefs.getColor(2));
        assertEquals(16, a.colorPager.getCurrentItem());
        assertTrue(pagerShows(0xFF123456));
    }

    @Test
    public void resetColorsAfterConfirmBringsTheDefaultsAndPageZero() {
        prefs.editor.putInt("COLOR_3", 0xFF123456).commit();
        prefs.saveCurrentItem(16);
        start();
        a.restoreButton.performClick();
        // Cancel leaves the custom slot 3 color in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertDialogCancel).performClick();
        assertEquals(0xFF123456, prefs.getColor(3));
        a.restoreButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alertDialogOk).performClick();
        idle(0);
        assertFalse(confirm.isShowing());
        // OK removes the custom colors and takes both the pager and the saved page back to 0.
        assertEquals(PrefsSession.DEFAULT_COLORS[3], prefs.getColor(3));
        assertEquals(0, a.colorPager.getCurrentItem());
        assertEquals(0, prefs.getSavedPage());
        assertEquals("Colors restored successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchFadeUncoversThePagerFromTheCurrentPagesColor() {
        prefs.saveCurrentItem(15); // slot 2
        start();
        // After 1500 ms the cover layout has slot 2's color, is gone, and has its alpha back at 1.
        idle(1500);
        assertEquals(PrefsSession.DEFAULT_COLORS[2], ((ColorDrawable) a.fakeColorLayout.getBackground()).getColor());
        assertEquals(View.GONE, a.fakeColorLayout.getVisibility());
        assertEquals(1f, a.fakeColorLayout.getAlpha(), 0f);
    }

    @Test
    public void twoBackPressesWithinThreeSecondsExit() throws Exception {
        start();
        back();
        assertFalse(a.isFinishing());
        assertEquals("Tap again to exit from Table Lamp", ShadowToast.getTextOfLatestToast());
        // The window is checked against real time, so only a real sleep can pass it.
        Thread.sleep(3500);
        back(); // too late: a first press again
        assertFalse(a.isFinishing());
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreResult786ClosesTheLampScreen() {
        start();
        returnFromMore(786, false);
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreResult787RepaintsAndJumpsToPage130() {
        start();
        // Slot 0 changes after the pages were made, so only a repaint can show the new color.
        prefs.editor.putInt("COLOR_0", 0xFF123456).commit();
        returnFromMore(787, false);
        // Page 130 is half of the 260 pages and shows slot 0, so its page carries the new color.
        assertEquals(130, a.colorPager.getCurrentItem());
        assertTrue(pagerShows(0xFF123456));
        assertEquals("Colors has been restored", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreResult788RecreatesTheScreen() {
        start();
        MainActivity first = a;
        returnFromMore(788, false);
        // Result 788 destroys the first activity, and the controller now holds a new one.
        assertTrue(first.isDestroyed());
        assertNotSame(first, controller.get());
    }

    @Test
    public void moreResult789TakesThePurchaseState() throws Exception {
        start();
        TestHost.idleUntil(() -> a.adView.getVisibility() == View.VISIBLE); // unpaid store
        // Result 789 with the bought flag set makes the screen paid and hides the banner.
        returnFromMore(789, true);
        assertTrue(a.purchased);
        assertEquals(View.GONE, a.adView.getVisibility());
    }
}
