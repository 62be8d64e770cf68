/*
 * Runs the main screen of a color lamp: a full-screen pager of color pages whose screen brightness
 * the user changes by swiping up or down, with a bottom bar, a color strip and a lock toggle that
 * appear on a tap and hide again after five seconds. Two AsyncTask types own the auto-hide timing,
 * and each start method cancels the running instance first, so one five-second wait per panel is
 * pending at a time. The timer dialog turns a preset or a typed time into milliseconds and starts
 * MyTimerService. While a timer is set, CountdownThread counts down shared hour, minute and second
 * fields that TimerDisplayUpdater draws on the main thread. Local broadcasts report purchase
 * state, which shows or hides the banner, and the timer's end, which closes the app after one
 * second. Page colors, the current page, brightness and timer choices persist through
 * PrefsSession.
 */
package com.melrovo.light.TableLamp.lite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.billing.BillingManager;

import ui.listeners.CheckedTintListener;
import ui.listeners.CursorResetClickListener;
import ui.listeners.FirstFieldWatcher;
import ui.listeners.InputFocusTouchListener;
import ui.listeners.NoOpListener;
import ui.listeners.PrimaryFocusTouchListener;
import ui.listeners.SecondFieldWatcher;
import ui.listeners.SwipeListener;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorShape;
import com.melrovo.light.TableLamp.lite.more.MoreActivity;
import com.melrovo.light.TableLamp.lite.service.MyTimerService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import adapters.ColorSelectorAdapter;
import pager.ColorPagerAdapter;
import pager.PagerTransformer;
import settings.PrefsSession;
import timer.TimerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Listens for the color picker's results; the picker is opened by the color button with id 0, and
 * onColorSelected and onDialogDismissed are its callbacks.
 */
public class MainActivity extends AppCompatActivity implements ColorPickerDialogListener {


    public ConstraintLayout rootLayout;
    /**
     * bottomNavigation is shown and hidden by BottomNavHideTask, brightnessLayout by
     * BrightnessHideTask; the other four are buttons that onCreate wires to the timer dialog, the
     * More screen, the color picker and the color reset dialog.
     */
    public LinearLayout bottomNavigation, brightnessLayout, timerButton, moreButton, colorButton, restoreButton;
    public ImageView lockImage;
    public TextView lockText;
    /**
     * Holds the lock toggle; its visibility goes with the color strip's, so both are shown and
     * hidden together by the tasks and by hideControls.
     */
    public ConstraintLayout lockHolder;
    /**
     * A cover colored like the saved page at launch, faded out by FakeColorFade.
     */
    public LinearLayout fakeColorLayout;
    /**
     * Holds -1 when no custom hour is known; restoreSavedTime reloads it from the "selected_hour"
     * pref while both fields are empty, and saveClick sets it after starting a typed timer, with 0
     * for an empty part.
     */
    public long selectedHours;
    public long selectedMinutes;
    public RecyclerView colorRecycler;

    public ColorSelectorAdapter colorAdapter;

    public ViewPager colorPager;
    public ColorPagerAdapter colorPagerAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * At most one is kept: startBottomNavTask and hideControls cancel a running instance before
     * doing anything else, so each interaction restarts the five-second wait.
     */
    public BottomNavHideTask bottomNavTask;
    public BrightnessHideTask brightnessHideTask;
    /**
     * Loaded once in onCreate and shared by the hide tasks, hideControls and cancelBrightnessTask.
     */
    public Animation slideDownAnim, slideUpAnim, hideFakeColorAnim, hideBrightAnim, showBrightAnim,
            showColorSelectorsAnim, hideColorSelectorsAnim;
    public static final int brightnessBase = 0;
    /**
     * Window brightness as a fraction, moved in steps of 0.01 by swipes and held between 0.01 and
     * 1.0; onStop saves it under "currentbrightness" and onCreate reads it back with 0.25 as the
     * default.
     */
    public float brightness;
    public TextView brightnessText;
    public WindowManager.LayoutParams windowParams;
    /**
     * When false the pager is hidden and the root layout shows the page color, and the timer,
     * color, reset and More buttons only show a toast.
     */
    public boolean unlocked;
    public CheckBox timerCheckBox;


    /**
     * Set false in onCreate and true on every OK press in the timer dialog, even one rejected by
     * the range check; showRemainingTime shows the remaining time only when it is true.
     */
    public boolean timerSet;

    /**
     * Milliseconds sent to MyTimerService; each OK press starts it from durationMillis and typed
     * hours or minutes replace it.
     */
    public long timerDuration;

    /**
     * Duration of the last preset chosen, written by setPresetDuration.
     */
    public long durationMillis;
    public ArrayList<AppCompatRadioButton> radioButtons;

    public EditText hourInput, minuteInput;
    public TextView okButton, closeButton;


    /**
     * True while no typed time is in force; together with the saved timer state it decides whether
     * the dialog opens with cleared fields or with the saved custom time.
     */
    public boolean timerDisabled;
    /**
     * -1 for a typed time, 0 for infinite, 1 for one hour, 2 for half an hour and 3 for two hours,
     * as set by the radio listeners and saveClick.
     */
    public int selectedPreset;
    /**
     * True from starting MyTimerService in saveClick until the finish broadcast arrives or an
     * infinite choice stops the service.
     */
    public boolean timerRunning;

    public Window window;
    /**
     * When true, OK stops any running timer service instead of starting one.
     */
    public boolean infiniteMode;
    /**
     * Index into radioButtons for the dialog to re-check (0 infinite, 1 one hour, 2 half hour, 3
     * two hours), with 4 meaning a typed time; loaded from "selectedtimeritem" when a timer is
     * set.
     */
    public int timerMode;
    /**
     * Keeps the restore-purchase dialog to a single showing per activity instance.
     */
    public boolean restoreDialogShown = false;
    public BillingManager billingClient;
    public BackPressResetThread backPressThread;
    /**
     * Cleared when the brightness hide timer restarts and set again 4.5 seconds later by a helper
     * thread; while true, a swipe restarts the timer even when the panel is already visible.
     */
    public boolean hintReady;
    /**
     * Set when the timer dialog, the color picker or the More screen is opened, so onResume does
     * not start the hide tasks; onDialogDismissed clears it.
     */
    public boolean pickerShowing;
    /**
     * Starts from the launch intent extra and is then updated by the purchase receivers and
     * applyPurchaseResult; while false, onResume creates a BillingManager.
     */
    public boolean purchased = false;
    /**
     * TRUE after a first back press; BackPressResetThread sets it back to FALSE three seconds
     * later, so only a second press within that time exits.
     */
    public Boolean exitPending;

    public AdView adView;
    /**
     * Started by TimerFinishedReceiver; it finishes every activity of the task after one second.
     */
    public ExitThread exitThread = null;

    public LocalBroadcastManager localBroadcastManager;

    /**
     * The four purchase receivers are created and registered in each onResume and removed in
     * onPause; timerFinishedReceiver is replaced in onResume and removed only in onDestroy.
     */
    public BroadcastReceiver timerReceiver;
    public BroadcastReceiver notCachedReceiver;
    public BroadcastReceiver restoreReceiver;
    public BroadcastReceiver ownerReceiver;
    public TimerFinishedReceiver timerFinishedReceiver;
    /**
     * Passed to BottomNavHideTask as hideAnimated, so when true the bottom bar appears without its
     * slide-up animation; result code 788 sets it before recreate.
     */
    public boolean colorsRestored;


