/*
 * Robolectric tests for the app's start and its five-page onboarding. launch builds
 * SplashActivity, checks that it finishes at once, and returns the intent it started. That shows
 * whether the start goes to OnScreenBoarding or to MainActivity, depending on the onboarding-done
 * flag in PrefsSession. walkToLastPage drives the pager with NEXT and checks each page. The tests
 * then tell onboarding from first launch, which opens the lamp screen when done, apart from the
 * tutorial opened from the More screen, which keeps the screen on and only closes.
 */
package com.melrovo.light.TableLamp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;
import com.melrovo.light.TableLamp.lite.tutorial.OnScreenBoarding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.PrefsSession;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The PrefsSession singleton's preferences, read directly so the tests see what the app's code
     * wrote.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestHost.reset();
        prefs = PrefsSession.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    /** What the app's start (SplashActivity) opens. */
    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Clicks NEXT until the last page, checking the dot and the button text on each page. */
    private static void walkToLastPage(OnScreenBoarding onboarding) {
        // One indicator drawable per page, in page order; page i must show dots[i].
        int[] dots = {R.drawable.tut1_dot, R.drawable.tut2_dot, R.drawable.tut3_dot,
                R.drawable.tut4_dot, R.drawable.tut5_dot};
        TextView next = onboarding.findViewById(R.id.mybutton);
        for (int page = 0; page < 5; page++) {
            assertEquals(page, onboarding.viewPager.getCurrentItem());
            assertEquals(dots[page], shadowOf(onboarding.indicator.getDrawable()).getCreatedFromResId());
            // Only the fifth page, index 4, labels the button FINISH.
            assertEquals(page == 4 ? "FINISH" : "NEXT", next.getText().toString());
            // Four clicks move from page 0 to page 4; the FINISH click is left to the caller,
            // whose checks differ.
            if (page < 4) {
                onboarding.findViewById(R.id.buttonNextLin).performClick();
                // Idling lets the pager's page change and the indicator update run before the next
                // page's checks.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void launchGoesToOnboardingUntilItIsDoneAndStoresDefaultColorsOnce() {
        Intent first = launch();
        assertEquals(OnScreenBoarding.class.getName(), first.getComponent().getClassName());
        // Creating onboarding writes the 13 default colours into COLOR_0 to COLOR_12.
        Robolectric.buildActivity(OnScreenBoarding.class, first).setup();
        for (int slot = 0; slot < 13; slot++) {
            assertEquals(PrefsSession.DEFAULT_COLORS[slot], prefs.getInt("COLOR_" + slot, 0));
        }
        // A colour edited before onboarding is shown again stays as it is.
        prefs.edit().putInt("COLOR_0", 0xFF123456).commit();
        Intent again = launch();
        assertEquals(OnScreenBoarding.class.getName(), again.getComponent().getClassName());
        Robolectric.buildActivity(OnScreenBoarding.class, again).setup();
        assertEquals(0xFF123456, prefs.getInt("COLOR_0", 0));

        PrefsSession.getInstance(RuntimeEnvironment.getApplication()).setOnboardingDone(true);
        // Once onboarding is marked done, the start goes straight to the lamp screen.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void firstLaunchOnboardingShowsFivePagesThenFinishOpensTheLampScreen() {
        OnScreenBoarding onboarding = Robolectric.buildActivity(OnScreenBoarding.class, launch()).setup().get();
        // Onboarding on first launch opens nothing until FINISH is clicked.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        walkToLastPage(onboarding);
        // Walking the pages leaves "mykey" unset.
        assertFalse(prefs.getBoolean("mykey", false));

        onboarding.findViewById(R.id.buttonNextLin).performClick();
        assertTrue(onboarding.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        // The FINISH click has marked onboarding done, so the next launch skips it.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tutorialFromTheMoreScreenKeepsTheScreenOnAndFinishOnlyClosesIt() {
        MainActivity main = TestHost.startLampScreen().get();
        main.moreButton.performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        more.tutorialLayout.performClick();
        OnScreenBoarding tutorial = Robolectric.buildActivity(OnScreenBoarding.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        // The intent from the More screen carries keepawake, which sets FLAG_KEEP_SCREEN_ON on the
        // tutorial's window.
        assertTrue((tutorial.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        walkToLastPage(tutorial);

        tutorial.findViewById(R.id.buttonNextLin).performClick();
        assertTrue(tutorial.isFinishing());
        // From the More screen, FINISH closes the tutorial and starts nothing, so the More screen
        // is shown again.
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }
}
