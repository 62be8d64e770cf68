/*
 * Drives the lamp and More screens against the billing client used in tests. Static lists on b_2
 * seed owned purchases and purchase history before a screen starts, and each test waits for the
 * screens' answers before asserting. The tests cover the unpaid banner and an owned purchase that
 * hides ads and is acknowledged after a purchases-updated broadcast. They also cover a buy flow
 * that ends unpaid, the restore dialog that comes from history, and the connection ending on
 * destroy.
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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedReceiver;
import com.android.billingclient.api.b_2;
import com.melrovo.light.TableLamp.lite.more.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * An owned purchase of the premium product that starts unacknowledged; its acknowledged flag
     * is what the second test waits on.
     */
    private static final String PURCHASE = "{\"productId\":\"tablelamp_lite_premium\","
            + "\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}";

    @Before
    public void setUp() {
        // Runs before each test; entries added to b_2's static lists outlive a single test.
        TestHost.reset();
    }

    /** The lamp screen, once the store's first answers have come. */
    private static ActivityController<MainActivity> lampScreen() throws InterruptedException {
        ActivityController<MainActivity> lamp = TestHost.startLampScreen();
        // The wait ends when either the banner shows or purchased is set, whichever the store's
        // answer brings, so one helper serves both paid and unpaid tests.
        TestHost.idleUntil(() -> lamp.get().adView.getVisibility() == View.VISIBLE
                || lamp.get().purchased);
        return lamp;
    }

    /** Opens the More screen with the lamp screen's More button. */
    private static MoreActivity openMore(ActivityController<MainActivity> lamp) {
        lamp.get().moreButton.performClick();
        Intent intent = shadowOf(lamp.get()).getNextStartedActivity();
        // The lamp screen is paused, as it is with another activity in front, before More is built
        // from the started intent.
        lamp.pause();
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    /** Lets the buy flow that the screen started give its answer. */
    private static void answerBuyFlow(Activity screen) {
        Intent buy = shadowOf(screen).getNextStartedActivity();
        // The screen must have started ProxyBillingActivity; building it runs the flow, and idling
        // the main looper delivers its answer.
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidLampScreenShowsTheBanner() throws Exception {
        MainActivity main = lampScreen().get();
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        assertFalse(main.purchased);
    }

    @Test
    public void ownedPurchaseHidesTheBannersAndIsAcknowledged() throws Exception {
        b_2.OWNED.add(new Purchase(PURCHASE));
        ActivityController<MainActivity> lamp = lampScreen();
        MainActivity main = lamp.get();
        assertTrue(main.purchased);
        assertEquals(View.GONE, main.adView.getVisibility());

        ArrayList<String> purchases = new ArrayList<>(List.of(PURCHASE));
        // A purchases-updated broadcast with response code 0 and the purchase JSON; after it, the
        // stored purchase must become acknowledged.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(PurchasesUpdatedReceiver.ACTION)
                .putExtra("RESPONSE_CODE", 0).putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases));
        TestHost.idleUntil(() -> b_2.OWNED.get(0).c.optBoolean("acknowledged"));
        assertTrue(b_2.OWNED.get(0).c.optBoolean("acknowledged"));

        MoreActivity more = openMore(lamp);
        assertTrue(more.purchased);
        assertEquals(View.GONE, more.removeAdsTopLayout.getVisibility());
        // With the purchase known, the More screen leaves adView null.
        assertNull(more.adView);
    }

    @Test
    public void removeAdsOnTheMoreScreenEndsUnpaid() throws Exception {
        MoreActivity more = openMore(lampScreen());
        // The click waits until the banner is up and the product details list is loaded.
        TestHost.idleUntil(() -> more.adView.getVisibility() == View.VISIBLE
                && more.billingClient.skuDetailsList != null);
        assertEquals(View.VISIBLE, more.adView.getVisibility());

        more.findViewById(R.id.removeAds).performClick();
        answerBuyFlow(more);
        // The flow's answer brings no purchase, so the screen stays unpaid and keeps its banner.
        assertFalse(more.purchased);
        assertEquals(View.VISIBLE, more.adView.getVisibility());
    }

    @Test
    public void historyEntryBringsTheRestoreDialog() throws Exception {
        b_2.HISTORY.add(new PurchaseHistoryRecord("{\"productId\":\"tablelamp_lite_premium\"}"));
        MainActivity main = TestHost.startLampScreen().get();
        // The history record for the premium product brings up the restore dialog; the details
        // list must also be loaded before OK is pressed.
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && main.billingClient.skuDetailsList != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Restore Purchase",
                ((TextView) dialog.findViewById(R.id.alertDialogHeading)).getText().toString());

        dialog.findViewById(R.id.alertDialogOk).performClick();
        // OK closes the dialog and starts the same buy flow, which again ends unpaid.
        answerBuyFlow(main);
        assertFalse(dialog.isShowing());
        assertFalse(main.purchased);
        assertEquals(View.VISIBLE, main.adView.getVisibility());
    }

    @Test
    public void destroyingTheLampScreenEndsTheConnection() throws Exception {
        ActivityController<MainActivity> lamp = lampScreen();
        b_2 client = (b_2) BillingManager.billingClient;
        assertTrue(client.a());
        // The lifecycle runs all the way down, as it does when the user leaves, before the client
        // is checked.
        lamp.pause().stop().destroy();
        assertEquals(3, client.a);
    }
}
