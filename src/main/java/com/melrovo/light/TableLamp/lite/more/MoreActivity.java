/*
 * Shows the "more" screen: it wires the purchase, tutorial, rate, share, more-apps and exit rows
 * to click listeners, and its menu opens credits and privacy-policy dialogs. When the launching
 * intent reports no purchase, it loads a hidden banner ad, creates a billing manager, and listens
 * for local broadcasts that set the purchase state. A cache broadcast hides the ad and marks the
 * state purchased; a not-cache broadcast shows the ad and clears it. A timer broadcast, registered
 * on each resume, shows a goodbye toast and calls finishAffinity one second later. Back returns
 * the purchase flag to the caller.
 */
package com.melrovo.light.TableLamp.lite.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.billing.BillingManager;

import com.melrovo.light.TableLamp.lite.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import more.clicks.ExitClickListener;
import clicks.MoreAppsClickListener;
import more.clicks.NoOpCallback;
import more.clicks.PurchaseClickListener;
import more.clicks.RateClickListener;
import more.clicks.ShareClickListener;
import more.clicks.TutorialClickListener;

import settings.PrefsSession;

import java.lang.ref.WeakReference;

public class MoreActivity extends AppCompatActivity {

    /**
     * Banner ad. It is assigned only on the not-purchased path in onCreate and stays null
     * otherwise, so every lifecycle method checks it for null first.
     */
    public AdView adView;

    public PrefsSession preferences;

    public LinearLayout rateLayout, shareLayout, tutorialLayout, exitLayout, removeAdsLayout, moreAppsLayout, removeAdsTopLayout;
    public TextView tutorialText, removeAdText;

    public LocalBroadcastManager broadcastManager;
    /**
     * Receivers on the local broadcast manager. The cache, not-cache and internet receivers exist
     * only on the not-purchased path; the timer receiver is created in onResume. onDestroy nulls
     * each one after unregistering it.
     */
    public BroadcastReceiver cacheReceiver, internetReceiver, notCacheReceiver, timerReceiver;
    /**
     * Created only when not purchased; onDestroy ends its connection if it exists.
     */
    public BillingManager billingClient;

    /**
     * Waits one second and then calls finishAffinity on the activity. The activity is held weakly,
     * so the sleeping thread does not keep a destroyed activity alive.
     */
    public static class ExitThread extends Thread {
        public WeakReference<Activity> activityRef;

        public ExitThread(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Thread.interrupted() clears the flag as it checks it. An interrupt before the run
            // starts skips everything. An interrupt during the sleep is only printed, and the
            // finish still happens.
            if (!Thread.interrupted()) {
                try {
                    // The goodbye toast is already shown before this wait starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (activityRef.get() != null ) {
                        activityRef.get().finishAffinity();
                }
            }
        }
    }

    /**
     * Answers "timerBroadcast" with a goodbye toast and a delayed exit. It holds the activity and
     * the context weakly; onResume passes this activity for both, so the two references clear
     * together.
     */
    public static class TimerReceiver extends BroadcastReceiver {
        public WeakReference<MoreActivity> activityRef;
        public WeakReference<Context> contextRef;