    /**
     * Works out the time left from the expiry clock time stored as hour, minute and second of day,
     * minus the current clock time, then starts a CountdownThread from that value. Example: expiry
     * 01:10:05 at 23:50:30 gives hour 1+24-23 = 2, minute 10-50 = -40 and second 5-30 = -25;
     * borrowing makes second 35 and minute -41, then minute 19 and hour 1, so 1:19:35 is shown.
     * Each stored part defaults to -1 when absent.
     */
    public void showRemainingTime(View dialogView) {
        if (timerSet) {
            View remainingTimeLayout = dialogView.findViewById(R.id.remainingTimeLayout);
            remainingTimeLayout.setVisibility(View.VISIBLE);
            PrefsSession session = PrefsSession.getInstance(new TimerHelper(getApplicationContext(), 4).context);
            SharedPreferences mPrefs = session.prefs;
            Integer hourOfTimerExpire = mPrefs.getInt("hourOfTimerExpire", -1);
            Integer MinuteOFTimerExpire = mPrefs.getInt("MinuteOFTimerExpire", -1);
            Integer SecondOFTimerExpire = mPrefs.getInt("SecondOFTimerExpire", -1);

            Log.e("time", hourOfTimerExpire.toString() + " : " + MinuteOFTimerExpire.toString());

            Calendar calender = Calendar.getInstance();
            int currentHour = calender.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calender.get(Calendar.MINUTE);
            int currentSecond = calender.get(Calendar.SECOND);

            // An expiry hour below the current hour means the expiry falls after midnight, so a
            // day of 24 hours is added before subtracting.
            int remainHour = hourOfTimerExpire < currentHour ? hourOfTimerExpire + 24 : hourOfTimerExpire;
            remainHour -= currentHour;
            int remainMinute = MinuteOFTimerExpire - currentMinute;
            int remainSecond = SecondOFTimerExpire - currentSecond;
            Log.e("remainSecond", remainHour + " : " + remainMinute + " : " + remainSecond);
            // Borrowing runs seconds first, then minutes, so a borrow from the seconds can itself
            // push the minutes below zero.
            if (remainSecond < 0) {
                remainMinute--;
                remainSecond += 60;
            }
            if (remainMinute < 0) {
                remainHour--;
                remainMinute += 60;
            }
            HashMap<String, Integer> remaining = new HashMap<>();
            remaining.put("hourOfTimerExpire", remainHour);
            remaining.put("MinuteOFTimerExpire", remainMinute);
            remaining.put("SecondOFTimerExpire", remainSecond);

            Integer hour = remaining.get("hourOfTimerExpire");
            Integer minute = remaining.get("MinuteOFTimerExpire");
            Integer second = remaining.get("SecondOFTimerExpire");
            if (hour != null && minute != null && second != null) {
                // runningSecond starts one above the remainder because CountdownThread subtracts a
                // second before it posts the first display update.
                runningHour = hour;
                runningMinute = minute;
                runningSecond = second + 1;

                // A second dialog opened over the first stops the first one's countdown, so only
                // one thread changes these counters.
                if (countdownThread != null) {
                    countdownThread.running = false;
                    countdownThread.interrupt();
                }
                countdownThread = new CountdownThread(this);
                countdownThread.start();
            }
        } else {
            // Without a timer set in this activity instance the remaining-time row is hidden but
            // keeps its space, as INVISIBLE does.
            View remainingTimeLayout = dialogView.findViewById(R.id.remainingTimeLayout);
            remainingTimeLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Hides the controls at once, but only while a hide task is pending; cancelling it first means
     * its onPostExecute, which AsyncTask skips for cancelled tasks, cannot run the hide animations
     * a second time. When no task is running the controls are left as they are.
     */
    public static void hideControls(MainActivity activity) {
        if (activity.bottomNavTask != null && activity.bottomNavTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.bottomNavTask.cancel(true);
            activity.bottomNavTask = null;
            if (activity.bottomNavigation.getVisibility() == View.VISIBLE) {
                activity.bottomNavigation.setVisibility(View.GONE);
                activity.bottomNavigation.startAnimation(activity.slideDownAnim);
            }
            if (activity.colorRecycler != null && activity.colorRecycler.getVisibility() == View.VISIBLE) {
                activity.colorRecycler.setVisibility(View.INVISIBLE);
                activity.colorRecycler.startAnimation(activity.hideColorSelectorsAnim);
            }
            if (activity.lockHolder != null && activity.lockHolder.getVisibility() == View.VISIBLE) {
                activity.lockHolder.setVisibility(View.INVISIBLE);
                activity.lockHolder.startAnimation(activity.hideColorSelectorsAnim);
            }
        }
    }

    /**
     * Shows the bottom bar, the color strip and the lock holder in onPreExecute, sleeps five
     * seconds on a background thread, then hides them with animations in onPostExecute. Views are
     * held through weak references, so a task still sleeping does not keep them reachable. A
     * cancelled task ends its sleep early and onPostExecute is skipped, which leaves hiding to
     * whoever cancelled it.
     */
    public static class BottomNavHideTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<LinearLayout> layoutRef;
        public WeakReference<RecyclerView> recyclerRef;
        public WeakReference<ConstraintLayout> constraintRef;
        /**
         * When true the bar is made visible without the slide-up animation.
         */
        public boolean hideAnimated;
        public Animation slideDownAnim, slideUpAnim;
        public Animation showColorAnim, hideColorAnim;

        public BottomNavHideTask(boolean hideAnimated, LinearLayout layout, Animation slideUp, Animation slideDown,
                                 RecyclerView colorRecycler, ConstraintLayout lockHolder, Animation showColorAnim,
                                 Animation hideColorAnim) {
            this.hideAnimated = hideAnimated;
            layoutRef = new WeakReference<>(layout);
            this.slideUpAnim = slideUp;
            this.slideDownAnim = slideDown;
            this.hideAnimated = hideAnimated;
            recyclerRef = new WeakReference<>(colorRecycler);
            this.showColorAnim = showColorAnim;
            this.hideColorAnim = hideColorAnim;
            constraintRef = new WeakReference<>(lockHolder);
        }


        @Override
        public void onPreExecute() {
            LinearLayout layout = layoutRef.get();
            // Only a GONE bar is shown here, which matches the GONE state the bar is given in
            // onCreate and after hiding.
            if (layout != null && layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
                if (!hideAnimated) {
                    layout.startAnimation(slideUpAnim);
                }
            }
            RecyclerView colorRecycler = recyclerRef.get();
            ConstraintLayout lockHolder = constraintRef.get();

            // The lock holder is shown only together with a strip that is not yet visible, keeping
            // the two in step.
            if (colorRecycler != null && colorRecycler.getVisibility() != View.VISIBLE) {
                colorRecycler.setVisibility(View.VISIBLE);
                colorRecycler.startAnimation(showColorAnim);
                if (lockHolder != null) {
                    lockHolder.setVisibility(View.VISIBLE);
                    lockHolder.startAnimation(showColorAnim);
                }
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // cancel(true) interrupts this sleep; the exception is printed and the method
                // returns.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Log.e("Executed", "Really this is great");
            if (layoutRef != null) {
                LinearLayout layout = layoutRef.get();
                // The bar goes to GONE while the strip and lock holder go to INVISIBLE, matching
                // the states that onPreExecute and hideControls test for.
                if (layout != null && layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                    layout.startAnimation(slideDownAnim);
                }
            }
            if (recyclerRef != null) {
                RecyclerView recyclerHide = recyclerRef.get();
                ConstraintLayout lockHolder = constraintRef.get();
                if (recyclerHide != null && recyclerHide.getVisibility() == View.VISIBLE) {
                    recyclerHide.setVisibility(View.INVISIBLE);
                    recyclerHide.startAnimation(hideColorAnim);
                    if (lockHolder != null) {
                        lockHolder.setVisibility(View.INVISIBLE);
                        lockHolder.startAnimation(hideColorAnim);
                    }
                }
            }
        }
    }

    /**
     * Restarts the five-second auto-hide: a running task is cancelled, then a fresh one is built
     * from the current views and animations. The thread pool executor lets this task sleep at the
     * same time as the brightness task; the default serial executor would run one after the other.
     */
    public void startBottomNavTask() {
        Log.e("Uth", "uth");
        if (bottomNavTask != null && bottomNavTask.getStatus() == AsyncTask.Status.RUNNING) {
            bottomNavTask.cancel(true);
            bottomNavTask = null;
            Log.e("executed", "uth");
        }
        bottomNavTask = null;
        // colorsRestored is passed as hideAnimated.
        bottomNavTask = new BottomNavHideTask(colorsRestored, bottomNavigation, slideUpAnim, slideDownAnim, colorRecycler, lockHolder, showColorSelectorsAnim, hideColorSelectorsAnim);
        bottomNavTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the brightness percentage panel, sleeps five seconds on a background thread and hides
     * the panel again, unless cancelled first.
     */
    public static class BrightnessHideTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<LinearLayout> layoutRef;
        public Animation hideAnimation, showAnimation;
        /**
         * The brightness captured when the task was built, used only for the first readout.
         */
        public float targetBrightness;
        public WeakReference<TextView> textRef;

        public BrightnessHideTask(LinearLayout layout, Animation showBrightAnim, Animation hideBrightAnim,
                                  float brightness, TextView brightnessText) {
            layoutRef = new WeakReference<>(layout);
            hideAnimation = hideBrightAnim;
            targetBrightness = brightness;
            showAnimation = showBrightAnim;
            textRef = new WeakReference<>(brightnessText);
        }

        @Override
        public void onPreExecute() {
            LinearLayout layout = layoutRef.get();
            TextView text = textRef.get();
            // The panel is shown and its text set only when it was INVISIBLE; a visible panel
            // keeps the text the swipe handlers wrote.
            if (layout != null && layout.getVisibility() == View.INVISIBLE) {
                layout.setVisibility(View.VISIBLE);
                if (text != null)
                    text.setText((int) (targetBrightness * 100) + "%");
                layout.startAnimation(showAnimation);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            Log.e("babaji", "cholo");
            try {
                // cancel(true) interrupts this sleep, and onPostExecute is then skipped.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e("babaji", "cholona babaji");
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            LinearLayout layout;
            if (layoutRef != null) {
                layout = layoutRef.get();
                if (layout != null && layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.INVISIBLE);
                    layout.startAnimation(hideAnimation);
                }
            }
        }
    }

    /**
     * Restarts the brightness panel's five-second auto-hide the same way startBottomNavTask does
     * for the bar, using the current brightness for the first readout.
     */
    public final void startBrightnessTask() {
        if (brightnessHideTask != null && brightnessHideTask.getStatus() == AsyncTask.Status.RUNNING) {
            brightnessHideTask.cancel(true);
            brightnessHideTask = null;
        }
        brightnessHideTask = new BrightnessHideTask(brightnessLayout, showBrightAnim, hideBrightAnim, brightness, brightnessText);
        brightnessHideTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Number of whole strip items that fit across the screen. Example: at 56 dp with a density of
     * 2.0 an item is 112 px, so a 1080 px wide screen gives 1080 / 112 = 9 columns.
     */
    public int getColumnCount() {
        float itemWidth = getPixelSize();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The item width is cast to int before the division, and the integer division drops any
        // partial column.
        return width / (int) itemWidth;
    }

    /**
     * Item width in pixels: 85 dp when the current layout contains the ten_inch_tab view, else 56
     * dp, converted with the display density.
     */
    public final float getPixelSize() {
        float space = 56;
        try {
            TextView tenInchTab = findViewById(R.id.ten_inch_tab);
            if (tenInchTab != null) {
                space = 85;
            }
        } catch (NullPointerException ignored) {
        }
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space,
                getResources().getDisplayMetrics());
        Log.e("agdom", fpixels + "");
        return fpixels;
    }

    /**
     * Refills the timer dialog's fields with the custom time saved in prefs, reading the prefs
     * only when both fields are empty; otherwise the in-memory selectedHours and selectedMinutes
     * are used. A value of 0 or -1 leaves its field empty, and a field that already holds text is
     * not touched.
     */
    public final void restoreSavedTime() {

        hourInput.setCursorVisible(true);
        minuteInput.setCursorVisible(true);
        if (TextUtils.isEmpty(hourInput.getText().toString().trim()) &&
                TextUtils.isEmpty(minuteInput.getText().toString().trim())) {
            selectedHours = preferences.prefs.getLong("selected_hour", -1);
            selectedMinutes = preferences.prefs.getLong("selected_minute", -1);
        }

        if (selectedHours != -1 && TextUtils.isEmpty(hourInput.getText().toString().trim())) {

            if (selectedHours == -1) {
                hourInput.setText("");
                minuteInput.setCursorVisible(false);
            } else if (selectedHours != 0) {
                hourInput.setText(String.valueOf(selectedHours));
                // Placing the cursor after the text lets typing continue from the end.
                hourInput.setSelection(hourInput.getText().length());
            }
        }
        if (selectedMinutes != -1 && TextUtils.isEmpty(minuteInput.getText().toString().trim())) {
            if (selectedMinutes == -1) {
                minuteInput.setText("");
                hourInput.setCursorVisible(false);
            } else if (selectedMinutes != 0) {
                minuteInput.setText(String.valueOf(selectedMinutes));
                minuteInput.setSelection(minuteInput.getText().length());
            }
        }
    }


    /**
     * Builds a horizontal layout manager and a new ColorSelectorAdapter tied to the pager on each
     * call; it runs from onCreate, onRestart and a pager tap while the bar is hidden. Any scroll
     * of the strip restarts the auto-hide so the controls stay up while the user browses.
     */
    public final void setupColorRecycler() {
        Context context = getApplicationContext();
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);

        colorAdapter = new ColorSelectorAdapter(this, colorPager, colorPagerAdapter);
        colorRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires for every scroll step, so a fling restarts the five-second wait many
                // times.
                startBottomNavTask();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("statechanged", "statechanged");
            }
        });
        ColorSelectorAdapter.ItemClickListener itemClickListener = new ColorSelectorAdapter.ItemClickListener() {

        };
        colorAdapter.clickListener = itemClickListener;


