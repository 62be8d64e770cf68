package com.melrovo.light.TableLamp.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.melrovo.light.TableLamp.lite.tutorial.OnScreenBoarding;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void firstLaunchGoesToOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnScreenBoarding.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(OnScreenBoarding.class, next).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}