        public TimerReceiver(MoreActivity activity, Context context) {
            activityRef = new WeakReference<>(activity);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or null action is ignored, and only the exact action string starts the
            // exit.
            if (intent != null) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals("timerBroadcast")) {
                        if (activityRef.get() != null) {

                            // A toast is a view containing a quick little message for the user.
                            Toast.makeText(contextRef.get().getApplicationContext(), contextRef.get().getApplicationContext().getString(R.string.goodBye), Toast.LENGTH_SHORT).show();

                            // The thread is stored on the activity's exitThread field before it
                            // starts.
                            activityRef.get().exitThread = new ExitThread(activityRef.get());
                            activityRef.get().exitThread.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned only by TimerReceiver.
     */
    public ExitThread exitThread;

    /**
     * Starts from the launching intent's extra and is flipped by CacheReceiver (true) and
     * NotCacheReceiver (false). finishWithResult sends its current value back to the caller.
     */
    public boolean purchased;
    /**
     * Treats "inappBroadcastNotCache" as not purchased: it makes the banner visible and sets
     * purchased to false. The ad view and the activity are each checked separately, so either may
     * already be gone.
     */
    public static class NotCacheReceiver extends BroadcastReceiver {

        public WeakReference<AdView> adViewRef;
        public WeakReference<MoreActivity> activityRef;

        public NotCacheReceiver(AdView adView, MoreActivity activity) {
            adViewRef = new WeakReference<>(adView);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("inappBroadcastNotCache")) {
                if (adViewRef.get() != null) {
                    Log.e("baire", "MoreAc ");
                    adViewRef.get().setVisibility(View.VISIBLE);

                }
                if (activityRef.get() != null) {
                    activityRef.get().purchased = false;
                }

            }
        }
    }

    /**
     * Treats "inappBroadcastCache" as purchased: it hides the banner and the top remove-ads row,
     * and sets purchased to true.
     */
    public static class CacheReceiver extends BroadcastReceiver {
        public WeakReference<AdView> adViewRef;
        public WeakReference<MoreActivity> activityRef;

        public CacheReceiver(AdView adView, MoreActivity activity) {
            adViewRef = new WeakReference<>(adView);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals("inappBroadcastCache")) {
                        Log.e("More", "add keno gelo na");
                        if (adViewRef.get() != null) {
                            adViewRef.get().setVisibility(View.GONE);
                            Log.e("More", "add keno gelo na vetore");
                        }
                        if (activityRef.get() != null) {
                            activityRef.get().purchased = true;
                            // removeAdsTopLayout is assigned in onCreate before this receiver is
                            // registered.
                            activityRef.get().removeAdsTopLayout.setVisibility(View.GONE);
                        }

                    }
                }
            }

        }
    }

    /**
     * Answers "inappBroadcastInternet" by relabelling the remove-ads row. Only the activity is
     * held, and weakly.
     */
    public static class InternetReceiver extends BroadcastReceiver {
        public WeakReference<MoreActivity> activityRef;

        public InternetReceiver(AdView adView, MoreActivity activity) {
            new WeakReference<>(adView);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("inappBroadcastInternet")) {
                        if (activityRef.get() != null) {

                            // The label is a literal string, not a resource.
                            activityRef.get().removeAdText.setText("Restore Purchase");
                        }
                    }
                }
            }
        }

    }

    public AlertDialog ratingDialog;

    public AlertDialog feedbackDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        preferences = PrefsSession.getInstance(getApplicationContext());
        // All views are looked up before the purchase branch, because both branches and the click
        // wiring below use these layouts.
        rateLayout = findViewById(R.id.rate);
        shareLayout = findViewById(R.id.share);
        tutorialLayout = findViewById(R.id.tutorial);
        tutorialText = findViewById(R.id.tutorialText);
        exitLayout = findViewById(R.id.exit);
        removeAdsLayout = findViewById(R.id.removeAds);
        removeAdsTopLayout = findViewById(R.id.removeAdsTopLayout);
        moreAppsLayout = findViewById(R.id.moreApps);
        removeAdText = findViewById(R.id.removeadText);
        TextView removeAdText = findViewById(R.id.removeadText);
        TextView rateText = findViewById(R.id.rateText);
        TextView shareText = findViewById(R.id.sharText);
        TextView tutorialText = findViewById(R.id.tutorialText);
        TextView exitText = findViewById(R.id.exitText);

        // A missing extra counts as not purchased, which takes the ad, receiver and billing path.
        this.purchased = getIntent().getBooleanExtra("innappapurchasebought", false);

        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        // On this path the receivers are registered on the local broadcast manager, each with its
        // own single-action filter, before the BillingManager is constructed.
        if (!purchased) {
            MobileAds.initialize(this, new NoOpCallback(this));
            adView = findViewById(R.id.moreAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            // The banner is hidden straight after loading; within this class only NotCacheReceiver
            // makes it visible.
            adView.setVisibility(View.GONE);
            cacheReceiver = new CacheReceiver(adView, this);
            notCacheReceiver = new NotCacheReceiver(adView, this);
            internetReceiver = new InternetReceiver(adView, this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("inappBroadcastCache");
            broadcastManager.registerReceiver(cacheReceiver, intentFilter);
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("inappBroadcastNotCache");
            broadcastManager.registerReceiver(notCacheReceiver, intentFilter2);
            IntentFilter internetFilter = new IntentFilter();
            internetFilter.addAction("inappBroadcastInternet");
            broadcastManager.registerReceiver(internetReceiver, internetFilter);
            billingClient = new BillingManager(this,true);
        } else {
            // Already purchased: no ad, purchase receivers or billing manager are created, so
            // those fields stay null and their cleanup is skipped.
            removeAdsTopLayout.setVisibility(View.GONE);
        }

        // Click listeners are attached on both paths and each receives this activity.
        removeAdsLayout.setOnClickListener(new PurchaseClickListener(this));
        tutorialLayout.setOnClickListener(new TutorialClickListener(this));
        rateLayout.setOnClickListener(new RateClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        moreAppsLayout.setOnClickListener(new MoreAppsClickListener(this));
        exitLayout.setOnClickListener(new ExitClickListener(this));

    }

    /**
     * Returns RESULT_OK with the given code under "activityResult" and the current purchased flag,
     * then finishes. For example, Back after a cache broadcast sends 789 with purchased set to
     * true.
     */
    public void finishWithResult(int result) {
        Intent intent = new Intent();
        intent.putExtra("activityResult", result);
        intent.putExtra("innappapurchasebought", this.purchased);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        // The result is set and finish is called first, because a result set after finishing is
        // not delivered to the caller.
        finishWithResult(789);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home behaves like Back, so it also returns the result. Menu items not listed fall
        // through to return true with no action.
        switch (menuItem.getItemId()) {

            case android.R.id.home: {
                onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            }

            case R.id.id_more_credits: {

                // Custom dialog title. It uses the typeface of the tutorialText field assigned in
                // onCreate; the local variable of the same name in onCreate does not affect it.
                final TextView textView = new TextView(this);

                textView.setText("Credits");
                textView.setTypeface(tutorialText.getTypeface());
                textView.setBackgroundColor(Color.parseColor("#423755"));
                textView.setPadding(10, 20, 10, 20);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(20f);

                // The WebView is inflated without a parent, because the dialog becomes its
                // container; it loads a bundled HTML asset.
                final WebView creditsWebView = (WebView) LayoutInflater.from(this).inflate(R.layout.layout_credits_alert_dialog, null);
                creditsWebView.loadUrl("file:///android_asset/credits.html");



                final AlertDialog.Builder creditsDialogBuilder = new AlertDialog.Builder(MoreActivity.this, R.style.DialogeTheme);
                creditsDialogBuilder.setCustomTitle(textView);

                    creditsDialogBuilder.setView(creditsWebView);

                creditsDialogBuilder.setPositiveButton(android.R.string.ok, null);

                // The positive button is fetched only after show(), because AlertDialog creates
                // its buttons when it is shown. The null listener passed to the builder is then
                // replaced, so that OK also clears and destroys the WebView.
                final AlertDialog dialog = creditsDialogBuilder.create();
                dialog.show();

                Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ok.setTextColor(Color.parseColor("#FFe0d18c"));
                ok.setPadding(10, 10, 10, 10);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // clearCache(true) also deletes the disk cache files before the WebView is
                        // destroyed.
                        creditsWebView.clearCache(true);
                        creditsWebView.destroy();
                    }
                });

                return true;
            }

            // Builds the same dialog as the credits case for the privacy asset. Here
            // clearCache(false) clears only the in-memory cache.
            case R.id.id_privacy_policy: {
                final TextView textView = new TextView(this);

                textView.setText("Privacy Policy");
                textView.setTypeface(tutorialText.getTypeface());
                textView.setBackgroundColor(Color.parseColor("#423755"));
                textView.setPadding(10, 20, 10, 20);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(20f);


                final WebView privacyWebView = (WebView) LayoutInflater.from(this).inflate(R.layout.layout_credits_alert_dialog, null);
                privacyWebView.loadUrl("file:///android_asset/privacyPolicy.html");

                final AlertDialog.Builder privacyDialogBuilder = new AlertDialog.Builder(MoreActivity.this, R.style.DialogeTheme);
                privacyDialogBuilder.setCustomTitle(textView);

                    privacyDialogBuilder.setView(privacyWebView);

                privacyDialogBuilder.setPositiveButton(android.R.string.ok, null);

                final AlertDialog dialog = privacyDialogBuilder.create();
                dialog.show();

                Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ok.setTextColor(Color.parseColor("#FFe0d18c"));
                ok.setPadding(10, 10, 10, 10);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        privacyWebView.clearCache(false);
                        privacyWebView.destroy();
                    }
                });

                return true;

            }

        }

        // Items that are not handled are still reported as consumed.
        return true;
    }

    @Override
    public void onDestroy() {

        // An IllegalArgumentException from endConnection is only logged, so the rest of the
        // teardown still runs.
        try {
            if (billingClient != null) {
                billingClient.endConnection();
            }
        }

        catch (IllegalArgumentException illegalArgumentException) {

            Log.e("billing" , "IlligalStateException");
        }
        // The ad is detached from its parent before it is destroyed.
        if (adView != null ) {

            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }

        if (adView != null) {
            adView.destroy();
        }

        // Each existing receiver is unregistered and then nulled. On the purchased path only
        // timerReceiver can be set here.
        if (cacheReceiver != null) {
            broadcastManager.unregisterReceiver(cacheReceiver);
            cacheReceiver = null;
        }

        if (timerReceiver != null) {
            broadcastManager.unregisterReceiver(timerReceiver);
            timerReceiver = null;
        }

        if (notCacheReceiver != null) {
            broadcastManager.unregisterReceiver(notCacheReceiver);
            notCacheReceiver = null;
        }

        if (internetReceiver != null) {
            broadcastManager.unregisterReceiver(internetReceiver);
            internetReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass pause runs.
        if(adView!=null)
            adView.pause();

        super.onPause();
        Log.e("more","onpause");

    }

    @Override
    public void onResume() {

        // The ad is resumed before the superclass resume runs.
        if(adView!=null)
            adView.resume();

        super.onResume();

        Log.e("more","onresume");
        // The timer receiver is rebuilt on every resume, and any earlier one is unregistered
        // first, so at most one is registered. Nothing unregisters it in onPause, so it keeps
        // listening while the screen is paused until onDestroy.
        if (timerReceiver != null) {
            broadcastManager.unregisterReceiver(timerReceiver);
            timerReceiver = null;
        }
        IntentFilter timerFilter = new IntentFilter();
        timerFilter.addAction("timerBroadcast");
        timerReceiver = new TimerReceiver(this, this);
        broadcastManager.registerReceiver(timerReceiver, timerFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("more","onstop");
    }
}
