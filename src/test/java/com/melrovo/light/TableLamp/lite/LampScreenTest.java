package com.melrovo.light.TableLamp.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LampScreenTest {
    @Before
    public void setUp() {
        TestHost.reset();
    }

    @Test
    public void lockPaintsTheColorAndHidesThePager() {
        MainActivity activity = TestHost.startLampScreen().get();
        activity.lockHolder.performClick();
        assertEquals(View.GONE, activity.colorPager.getVisibility());
        assertNotNull(activity.rootLayout.getBackground());
    }
}
