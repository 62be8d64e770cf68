/*
 * Robolectric tests for the More screen that the lamp screen opens for a result. Each test reaches
 * it through openMore, which clicks the lamp screen's More button and builds MoreActivity from the
 * recorded intent. The test then clicks a row or menu item and checks the intent, dialog or toast
 * that follows. For exit, back and the up arrow, the test checks the result MoreActivity returns.
 * Where it matters, it feeds that result back into the same MainActivity through moreStart, to
 * check whether the lamp screen then closes.
 */
package com.melrovo.light.TableLamp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.melrovo.light.TableLamp.lite.more.MoreActivity;
import com.melrovo.light.TableLamp.lite.service.MyTimerService;
import com.melrovo.light.TableLamp.lite.tutorial.OnScreenBoarding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import settings.PrefsSession;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
    /**
     * Kept across openMore calls, so a second More screen in one test is opened from, and answers
     * to, the same lamp screen.
     */
    private MainActivity main;
    /**
     * The startActivityForResult record of the last More screen; receiveResult needs its intent to
     * route a result to MainActivity.
     */
    private ShadowActivity.IntentForResult moreStart;

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Opens the More screen with the lamp screen's More button (the lamp screen from TestHost when none is open). */
    private MoreActivity openMore() {
        // Tests that set up billing first start the lamp screen themselves and assign main, so it
        // is only built here when still null.
        if (main == null) {
            main = TestHost.startLampScreen().get();
        }
        main.moreButton.performClick();
        // Taking the entry off the started-for-result queue keeps the next openMore from finding a
        // stale one.
        moreStart = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(MoreActivity.class, moreStart.intent).setup().get();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks a view in the newest dialog, then idles the main looper so work the click posts, such
     * as a follow-up dialog, has run. It returns the clicked dialog so the caller can check that
     * it closed.
     */
    private static Dialog clickInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The boolean extra's default is the opposite of the expected value, and the int extra's
     * default is 0, so a missing extra fails the check instead of passing by chance.
     */
    private static void assertResult(MoreActivity more, int code, boolean purchased) {
        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertEquals(code, shadowOf(more).getResultIntent().getIntExtra("activityResult", 0));
        assertEquals(purchased, shadowOf(more).getResultIntent().getBooleanExtra("innappapurchasebought", !purchased));
    }

    @Test
    public void moreScreenOpensWithThePurchaseStateItIsGiven() throws Exception {
        // An owned, acknowledged purchase put in b_2.OWNED before the lamp screen starts, so its
        // billing query finds it.
        b_2.OWNED.add(new Purchase("{\"productId\":\"tablelamp_lite_premium\",\"purchaseState\":1,\"acknowledged\":true}"));
        main = TestHost.startLampScreen().get();
        // The billing answer arrives off the main thread, so the test waits for the lamp screen's
        // flag before opening More.
        TestHost.idleUntil(() -> main.purchased);
        MoreActivity more = openMore();
        assertTrue(more.purchased);
        assertEquals(View.GONE, more.removeAdsTopLayout.getVisibility());
        // The More screen takes the state from its intent; its billingClient field stays null.
        assertNull(more.billingClient);
    }

    @Test
    public void rateYesOpensTheStoreAndNoOffersFeedbackByEmail() {
        MoreActivity more = openMore();
        more.rateLayout.performClick();
        // OK on the rate dialog closes it and opens the store page for this package.
        assertFalse(clickInDialog(R.id.alertDialogOk).isShowing());
        assertEquals("market://details?id=" + more.getPackageName(), started(more).getDataString());

        more.rateLayout.performClick();
        // Cancel closes the rate dialog and opens a second dialog headed "Feedback"; OK there
        // sends the email.
        assertFalse(clickInDialog(R.id.alertDialogCancel).isShowing());
        Dialog feedback = clickInDialog(R.id.alertDialogOk);
        assertEquals("Feedback", ((TextView) feedback.findViewById(R.id.alertDialogHeading)).getText().toString());
        assertFalse(feedback.isShowing());
        // The started intent is a chooser; the email intent travels in its EXTRA_INTENT.
        Intent email = started(more).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        MoreActivity more = openMore();
        more.shareLayout.performClick();
        Intent chooser = started(more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melrovo.light.TableLamp.lite",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tutorialOpensOnboardingKeptAwakeAndMarksFirstLaunchDone() {
        MoreActivity more = openMore();
        PrefsSession prefs = PrefsSession.getInstance(RuntimeEnvironment.getApplication());
        // The flag is set before the click, so the check below only shows the stored "mykey" value
        // is true afterwards.
        prefs.setFirstLaunch(true);
        more.tutorialLayout.performClick();
        Intent tutorial = started(more);
        assertEquals(OnScreenBoarding.class.getName(), tutorial.getComponent().getClassName());
        // A keepawake of 1 is what makes onboarding keep the screen on; OnboardingTest checks the
        // flag this sets.
        assertEquals(1, tutorial.getIntExtra("keepawake", 0));
        assertTrue(prefs.prefs.getBoolean("mykey", false));
    }

    @Test
    public void moreAppsOpensThePublishersStorePage() {
        MoreActivity more = openMore();
        more.moreAppsLayout.performClick();
        assertEquals("market://search?q=pub:Melrovo", started(more).getDataString());
    }

    @Test
    public void exitStopsTheTimerAndClosesTheLampScreen() {
        MoreActivity more = openMore();
        more.exitLayout.performClick();
        // Exit stops the timer service on the application, not through the More screen's own
        // lifecycle.
        assertEquals(MyTimerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        assertResult(more, 786, false);
        // Delivering the 786 result to the lamp screen makes it finish as well.
        shadowOf(main).receiveResult(moreStart.intent, Activity.RESULT_OK, shadowOf(more).getResultIntent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAndUpArrowReturn789WithThePurchaseState() {
        MoreActivity more = openMore();
        more.onBackPressed();
        assertResult(more, 789, false);
        // A 789 result leaves the lamp screen open, unlike exit's 786.
        shadowOf(main).receiveResult(moreStart.intent, Activity.RESULT_OK, shadowOf(more).getResultIntent());
        assertFalse(main.isFinishing());

        more = openMore();
        // The up arrow takes the same path as back and returns the same code.
        more.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertResult(more, 789, false);
    }

    @Test
    public void creditsAndPrivacyPolicyShowTheirPagesInDialogs() {
        MoreActivity more = openMore();
        int[] items = {R.id.id_more_credits, R.id.id_privacy_policy};
        String[] pages = {"credits.html", "privacyPolicy.html"};
        for (int i = 0; i < 2; i++) {
            more.onOptionsItemSelected(new RoboMenuItem(items[i]));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog's custom frame holds the WebView as its first child; its last loaded URL
            // names the asset page.
            WebView page = (WebView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void timerEndClosesTheAppFromTheMoreScreen() throws Exception {
        MoreActivity more = openMore();
        // The timer's end reaches the More screen as a local broadcast with this action.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("timerBroadcast"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(more.getString(R.string.goodBye), ShadowToast.getTextOfLatestToast());
        // Finishing comes after the toast and not in the same idle, so the test polls for it.
        TestHost.idleUntil(more::isFinishing);
        assertTrue(more.isFinishing());
    }
}
