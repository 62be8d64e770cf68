/*
 * Shared set-up for the app's Robolectric tests. reset runs in each test's @Before.
 * startLampScreen builds the app from SplashActivity, as the launcher would, with onboarding
 * already done. idleUntil waits for results posted from worker threads.
 */
package com.melrovo.light.TableLamp.lite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.b_2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import settings.PrefsSession;

/**
 * The Android host's part that Robolectric leaves to the tests, and the app's start as the launcher
 * makes it.
 */
public final class TestHost {

    /**
     * Each test is a fresh install in a new process: the raw sounds play, the process-wide
     * LocalBroadcastManager is new and the billing stand-in's store is empty.
     */
    public static void reset() {
        // Every data source is given default media info, so MediaPlayer calls on the app's sounds
        // succeed instead of failing for unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Clearing the singleton makes the next getInstance build a new manager, so receivers
        // registered by an earlier test get no broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        b_2.OWNED.clear();
        b_2.HISTORY.clear();
    }

    /** Starts the app after onboarding was done: SplashActivity hands on to the lamp screen. */
    public static ActivityController<MainActivity> startLampScreen() {
        // With onboarding done, SplashActivity starts MainActivity and not OnScreenBoarding.
        PrefsSession.getInstance(RuntimeEnvironment.getApplication()).setOnboardingDone(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds. It never fails by
        // itself; the caller asserts the condition afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever was posted in the round that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