        colorRecycler.setAdapter(colorAdapter);
        // The strip has one item per page, so the saved page's item shows with three before it.
        // For example, saved page 20 gives 17.
        colorRecycler.scrollToPosition(preferences.getSavedPage() - 3);
    }

    public PrefsSession preferences;

    @Override
    public void onColorSelected(int dialogId, int color) {
        if (dialogId == 0) {
            int currentItem = colorPager.getCurrentItem();
            preferences.editor.putInt("COLOR_" + (currentItem % 13), color);
            preferences.editor.apply();
            colorPager.setAdapter(colorPagerAdapter);
            colorPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Keeps state and the color strip in step with the pager on each page change.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e("viewpager scrolled", position + " : " + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            Log.e("viewpager main", position + "");
            // The new position is saved at once, so a crash before onStop still keeps it.
            preferences.editor.putInt("currentItem", position);
            preferences.editor.apply();
            // Changing page hides a showing brightness panel right away instead of waiting for its
            // task.
            if (brightnessHideTask != null && brightnessHideTask.getStatus() == AsyncTask.Status.RUNNING) {
                brightnessHideTask.cancel(true);
                brightnessHideTask = null;
                brightnessLayout.setVisibility(View.INVISIBLE);
                brightnessLayout.startAnimation(hideBrightAnim);
            }

            startBottomNavTask();

            if (colorRecycler != null) {
                // Checked here and set true again at the end of every call.
                if (pagerSyncEnabled) {
                    int[] locationOnScreen = new int[2];
                    // getChildAt takes an index among the attached child views, not an adapter
                    // position, so for most pages it returns null and the location stays 0,0; the
                    // location is only logged.
                    View selectedChild = colorRecycler.getChildAt(position);
                    if (selectedChild != null) {
                        selectedChild.getLocationInWindow(locationOnScreen);
                    }

                    Log.e("position inside: ", " " + locationOnScreen[0] + " " + locationOnScreen[1]);

                    // Page 0 is treated as 1 for the scroll decision below.
                    if (position == 0) {
                        position = 1;
                    }

                    Log.e("viewpager", position + "");

                    // Stays 0 when no layout manager exists, which sends control to the branch
                    // that always scrolls.
                    int lastVisibleRecyclerItem = 0;
                    if (layoutManager != null) {
                        RecyclerView.LayoutManager recyclerViewLayout = colorRecycler.getLayoutManager();
                        int firstVisibleRecyclerItem = ((LinearLayoutManager) recyclerViewLayout).
                                findFirstVisibleItemPosition();
                        lastVisibleRecyclerItem = ((LinearLayoutManager) recyclerViewLayout).
                                findLastVisibleItemPosition();
                        Log.e("first", firstVisibleRecyclerItem + "");
                    }
                    if (colorRecycler != null) {
                        RecyclerView.Adapter adapter = colorRecycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Log.e("nmcitem", " " + getColumnCount());

                    // Scrolls the strip only when it must move: a target before the last visible
                    // item scrolls when it is at least columns minus 2 places before it, and a
                    // target at or after the last visible item always scrolls. Example: with 9
                    // columns and item 20 last visible, target 14 is 6 places back, under 7, so
                    // the strip stays; target 12 is 8 places back and scrolls.
                    if (position < lastVisibleRecyclerItem) {
                        if (lastVisibleRecyclerItem - position >= getColumnCount() - 2) {
                            Log.e("seven", lastVisibleRecyclerItem - position + " , " + getColumnCount());
                            // The adapter is set again before smoothScrollToPosition, so the items
                            // are bound anew first.
                            colorRecycler.setAdapter(colorAdapter);
                            colorRecycler.smoothScrollToPosition(position);
                        }
                    } else {
                        colorRecycler.setAdapter(colorAdapter);
                        colorRecycler.smoothScrollToPosition(position);
                    }
                }
            }
            pagerSyncEnabled = true;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    public boolean pagerSyncEnabled = true;
    public AlertDialog resetDialog;
    public AlertDialog timerDialog;
    public TextView remainingHourText;
    public TextView remainingMinuteText;
    public TextView remainingSecondText;
    public boolean hintEnabled = true;
    public TextView hourColon, minuteColon;
    public int runningHour;
    public int runningMinute;
    public int runningSecond;
    public CountdownThread countdownThread;
    public MediaPlayer lockSound, unlockSound;
    public boolean hintDismissed = false;
    public AppCompatRadioButton infiniteRadio;
    public AppCompatRadioButton halfHourRadio;
    public AppCompatRadioButton oneHourRadio;
    public AppCompatRadioButton twoHourRadio;

    public long pendingHours = 0;
    public long pendingMinutes = 0;

    /**
     * Sets up the screen in a fixed order: prefs first, because the pager, the cover color and the
     * brightness all read from it, then ads, views, animations, the pager, brightness, sounds and
     * button listeners, and finally the strip and both hide tasks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("kaj", "main");
        preferences = PrefsSession.getInstance(getApplicationContext());
        Log.e("kaj", "main 2");
        window = getWindow();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        Intent b = getIntent();
        // Purchase state arrives through the launch intent under the same key that is later passed
        // to MoreActivity.
        purchased = b.getBooleanExtra("innappapurchasebought", false);

        // The banner loads but stays GONE; NotCachedReceiver is the only code here that makes it
        // visible.
        MobileAds.initialize(this, new NoOpListener(this));

        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Log.e("banner", "should load");

        boolean tokenUploaded = preferences.prefs.getBoolean("LITES_IS_TOKEN_UPLOADED", false);
        adView.setVisibility(View.GONE);

        String language = getResources().getString(R.string.color);
        Log.e("language", "mainActivityr majhe 1: " + language);


        // The activity starts in infinite mode with no timer running and no preset chosen;
        // durationMillis keeps 100 until a preset is picked.
        exitPending = Boolean.FALSE;
        timerDisabled = true;
        selectedPreset = -1;
        timerRunning = false;
        infiniteMode = true;
        timerMode = 0;
        timerDuration = 100;
        durationMillis = 100;
        hintReady = true;
        pickerShowing = false;
        colorsRestored = false;
        Log.e("kaj", "main 2.1");
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        Log.e("kaj", "main 3");
        rootLayout = findViewById(R.id.activity_main);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        brightnessLayout = findViewById(R.id.brightness);
        timerButton = findViewById(R.id.timer);
        moreButton = findViewById(R.id.more);
        colorButton = findViewById(R.id.color);

        lockHolder = findViewById(R.id.lock_unlock_holder);
        lockImage = findViewById(R.id.img_lock_unlock);
        lockText = findViewById(R.id.tv_Lock_unlock);

        Log.e("kaj", "main 4");
        fakeColorLayout = findViewById(R.id.fakeColorAnimation);
        colorRecycler = findViewById(R.id.colorSelectorRecyclerView);
        restoreButton = findViewById(R.id.restore);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        hideFakeColorAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_fake_color_layout);
        hideBrightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_bright);
        showBrightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_bright);
        showColorSelectorsAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_color_selectors);
        hideColorSelectorsAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_color_selectors);

        // The saved page is read before the pager is built, so both setCurrentItem and the launch
        // cover use it.
        int currentPager = preferences.getSavedPage();
        colorPager = findViewById(R.id.viewpager);
        colorPager.addOnPageChangeListener(pageChangeListener);
        colorPager.setPageTransformer(false, new PagerTransformer());
        colorPagerAdapter = new ColorPagerAdapter(bottomNavigation,
                brightnessLayout, getApplicationContext());
        colorPager.setAdapter(colorPagerAdapter);
        colorPager.setCurrentItem(currentPager);
        // Pager touches go to brightnessTouchListener, whose swipe-up and swipe-down callbacks
        // change the brightness and whose tap toggles the controls.
        colorPager.setOnTouchListener(brightnessTouchListener);
        // At launch the cover shows the current page's color, then fades to uncover the pager.
        fakeColorLayout.setBackgroundColor(preferences.getColor(currentPager % 13));
        fakeColorLayout.post(new FakeColorFade());
        Log.e("dev", "pager current : " + currentPager);

        // Starts GONE, which is the state BottomNavHideTask looks for before showing the bar.
        bottomNavigation.setVisibility(View.GONE);

        brightnessText = brightnessLayout.findViewById(R.id.text_brightnessText);
        timerRunning = false;
        selectedHours = -1;
        selectedMinutes = -1;
        brightness = 0.5f;
        // The saved value replaces the 0.5 above and is applied to the window before the first
        // frame is drawn.
        brightness = preferences.prefs.getFloat("currentbrightness", 0.25f);
        windowParams = getWindow().getAttributes();
        windowParams.screenBrightness = brightness;
        window.setAttributes(windowParams);
        // The screen stays on until TimerFinishedReceiver clears this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unlocked = true;
        // Exceptions from prepare are printed and startup goes on with the players as created.
        lockSound = MediaPlayer.create(this, R.raw.lock);
        try {
            lockSound.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        unlockSound = MediaPlayer.create(this, R.raw.unlock);
        try {
            unlockSound.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tap on the root hides the controls while the lock holder is visible and otherwise
        // shows them for five seconds; hideControls acts only while a hide task is pending.
        rootLayout.setOnTouchListener(new SwipeListener(MainActivity.this) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (lockHolder.getVisibility() == View.VISIBLE) {
                    hideControls(MainActivity.this);
                } else {
                    startBottomNavTask();
                }
                return super.onSingleTapConfirmed(e);
            }
        });

        // Locking paints the root with the current page's color and hides the pager, so pager
        // swipes and taps no longer change brightness or page, and dims the bar and strip to half
        // alpha. Unlocking shows the pager and restores full alpha. Each click also restarts the
        // auto-hide so the toggle stays reachable.
        lockHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBottomNavTask();
                if (unlocked) {
                    Log.e("lock", "locked");
                    lockSound.start();
                    unlocked = false;
                    lockImage.setImageResource(R.drawable.ic_locked);
                    lockText.setText("Locked");
                    rootLayout.setBackgroundColor(preferences.getColor(colorPager.getCurrentItem() % 13));
                    colorPager.setVisibility(View.GONE);
                    bottomNavigation.animate().alpha(0.5f).setDuration(500);
                    colorRecycler.animate().alpha(0.5f).setDuration(500);
                } else {
                    Log.e("lock", "Unlocked");
                    unlockSound.start();
                    unlocked = true;
                    lockImage.setImageResource(R.drawable.ic_unlocked);
                    lockText.setText("Unlocked");
                    colorPager.setVisibility(View.VISIBLE);
                    bottomNavigation.animate().alpha(1f).setDuration(500);
                    colorRecycler.animate().alpha(1f).setDuration(500);
                }


            }
        });
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While locked, every button only shows a toast.
                if (!unlocked) {
                    Toast.makeText(MainActivity.this, "Please Unlock first", Toast.LENGTH_LONG).show();
                } else {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);
                    timerButton.startAnimation(alphaAnimation);
                    // The brightness panel and the controls are hidden at once so the dialog opens
                    // over a bare color.
                    cancelBrightnessTask(MainActivity.this);
                    hideControls(MainActivity.this);

                    TextView titleTimer;
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.customAlertDialog);
                    View mView = getLayoutInflater().inflate(R.layout.timer_alert_dialog, null);
                    alertDialog.setView(mView);

                    timerDialog = alertDialog.create();

                    timerDialog.show();
                    if (timerDialog.getWindow() != null) {
                        // Clearing these flags lets the dialog's text fields take focus and raise
                        // the keyboard.
                        timerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        timerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }


                    timerDialog.setOnDismissListener(new DialogDismissListener(MainActivity.this));

                    remainingHourText = mView.findViewById(R.id.tv_remaining_hour);
                    remainingMinuteText = mView.findViewById(R.id.tv_remaining_minute);
                    remainingSecondText = mView.findViewById(R.id.tv_remaining_second);
                    hourColon = mView.findViewById(R.id.hourColon);
                    minuteColon = mView.findViewById(R.id.minuteColon);

                    // The remaining-time views stay hidden until TimerDisplayUpdater first runs.
                    hourColon.setVisibility(View.INVISIBLE);
                    minuteColon.setVisibility(View.INVISIBLE);
                    remainingHourText.setVisibility(View.INVISIBLE);
                    remainingMinuteText.setVisibility(View.INVISIBLE);
                    remainingSecondText.setVisibility(View.INVISIBLE);

                    infiniteRadio = mView.findViewById(R.id.r1);
                    oneHourRadio = mView.findViewById(R.id.r2);
                    halfHourRadio = mView.findViewById(R.id.r3);
                    twoHourRadio = mView.findViewById(R.id.r4);
                    titleTimer = mView.findViewById(R.id.titleTimer);
                    timerCheckBox = mView.findViewById(R.id.timer_checkBox);

                    // The list order is the timerMode index: 0 infinite, 1 one hour (r2), 2 half
                    // hour (r3), 3 two hours (r4).
                    radioButtons = new ArrayList<>();

                    radioButtons.add(infiniteRadio);
                    radioButtons.add(oneHourRadio);
                    radioButtons.add(halfHourRadio);
                    radioButtons.add(twoHourRadio);

                    hourInput = mView.findViewById(R.id.hr);
                    minuteInput = mView.findViewById(R.id.min);
                    okButton = mView.findViewById(R.id.ok);
                    closeButton = mView.findViewById(R.id.btn_close_popup);
                    LinearLayout dialogLayout = mView.findViewById(R.id.timerLayout);

                    hourInput.setCursorVisible(false);
                    minuteInput.setCursorVisible(false);

                    pickerShowing = true;
                    hourInput.setCursorVisible(true);
                    minuteInput.setCursorVisible(true);

                    // After a restart the last chosen mode comes back from prefs.
                    if (preferences.isTimerSet()) {
                        timerMode = preferences.prefs.getInt("selectedtimeritem", 0);
                    }
                    // Taken when no typed time is in force or a timer is saved as set, unless the
                    // chosen mode is 4, a typed time; the fields are cleared and the saved custom
                    // parts reset to -1. The else branch instead refills the fields with the saved
                    // custom time.
                    if ((timerDisabled || preferences.isTimerSet()) && timerMode != 4) {
                        resetInputTint();
                        hourInput.setText("");
                        minuteInput.setText("");

                        preferences.saveHour(-1);
                        preferences.saveMinute(-1);

                        hourInput.setCursorVisible(false);
                        minuteInput.setCursorVisible(false);

                        // When a timer is active, the dialog shows the remaining time and
                        // re-checks the running preset. setPresetDuration restores durationMillis, so
                        // pressing OK again without changes restarts the same preset.
                        if (timerRunning || preferences.isTimerSet()) {
                            infiniteMode = false;

                            showRemainingTime(mView);
                            timerDisabled = true;

                            selectedTimerItem = timerMode;

                            switch (timerMode) {
                                case 1:
                                    setPresetDuration(1, 0);
                                    break;
                                case 2:
                                    setPresetDuration(0, 30);
                                    break;
                                case 3:
                                    setPresetDuration(2, 0);
                                    break;
                            }

                            for (int i = 0; i < radioButtons.size(); i++) {
                                if (i == timerMode) {
                                    radioButtons.get(timerMode).setChecked(true);
                                } else {
                                    radioButtons.get(i).setChecked(false);
                                }
                            }
                        } else {
                            // With no timer active the dialog opens on the infinite choice.
                            preferences.saveHour(-1);
                            preferences.saveMinute(-1);
                            infiniteMode = true;
                            infiniteRadio.setChecked(true);
                            halfHourRadio.setChecked(false);
                            oneHourRadio.setChecked(false);
                            twoHourRadio.setChecked(false);
                            hourInput.setCursorVisible(false);
                            minuteInput.setCursorVisible(false);
                        }

                    } else {

                        restoreSavedTime();
                        // The saved custom time is the choice shown, so OK starts it again.
                        infiniteMode = false;
                        showRemainingTime(mView);
                        // A typed time has no preset radio, so all four are unchecked.
                        infiniteRadio.setChecked(false);
                        halfHourRadio.setChecked(false);
                        oneHourRadio.setChecked(false);
                        twoHourRadio.setChecked(false);
                    }

                    // firstTime sets the checkbox alpha directly, without the 250 ms fade used for
                    // later changes.
                    updateCheckBoxState(true);

                    timerCheckBox.setButtonTintList(ColorStateList.valueOf(
                            ResourcesCompat.getColor(getResources(),
                                    R.color.colorControlNormal,
                                    null)));


                    // The checkbox mirrors the saved timer state, and a set timer gets the
                    // activated tint.
                    timerCheckBox.setChecked(preferences.isTimerSet());

                    if (preferences.isTimerSet()) {
                        timerCheckBox.setButtonTintList(ColorStateList.valueOf(ResourcesCompat
                                .getColor(getResources(), R.color.colorControlActivated, null)));
                    }

                    // Listeners are attached after the initial checked states are set, so the
                    // setChecked calls above do not reach CheckedTintListener.
                    infiniteRadio.setOnClickListener(infiniteClick);
                    oneHourRadio.setOnClickListener(oneHourClick);
                    halfHourRadio.setOnClickListener(halfHourClick);
                    twoHourRadio.setOnClickListener(twoHourClick);
                    timerCheckBox.setOnClickListener(new CursorResetClickListener(MainActivity.this));
                    timerCheckBox.setOnCheckedChangeListener(new CheckedTintListener(MainActivity.this));
                    // With no custom parts saved the fields show the normal tint and no cursor.
                    if (preferences.prefs.getLong("selected_hour", -1) == -1 &&
                            preferences.prefs.getLong("selected_minute", -1) == -1) {
                        hourInput.setCursorVisible(false);
                        minuteInput.setCursorVisible(false);
                        ViewCompat.setBackgroundTintList(hourInput, ColorStateList.
                                valueOf(ResourcesCompat.getColor(getResources(),
                                        R.color.colorControlNormal, null)));
                        ViewCompat.setBackgroundTintList(minuteInput, ColorStateList.
                                valueOf(ResourcesCompat.getColor(getResources(),
                                        R.color.colorControlNormal, null)));

                    } else {
                        hourInput.setCursorVisible(true);
                        minuteInput.setCursorVisible(true);
                    }

                    // Each dialog inflates fresh views, so these watchers and touch listeners are
                    // attached to new fields on every opening.
                    hourInput.addTextChangedListener(new FirstFieldWatcher(MainActivity.this));
                    minuteInput.addTextChangedListener(new SecondFieldWatcher(MainActivity.this));
                    minuteInput.setOnTouchListener(new InputFocusTouchListener(MainActivity.this));
                    hourInput.setOnTouchListener(new PrimaryFocusTouchListener(MainActivity.this));
                    okButton.setOnClickListener(saveClick);
                    closeButton.setOnClickListener(cancelClick);

                    Bundle button_click = new Bundle();
                    button_click.putString("Button_name", "Timer Button");
                }
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!unlocked) {
                    Toast.makeText(MainActivity.this, "Please Unlock first", Toast.LENGTH_LONG).show();
                } else {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);
                    colorButton.startAnimation(alphaAnimation);
                    cancelBrightnessTask(MainActivity.this);
                    hideControls(MainActivity.this);
                    pickerShowing = true;
                    // The custom dialog type starts on the color of the current page, read from
                    // the same mod-13 slot that onColorSelected writes.
                    int[] palette = ColorPickerDialog.MATERIAL_COLORS;
                    int[] presets = ColorPickerDialog.MATERIAL_COLORS;
                    String language = preferences.prefs.getString("selectedLanguage", "en");
                    int defaultColor = preferences.getColor(colorPager.getCurrentItem() % 13);

                    DialogFragment dialogFragment = new ColorPickerDialog();
                    Bundle extras = new Bundle();
                    // Id 0 is what onColorSelected checks before saving the color.
                    extras.putInt("id", 0);
                    extras.putInt("dialogType", ColorPickerDialog.TYPE_CUSTOM);
                    extras.putInt("color", defaultColor);
                    extras.putIntArray("presets", presets);
                    extras.putBoolean("alpha", false);
                    extras.putBoolean("allowCustom", true);
                    extras.putBoolean("allowPresets", true);
                    extras.putInt("dialogTitle", R.string.cpv_default_title);
                    extras.putBoolean("showColorShades", true);
                    extras.putInt("colorShape", ColorShape.CIRCLE);
                    extras.putInt("selectedButtonText", R.string.cpv_select);
                    dialogFragment.setArguments(extras);
                    // Dismissing the picker calls onDialogDismissed, which clears pickerShowing.
                    dialogFragment.show(getSupportFragmentManager(), "color-picker-dialog");

                    Bundle button_click = new Bundle();
                    button_click.putString("Button_name", "color Button");
                    Log.e("isbought", purchased + "");
                }

            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!unlocked) {
                    Toast.makeText(MainActivity.this, "Please Unlock first", Toast.LENGTH_LONG).show();
                } else {
                    cancelBrightnessTask(MainActivity.this);
                    hideControls(MainActivity.this);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);
                    restoreButton.startAnimation(alphaAnimation);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this,
                            R.style.customAlertDialog);
                    View mView = LayoutInflater.from(MainActivity.this).inflate(R.layout.my_alert_dialog, null);


                    TextView alertDialogHeading = mView.findViewById(R.id.alertDialogHeading);
                    TextView alertDialogDesc = mView.findViewById(R.id.alertDialogDesc);
                    alertDialogHeading.setText(getResources().getString(R.string.reset_header));
                    alertDialogDesc.setText(getResources().getString(R.string.reset_message));

                    TextView alertDialogOk, alertDialogCancel;

                    alertDialogOk = mView.findViewById(R.id.alertDialogOk);
                    alertDialogCancel = mView.findViewById(R.id.alertDialogCancel);
                    alertDialogOk.setText(getResources().getString(R.string.yes));
                    alertDialogCancel.setText(getResources().getString(R.string.no));

                    resetDialog = alertDialog.create();

                    if (resetDialog.getWindow() != null) {
                        resetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        resetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    // The view is set after create and before show.
                    resetDialog.setView(mView);
                    resetDialog.show();
                    alertDialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yes clears the saved colors, saves page 0 as the current page,
                            // rebuilds the strip and the pager and moves to page 0.
                            preferences.clearColors();
                            resetDialog.dismiss();
                            preferences.saveCurrentItem(0);
                            colorRecycler.setAdapter(colorAdapter);
                            colorPager.setAdapter(colorPagerAdapter);
                            colorPager.setCurrentItem(0);
                            Toast.makeText(MainActivity.this, "Colors restored successfully", Toast.LENGTH_SHORT).show();


                        }
                    });
                    alertDialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetDialog.dismiss();
                        }
                    });
                }
            }
        });


        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!unlocked) {
                    Toast.makeText(MainActivity.this, "Please Unlock first", Toast.LENGTH_LONG).show();
                } else {
                    // Set so that onResume after returning from MoreActivity does not start the
                    // hide tasks.
                    pickerShowing = true;
                    final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);
                    moreButton.startAnimation(alphaAnimation);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Opened for a result; onActivityResult acts on the "activityResult" extra,
                    // not on this request code.
                    Intent a = new Intent(MainActivity.this, MoreActivity.class);
                    // The purchase state is passed on so the More screen starts from the same
                    // value.
                    a.putExtra("innappapurchasebought", purchased);
                    startActivityForResult(a, 786);
                    MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Bundle button_click = new Bundle();
                    button_click.putString("Button_name", "more But ton");
                }
            }
        });
        Log.e("kaj", "oncreate before color selector");
        setupColorRecycler();
        startBottomNavTask();
        startBrightnessTask();
        timerSet = false;
        Log.e("kaj", "oncreate end");
    }


    /**
     * onStop cancelled both hide tasks, so they are started again here and the strip is rebuilt.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        startBottomNavTask();
        startBrightnessTask();
        setupColorRecycler();
        Log.e("kaj", "onrestart");
    }

    /**
     * Registers fresh receivers on every resume to pair with the unregistering in onPause, then
     * starts billing when nothing is bought and restarts the hide tasks unless a dialog or the
     * More screen was opened.
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }

        Log.e("kaj", "onResume start");
        super.onResume();

        // A new instance of each is made so each register call has a matching unregister in
        // onPause.
        timerReceiver = new CachedReceiver(adView, MainActivity.this);
        notCachedReceiver = new NotCachedReceiver(adView, MainActivity.this);
        restoreReceiver = new RestorePurchaseReceiver(adView, MainActivity.this);
        ownerReceiver = new OwnerReceiver(adView, MainActivity.this);

        // The old finish receiver is removed before the new one is registered, so one instance is
        // registered at a time; onPause leaves it in place, so a timer end while paused still
        // reaches it.
        if (timerFinishedReceiver != null) {
            localBroadcastManager.unregisterReceiver(timerFinishedReceiver);
            timerFinishedReceiver = null;
        }
        timerFinishedReceiver = new TimerFinishedReceiver(MainActivity.this, MainActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("timerBroadcast");

        IntentFilter intentFilterCache = new IntentFilter();
        intentFilterCache.addAction("inappBroadcastCache");
        localBroadcastManager.registerReceiver(timerReceiver, intentFilterCache);
        IntentFilter intentFilterNotCache = new IntentFilter();
        intentFilterNotCache.addAction("inappBroadcastNotCache");
        localBroadcastManager.registerReceiver(notCachedReceiver, intentFilterNotCache);

        IntentFilter intentFilterInternet = new IntentFilter();
        intentFilterInternet.addAction("inappBroadcastInternet");
        localBroadcastManager.registerReceiver(restoreReceiver, intentFilterInternet);

        IntentFilter intentFilterOwner = new IntentFilter();
        intentFilterOwner.addAction("inappBroadcastOwner");
        localBroadcastManager.registerReceiver(ownerReceiver, intentFilterOwner);

        localBroadcastManager.registerReceiver(timerFinishedReceiver, intentFilter);

        // Billing is set up only when nothing has been bought.
        if (!purchased) {
            billingClient = new BillingManager(MainActivity.this, true);
        }

        // Exceptions from starting the tasks are ignored so resuming goes on.
        if (!pickerShowing) {
            try {
                startBottomNavTask();
                startBrightnessTask();
            } catch (Exception e) {
            }
        }

        Log.e("kaj", "onResume end");
    }

    /**
     * Empties both timer fields; used by the preset radio listeners.
     */
    public static void clearInputs(MainActivity activity) {
        activity.hourInput.setText("");
        activity.minuteInput.setText("");
    }

    /**
     * Takes focus from both fields and hides the soft keyboard for the window that the given view
     * belongs to.
     */
    public static void clearFocusAndHideKeyboard(MainActivity activity, View view) {
        activity.hourInput.clearFocus();
        activity.minuteInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public View.OnClickListener cancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            timerDialog.dismiss();
        }
    };

    /**
     * Acts on the dialog's OK button: with nothing chosen it shows a toast; in infinite mode it
     * stops any running timer and closes; otherwise it works out milliseconds from the typed parts
     * or the chosen preset, checks their range and restarts MyTimerService with that duration.
     */
    public View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The checkbox state and the current item are written with commit, which writes
            // synchronously, before any branch runs.
            boolean ischecked = timerCheckBox.isChecked();
            Log.e("ischecked", "ischeked " + ischecked);
            preferences.editor.putBoolean("ischeckboxcheked", ischecked);
            preferences.editor.commit();
            preferences.editor.putInt("selectedtimeritem", selectedTimerItem);
            preferences.editor.commit();
            timerSet = true;
            // The duration starts as the last preset's and is replaced below when a part is typed.
            timerDuration = durationMillis;
            String hour = hourInput.getText().toString().trim();
            String minute = minuteInput.getText().toString().trim();

            long userHour, userMinute, hourMillis;

            // Nothing to start: both fields empty, no preset duration and infinite not checked.
            if (hour.equals("") && minute.equals("") && timerDuration == 0 && !infiniteRadio.isChecked()) {
                Toast.makeText(getApplicationContext(), "Please enter time first", Toast.LENGTH_SHORT).show();
            } else if (infiniteMode) {


                // The infinite choice stops a running timer service and closes the dialog; the
                // early return skips the final write, so the selectedtimeritem value saved is the
                // one written at the top.
                selectedTimerItem = 0;
                timerDisabled = true;
                Toast.makeText(MainActivity.this, "Infinite time selected", Toast.LENGTH_SHORT).show();
                if (timerRunning) {
                    stopService(new Intent(MainActivity.this, MyTimerService.class));
                    timerRunning = false;
                }
                timerMode = selectedPreset;

                timerDialog.dismiss();
                return;
            } else {

                if (!hour.equals("")) {
                    // Parsing through double then casting truncates, so "1.5" becomes 1 hour.
                    userHour = (long) Double.parseDouble(hour);
                    preferences.saveHour(userHour);
                    // Example: 2 hours gives 2 × 3,600,000 = 7,200,000 ms.
                    hourMillis = 60 * 60 * 1000 * userHour;
                    timerDuration = hourMillis;
                    timerDisabled = false;
                    selectedPreset = -1;
                    selectedTimerItem = 4;

                } else {
                    // -1 marks an empty field for the range check and for choosing the preset
                    // branch below.
                    userHour = -1;
                    hourMillis = 0;
                }
                if (!minute.equals("")) {
                    // Example: 2 hours and 15 minutes gives 7,200,000 + 900,000 = 8,100,000 ms.
                    userMinute = (long) Double.parseDouble(minute);
                    preferences.saveMinute(userMinute);
                    // Minutes are added to the hours typed in this dialog, not to a preset duration
                    timerDuration = hourMillis + 60 * 1000 * userMinute;
                    timerDisabled = false;
                    selectedPreset = -1;
                    selectedTimerItem = 4;

                } else {
                    userMinute = -1;
                }
                // An empty field clears its saved part to -1.
                if (TextUtils.isEmpty(hour)) {
                    preferences.saveHour(-1);
                }
                if (TextUtils.isEmpty(minute)) {
                    preferences.saveMinute(-1);
                }
                // Hours may be up to 20 and minutes up to 59, and -1 for an empty field passes;
                // out-of-range input only shows toasts, so no service starts and the dialog stays
                // open.
                if (userHour <= 20 && userMinute <= 59) {
                    // A running timer service is stopped first, then started again with the new
                    // duration.
                    if (timerRunning)
                        stopService(new Intent(getApplicationContext(), MyTimerService.class));

                    Bundle firebasetime = new Bundle();

                    firebasetime.putString("Time_started_button", (timerDuration / 60000) + " minutes");


                    Intent timerService = new Intent(getApplicationContext(), MyTimerService.class);
                    // The duration in milliseconds travels under the extra "timerBroadcast", the
                    // same string the finish receiver listens for as an action.
                    timerService.putExtra("timerBroadcast", timerDuration);
                    startService(timerService);
                    timerRunning = true;
                    // Takes -1 after a typed time and the preset index after a preset.
                    timerMode = selectedPreset;
                    timerDialog.dismiss();
                    try {
                        TimerHelper mHelper = new TimerHelper(MainActivity.this, 4);
                        // Both fields empty means a preset is in use. Its parts come from
                        // setPresetDuration and are cleared once handed over.
                        if (userHour == -1 && userMinute == -1) {
                            mHelper.setDuration(pendingHours, pendingMinutes);
                            pendingHours = 0;
                            pendingMinutes = 0;
                            timerDisabled = true;
                            selectedHours = -1;
                            selectedMinutes = -1;
                        } else {
                            // An empty part counts as 0, so hour "" and minute "45" give 0 hours
                            // and 45 minutes.
                            selectedHours = 0;
                            selectedMinutes = 0;
                            if (userHour != -1) {
                                selectedHours = userHour;
                            }
                            if (userMinute != -1) {
                                selectedMinutes = userMinute;
                            }
                            mHelper.setDuration(selectedHours, selectedMinutes);
                        }
                    } catch (Exception e) {
                        Log.e("SharedException", e.getMessage());

                    }
                } else {
                    if (userHour > 20) {
                        Toast.makeText(getApplicationContext(), "Hour should be between 0 to 20", Toast.LENGTH_SHORT).show();
                    }
                    if (userMinute > 59)
                        Toast.makeText(getApplicationContext(), "Minute should be between 0 to 59", Toast.LENGTH_SHORT).show();
                }
            }

            preferences.editor.putInt("selectedtimeritem", selectedTimerItem);
            preferences.editor.commit();

        }
    };
    public int selectedTimerItem;

    /**
     * Hides the brightness panel at once, but only while its task is pending, mirroring
     * hideControls; the hide animation starts even when the panel was already INVISIBLE.
     */
    public static void cancelBrightnessTask(MainActivity activity) {
        if (activity.brightnessHideTask != null && activity.brightnessHideTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.brightnessHideTask.cancel(true);
            activity.brightnessHideTask = null;
            if (activity.brightnessLayout.getVisibility() == View.VISIBLE) {
                activity.brightnessLayout.setVisibility(View.INVISIBLE);
            }
            activity.brightnessLayout.startAnimation(activity.hideBrightAnim);
        }
    }

    /**
     * Saves the current page and brightness and cancels both hide tasks so no hide runs after the
     * screen is gone; onRestart and onResume start them again.
     */
    @Override
    public void onStop() {
        Log.e("main", "onstop");
        preferences.saveCurrentItem(colorPager.getCurrentItem());
        preferences.editor.putFloat("currentbrightness", brightness);
        preferences.editor.apply();
        if (bottomNavTask != null) {
            bottomNavTask.cancel(true);
            bottomNavTask = null;
        }
        if (brightnessHideTask != null) {
            brightnessHideTask.cancel(true);
            brightnessHideTask = null;
        }
        super.onStop();
    }

    /**
     * Choosing infinite disables and fades the checkbox, clears and unfocuses the fields and sets
     * preset 0; durationMillis is not changed.
     */
    public View.OnClickListener infiniteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            timerCheckBox.setEnabled(false);
            timerCheckBox.animate().alpha(0.2f).setDuration(250);
            resetInputTint();
            hourInput.setCursorVisible(false);
            minuteInput.setCursorVisible(false);
            infiniteMode = true;
            clearInputs(MainActivity.this);
            clearFocusAndHideKeyboard(MainActivity.this, v);
            selectedTimerItem = 0;
            infiniteRadio.setChecked(true);
            halfHourRadio.setChecked(false);
            oneHourRadio.setChecked(false);
            twoHourRadio.setChecked(false);
            Log.e("ti in five ", "time : " + timerDuration);

            selectedPreset = 0;

        }
    };

    /**
     * Puts both timer fields back to the normal tint.
     */
    public void resetInputTint() {
        ViewCompat.setBackgroundTintList(hourInput,
                ColorStateList.valueOf(ResourcesCompat.getColor(getResources(),
                        R.color.colorControlNormal, null)));
        ViewCompat.setBackgroundTintList(minuteInput,
                ColorStateList.valueOf(ResourcesCompat.getColor(getResources(),
                        R.color.colorControlNormal, null)));
    }

    /**
     * One hour: item 1, preset 1, duration 3,600,000 ms through setPresetDuration; the typed
     * fields are emptied so the preset wins in saveClick.
     */
    public View.OnClickListener oneHourClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            selectedTimerItem = 1;
            resetInputTint();
            oneHourRadio.setChecked(true);
            hourInput.setCursorVisible(false);
            minuteInput.setCursorVisible(false);
            infiniteMode = false;
            infiniteRadio.setChecked(false);
            halfHourRadio.setChecked(false);
            twoHourRadio.setChecked(false);
            selectedPreset = 1;
            setPresetDuration(1, 0);
            clearInputs(MainActivity.this);
            clearFocusAndHideKeyboard(MainActivity.this, v);


        }
    };

    /**
     * Half hour: item 2, preset 2, duration 1,800,000 ms; the fields are cleared before and after
     * choosing the preset.
     */
    public View.OnClickListener halfHourClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetInputTint();
            selectedTimerItem = 2;

            hourInput.setCursorVisible(false);
            minuteInput.setCursorVisible(false);
            infiniteMode = false;
            clearInputs(MainActivity.this);
            clearFocusAndHideKeyboard(MainActivity.this, v);
            infiniteRadio.setChecked(false);
            halfHourRadio.setChecked(true);
            oneHourRadio.setChecked(false);
            twoHourRadio.setChecked(false);


            selectedPreset = 2;
            setPresetDuration(0, 30);


            clearInputs(MainActivity.this);
            clearFocusAndHideKeyboard(MainActivity.this, v);
        }
    };

    /**
     * Two hours: item 3, preset 3, duration 7,200,000 ms through setPresetDuration.
     */
    public View.OnClickListener twoHourClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedTimerItem = 3;
            resetInputTint();
            hourInput.setCursorVisible(false);
            minuteInput.setCursorVisible(false);
            infiniteMode = false;
            infiniteRadio.setChecked(false);
            halfHourRadio.setChecked(false);
            oneHourRadio.setChecked(false);
            twoHourRadio.setChecked(true);
            setPresetDuration(2, 0);

            selectedPreset = 3;
            clearInputs(MainActivity.this);
            clearFocusAndHideKeyboard(MainActivity.this, v);
        }
    };

    /**
     * Turns a preset into milliseconds and keeps its parts for TimerHelper. Example: 0 hours and
     * 30 minutes gives 30 × 60,000 = 1,800,000 ms.
     */
    public void setPresetDuration(long hours, long minutes) {
        durationMillis = DateUtils.MINUTE_IN_MILLIS * minutes + DateUtils.HOUR_IN_MILLIS * hours;

        // saveClick hands these to TimerHelper when both fields are empty, then sets them back to
        // 0.
        pendingHours = hours;
        pendingMinutes = minutes;

    }

    /**
     * Counts the activity's running hour, minute and second down once a second on its own thread
     * and posts TimerDisplayUpdater to the main thread after each step. The activity is read once
     * at the start, so the loop keeps working on that instance.
     */
    public static class CountdownThread extends Thread {
        public WeakReference<MainActivity> activityRef;
        /**
         * Bound to the main looper so the display updater touches views on the UI thread.
         */
        public final Handler handler = new android.os.Handler(Looper.getMainLooper());
        public Runnable displayUpdater;
        /**
         * Set false before interrupt by its owners; an interrupt during the sleep is swallowed, so
         * this flag is what ends the loop then.
         */
        public boolean running = true;

        public CountdownThread(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.displayUpdater = new TimerDisplayUpdater(activityRef);
        }

        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                while (running && !Thread.interrupted()) {
                    activity.runningSecond -= 1;
                    // A count at or below 0 restarts at 60 and borrows from the unit above. The
                    // shown seconds and minutes therefore run from 60 down to 1, not from 59 down
                    // to 0.
                    if (activity.runningSecond <= 0) {
                        activity.runningSecond = 60;
                        activity.runningMinute--;
                        if (activity.runningMinute <= 0) {
                            activity.runningMinute = 60;
                            activity.runningHour--;
                        }
                        // Once the borrow takes the hour to -1 the count is pinned at 00:00:00.
                        // Example: 0:01:01 gives second 0, which becomes 60, minute 0, which
                        // becomes 60, and hour -1, which all reset to zero; later steps reach the
                        // same reset.
                        if (activity.runningHour == -1 && activity.runningMinute == 60) {
                            activity.runningHour = 0;
                            activity.runningMinute = 0;
                            activity.runningSecond = 0;
                        }
                    }
                    handler.post(this.displayUpdater);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                }
            }
            super.run();
        }
    }

    /**
     * Makes the remaining-time views visible and writes each counter padded to two digits, so 5
     * shows as "05" and 12 as "12".
     */
    public static class TimerDisplayUpdater implements Runnable {
        public WeakReference<MainActivity> activityRef;

        public TimerDisplayUpdater(WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.hourColon.setVisibility(View.VISIBLE);
                activity.minuteColon.setVisibility(View.VISIBLE);
                activity.remainingHourText.setVisibility(View.VISIBLE);
                activity.remainingMinuteText.setVisibility(View.VISIBLE);
                activity.remainingSecondText.setVisibility(View.VISIBLE);

                int remainHour = activity.runningHour;

                if (remainHour < 10) {
                    activity.remainingHourText.setText("0" + String.valueOf(remainHour));
                } else activity.remainingHourText.setText(String.valueOf(remainHour));
                int remainMinute = activity.runningMinute;
                if (remainMinute < 10) {
                    activity.remainingMinuteText.setText("0" + String.valueOf(remainMinute));
                } else activity.remainingMinuteText.setText(String.valueOf(remainMinute));
                int remainSecond = activity.runningSecond;
                if (remainSecond < 10) {
                    activity.remainingSecondText.setText("0" + String.valueOf(remainSecond));
                } else activity.remainingSecondText.setText(String.valueOf(remainSecond));
            }
        }
    }

    /**
     * The banner is detached from its parent before being destroyed. Tasks, the countdown, the
     * sounds and ExitThread are stopped, billing is ended and the pager adapter is released.
     */
    @Override
    public void onDestroy() {
        Log.e("kaj", "ondestroy");
        // Detaching the banner from its parent comes before destroy.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView != null) {
            adView.destroy();
        }
        if (bottomNavTask != null) {
            bottomNavTask.cancel(true);
            bottomNavTask = null;
        }

        if (brightnessHideTask != null) {
            brightnessHideTask.cancel(true);
            brightnessHideTask = null;
        }
        if (exitThread != null) {
            exitThread.interrupt();
            exitThread = null;
        }
        // A timer dialog still open at destroy is not dismissed, so its countdown stops here.
        if (countdownThread != null) {
            countdownThread.running = false;
            countdownThread.interrupt();
            countdownThread = null;
        }
        if (lockSound != null) {
            lockSound.release();
        }
        if (unlockSound != null) {
            unlockSound.release();
        }
        try {
            if (billingClient != null)
                billingClient.endConnection();
        } catch (IllegalArgumentException e) {
            Log.e("billing", "IlligalStateException");
        }
        try {
            // Clearing the adapter makes the pager let go of its pages; any exception is ignored.
            colorPager.setAdapter(null);
        } catch (Exception ignored) {
        }
        // onPause leaves this receiver registered, so it is removed here.
        if (timerFinishedReceiver != null) {
            localBroadcastManager.unregisterReceiver(timerFinishedReceiver);
            timerFinishedReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Only logs when the activity receives a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action)) {
            Log.i("Launcher", "onNewIntent: HOME Key");
        }
        Log.e("Launcher", "onNewIntent: HOME Key");

    }

    /**
     * Pauses the banner and unregisters the four purchase receivers; the finish receiver stays
     * registered.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        Log.e("kaj", "onpause");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        if (timerReceiver != null) {
            manager.unregisterReceiver(timerReceiver);
            timerReceiver = null;
        }
        if (notCachedReceiver != null) {
            manager.unregisterReceiver(notCachedReceiver);
            notCachedReceiver = null;
        }
        if (restoreReceiver != null) {
            manager.unregisterReceiver(restoreReceiver);
            restoreReceiver = null;
        }
        if (ownerReceiver != null) {
            manager.unregisterReceiver(ownerReceiver);
            ownerReceiver = null;
        }
        try {
            // Interrupting cuts the three-second wait short; the catch swallows it and exitPending
            // is reset to FALSE at once.
            if (backPressThread != null) {
                backPressThread.interrupt();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    /**
     * Waits one second, then finishes every activity in the task through finishAffinity.
     */
    public static class ExitThread extends Thread {
        public WeakReference<Activity> activityRef;

        public ExitThread(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Interrupts are checked once before the sleep; an interrupt during the sleep is
            // printed and finishAffinity still runs.
            if (!Thread.interrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (activityRef.get() != null) {
                    activityRef.get().finishAffinity();
                }
            }
        }
    }

    /**
     * Sets exitPending back to FALSE three seconds after a first back press, ending the window for
     * a second press.
     */
    public static class BackPressResetThread extends Thread {
        public WeakReference<MainActivity> activityRef;

        public BackPressResetThread(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (!Thread.interrupted()) {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
                if (activityRef.get() != null) {
                    activityRef.get().exitPending = Boolean.FALSE;
                }
            }
        }
    }

    /**
     * On "inappBroadcastOwner" hides the banner and marks the app as purchased.
     */
    public static class OwnerReceiver extends BroadcastReceiver {
        public WeakReference<AdView> adRef;
        public WeakReference<MainActivity> activityRef;

        public OwnerReceiver(AdView adView, MainActivity activity) {
            this.adRef = new WeakReference<>(adView);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("inappBroadcastOwner")) {
                if (adRef.get() != null) {
                    Log.e("bought", "owner");
                    adRef.get().setVisibility(View.GONE);
                }
                if (activityRef.get() != null) {
                    activityRef.get().purchased = true;
                }

            }
        }
    }

    /**
     * On "inappBroadcastInternet", when nothing is bought, shows a restore-purchase dialog once
     * per activity; its restore button starts the purchase flow through the BillingManager when
     * one exists.
     */
    public static class RestorePurchaseReceiver extends BroadcastReceiver {
        public WeakReference<MainActivity> activityRef;

        public RestorePurchaseReceiver(AdView adView, MainActivity activity) {
            new WeakReference<>(adView);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("inappBroadcastInternet")) {
                    if (activityRef.get() != null) {
                        if (!activityRef.get().purchased) {
                            if (!activityRef.get().restoreDialogShown) {
                                activityRef.get().restoreDialogShown = true;
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityRef.get(), R.style.customAlertDialog);
                                View mView = activityRef.get().getLayoutInflater().inflate(R.layout.my_alert_dialog, null);

                                TextView alertDialogHeading = mView.findViewById(R.id.alertDialogHeading);
                                TextView alertDialogDesc = mView.findViewById(R.id.alertDialogDesc);
                                TextView alertDialogOk, alertDialogCancel;

                                alertDialogOk = mView.findViewById(R.id.alertDialogOk);
                                alertDialogCancel = mView.findViewById(R.id.alertDialogCancel);
                                alertDialogHeading.setText("Restore Purchase");
                                alertDialogDesc.setText(R.string.restore_purchase_message);
                                alertDialogOk.setText("RESTORE");
                                // The inflated view, buttons included, is used as the dialog's
                                // custom title.
                                alertDialog.setCustomTitle(mView);
                                AlertDialog EnjoyDialog;
                                EnjoyDialog = alertDialog.create();
                                EnjoyDialog.show();

                                AlertDialog finalEnjoyDialog = EnjoyDialog;
                                alertDialogOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (activityRef.get().billingClient != null) {
                                            activityRef.get().billingClient.launchPurchaseFlow(0);
                                            Log.e("purchase", "not action");
                                        }
                                        finalEnjoyDialog.dismiss();


                                    }
                                });
                                alertDialogCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finalEnjoyDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On "inappBroadcastNotCache" shows the banner and marks the app as not purchased; this is the
     * only code here that makes the banner visible.
     */
    public static class NotCachedReceiver extends BroadcastReceiver {
        public WeakReference<AdView> adRef;
        public WeakReference<MainActivity> activityRef;

        public NotCachedReceiver(AdView adView, MainActivity activity) {
            this.adRef = new WeakReference<>(adView);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals("inappBroadcastNotCache")) {

                if (adRef.get() != null) {
                    Log.e("bought", "not cached");
                    adRef.get().setVisibility(View.VISIBLE);
                }
                if (activityRef.get() != null) {
                    activityRef.get().purchased = false;
                }
            }
        }
    }

    /**
     * On "inappBroadcastCache" hides the banner and marks the app as purchased.
     */
    public static class CachedReceiver extends BroadcastReceiver {
        public WeakReference<AdView> adRef;
        public WeakReference<MainActivity> activityRef;

        public CachedReceiver(AdView adView, MainActivity activity) {
            this.adRef = new WeakReference<>(adView);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("inappBroadcastCache")) {
                if (adRef.get() != null) {
                    adRef.get().setVisibility(View.GONE);
                    Log.e("bought", "cached");
                }
                if (activityRef.get() != null) {
                    activityRef.get().purchased = true;
                }
            }
        }
    }

    /**
     * On "timerBroadcast", the timer's end, marks the timer stopped, lets the screen turn off,
     * shows a goodbye toast and starts an ExitThread that closes the app one second later.
     */
    public static class TimerFinishedReceiver extends BroadcastReceiver {
        public TimerFinishedReceiver(MainActivity activity, Context context) {
            this.activityRef = new WeakReference<>(activity);
            this.contextRef = new WeakReference<>(context);
        }

        public WeakReference<MainActivity> activityRef;
        public WeakReference<Context> contextRef;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("timerBroadcast")) {
                if (activityRef.get() != null) {
                    Log.e("sesh", "main");
                    activityRef.get().timerRunning = false;
                    activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Toast.makeText(contextRef.get().getApplicationContext(),
                            contextRef.get().getApplicationContext().getString(R.string.goodBye), Toast.LENGTH_SHORT).show();
                    activityRef.get().exitThread = new ExitThread(activityRef.get());
                    activityRef.get().exitThread.start();
                }
            }
        }
    }

    /**
     * Fades fakeColorLayout out with hideFakeColorAnim. AnimationEndListener hides it at the end.
     */
    public class FakeColorFade implements Runnable {
        /**
         * Returns the enclosing activity.
         */
        public MainActivity activity() {
            return MainActivity.this;
        }

        @Override
        public void run() {
            // The end listener is set before the animation starts so its end callback is not
            // missed.
            hideFakeColorAnim.setAnimationListener(new AnimationEndListener(this));
            fakeColorLayout.startAnimation(hideFakeColorAnim);
        }
    }

    /**
     * Applies a purchase reported in a result intent; a false or missing extra leaves the current
     * state as it is.
     */
    public void applyPurchaseResult(Intent intent) {
        boolean purchase;
        purchase = intent.getBooleanExtra("innappapurchasebought", false);
        if (purchase) {
            purchased = true;
            adView.setVisibility(View.GONE);
            Log.e("Gone", "gone");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (data.getIntExtra("activityResult", 321) == 786 &&
                    resultCode == RESULT_OK) {
                Log.e("kaj", "finish");
                finish();
            } else if (data.getIntExtra("activityResult", 321) == 787 &&
                    resultCode == RESULT_OK) {
                Log.e("what", "what");
                applyPurchaseResult(data);
                colorPager.setAdapter(colorPagerAdapter);
                // Page 130 is 13 × 10, so it uses color slot 130 % 13 = 0, the same as page 0.
                colorPager.setCurrentItem(130);
                Toast.makeText(getApplicationContext(), "Colors has been restored", Toast.LENGTH_SHORT).show();
            } else if (data.getIntExtra("activityResult", 321) == 788 &&
                    resultCode == RESULT_OK) {
                colorsRestored = true;
                applyPurchaseResult(data);
                recreate();
            } else if (data.getIntExtra("activityResult", 321) == 789 &&
                    resultCode == RESULT_OK) {
                applyPurchaseResult(data);
            } else if (data.getIntExtra("activityResult", 321) == 790 &&
                    resultCode == RESULT_OK) {
                Log.e("activityresult", "restore");
                Log.e("babare", "comes from back");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A second back press within three seconds stops the timer service, cancels both hide tasks
     * and finishes the task's activities; a first press only arms exitPending, shows a toast and
     * starts the reset thread. A new thread is built on each press, and in the exit branch it is
     * discarded without being started.
     */
    @Override
    public void onBackPressed() {
        backPressThread = new MainActivity.BackPressResetThread(MainActivity.this);
        if (exitPending) {
            Bundle exit = new Bundle();
            exit.putString("Button_name", "BackPressed Exit");
            try {
                backPressThread.interrupt();
                backPressThread = null;
            } catch (Exception ignored) {
            }
            stopService(new Intent(getApplicationContext(), MyTimerService.class));
            if (brightnessHideTask != null && brightnessHideTask.getStatus() == AsyncTask.Status.RUNNING) {
                brightnessHideTask.cancel(true);
                brightnessHideTask = null;
            }
            if (bottomNavTask != null && bottomNavTask.getStatus() == AsyncTask.Status.RUNNING) {
                bottomNavTask.cancel(true);
                bottomNavTask = null;
            }

            finishAffinity();

        } else {
            exitPending = Boolean.TRUE;
            Toast.makeText(getApplicationContext(), "Tap again to exit from Table Lamp", Toast.LENGTH_SHORT).show();
            backPressThread.start();
        }
    }

    /**
     * The picker is closed, so a later onResume may start the hide tasks again.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
        pickerShowing = false;
    }

    /**
     * Enables the checkbox only when a non-infinite choice exists, meaning typed text in either
     * field or one of the three preset radios; otherwise it is dimmed to 0.25, disabled and
     * unchecked. firstTime sets the alpha at once, while later calls fade over 250 ms.
     */
    public final void updateCheckBoxState(boolean firstTime) {
        if (!infiniteRadio.isChecked() &&
                (!TextUtils.isEmpty(hourInput.getText().toString().trim()) ||
                        !TextUtils.isEmpty(minuteInput.getText().toString().trim()) ||
                        oneHourRadio.isChecked() || halfHourRadio.isChecked() ||
                        twoHourRadio.isChecked())) {
            if (firstTime) {
                timerCheckBox.setAlpha(1f);
            } else {
                timerCheckBox.animate().alpha(1f).setDuration(250);
            }
            timerCheckBox.setEnabled(true);
        } else {
            if (firstTime) {
                timerCheckBox.setAlpha(0.25f);
            } else {
                timerCheckBox.animate().alpha(0.25f).setDuration(250);
            }
            timerCheckBox.setEnabled(false);
            timerCheckBox.setChecked(false);
        }
    }

    /**
     * Handles gestures on the pager: swipes up and down change the window brightness by 0.01 each
     * and refresh the readout, and a tap shows or hides the controls.
     */
    public View.OnTouchListener brightnessTouchListener = new SwipeListener(MainActivity.this) {

        @Override
        public void onSwipeUp() {
            // Truncated to a whole percent, so 0.905 counts as 90.
            int brightnessPercent = (int) (brightness * 100);

            // Until the snackbar action is tapped, swipes at 90% or more never raise the
            // brightness: the first shows the hint, later ones do nothing while hintEnabled is
            // false, and the snackbar's dismissal turns the hint on again.
            if (brightnessPercent >= 90 && !hintDismissed) {
                float dd = preferences.prefs.getFloat("currentbrightness", 0.25f);
                if (hintEnabled) {
                    hideControls(MainActivity.this);

                    if (brightnessLayout.getVisibility() == View.INVISIBLE || hintReady) {
                        restartHideTimer();
                    }
                    String acceptButton = "rise more";
                    // The readout text before "%" is parsed; at or below 90 it is set to show 90%,
                    // and at 100 the action reads "OKAY".
                    float shownPercent = Float.parseFloat
                            (MainActivity.this.brightnessText.getText().toString().split("%")[0]);

                    Log.e("brightttttt", shownPercent + "dd");

                    if (shownPercent <= 90) {
                        MainActivity.this.brightnessText.setText("90%");
                    } else if (shownPercent == 100.0)
                        acceptButton = "OKAY";

                    Log.e("allah", brightnessPercent + "");
                    {
                        View parent = findViewById(android.R.id.content);
                        Spanned desc = Html.fromHtml("Upto 90% brightness is healthy for Display");
                        Snackbar snackbar = Snackbar.make(parent, desc, Snackbar.LENGTH_LONG);
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the action turns the hint off for good, so later swipes
                                // reach the branch that adds brightness.
                                hintEnabled = false;
                                hintDismissed = true;
                                Toast.makeText(getApplicationContext(), "Swipe up for more brightness", Toast.LENGTH_SHORT).show();
                            }
                        };

                        snackbar.setAction(acceptButton, clickListener);

                        Snackbar.Callback listener = new Snackbar.Callback() {

                            @Override
                            public void onDismissed(Snackbar bar, int event) {
                                Log.e("ninty", "ninty");
                                // After dismissal the hint comes back unless its action was
                                // tapped.
                                hintEnabled = !hintDismissed;

                            }

                            @Override
                            public void onShown(Snackbar bar) {
                            }

                        };

                        snackbar.addCallback(listener);

                        View snackbarView = snackbar.getView();

                        snackbarView.setBackgroundColor(Color.parseColor("#5B4769"));
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);

                        int acceptButtonColor = Color.parseColor("#e0d18c");
                        snackbar.setActionTextColor(acceptButtonColor);
                        snackbar.show();
                    }


                    hintEnabled = false;
                    return;
                }
            } else {

                // Each swipe-up event adds 1%, capped at 1.0. The readout shows the value after
                // this step.
                brightness = brightness + 0.01f;
                if (brightness >= 1.0f) {
                    brightness = 1.0f;
                }
                windowParams = getWindow().getAttributes();
                windowParams.screenBrightness = brightness;
                getWindow().setAttributes(windowParams);
                if (brightnessLayout.getVisibility() == View.INVISIBLE
                        || hintReady) {
                    restartHideTimer();
                }
                brightnessText.setText((int) (brightness * 100) + "%");
            }
        }

        @Override
        public void onSwipeDown() {
            // Each swipe-down event takes off 1% and never goes below 0.01; the readout shows the
            // value after this step.
            brightness = brightness - 0.01f;
            if (brightness <= 0.01f) {
                brightness = 0.01f;
            }
            windowParams = getWindow().getAttributes();
            windowParams.screenBrightness = brightness;
            getWindow().setAttributes(windowParams);
            if (brightnessLayout.getVisibility() == View.INVISIBLE || hintReady) {
                restartHideTimer();
            }
            brightnessText.setText((int) (brightness * 100) + "%");

        }

        // Restarts the brightness panel's five-second hide and clears hintReady for 4.5 seconds on
        // a helper thread. While hintReady is false a swipe on a visible panel does not restart
        // the hide, so during a burst of swipes the panel hides five seconds after the first,
        // unless a swipe comes after the 4.5 seconds have passed.
        public void restartHideTimer() {
            if (brightnessHideTask != null && brightnessHideTask.getStatus() == AsyncTask.Status.RUNNING) {
                brightnessHideTask.cancel(true);
                brightnessHideTask = null;
            }
            brightnessHideTask = null;
            startBrightnessTask();
            hintReady = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(4500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    hintReady = true;
                }
            }).start();
        }

        // With the bar hidden a tap rebuilds the strip and shows the controls for five seconds;
        // with the bar visible it hides them, which only happens while a hide task is pending.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (bottomNavigation.getVisibility() != View.VISIBLE) {
                setupColorRecycler();
                startBottomNavTask();
            } else {
                hideControls(MainActivity.this);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {


            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    };

}
