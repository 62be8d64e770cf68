package com.google.android.gms.ads;

import static org.junit.Assert.assertSame;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z3.el;
import z3.ik;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {
    /** The SDK's remote video controller: keeps what it is handed, or fails as a dead remote. */
    private static ik controller(List<el> handed, boolean dead) {
        return callbacks -> {
            if (dead) {
                throw new RemoteException("dead");
            }
            handed.add(callbacks);
        };
    }

    @Test
    public void callbacksReachTheControllerWhenItComesOrAtOnce() {
        c_2 video = new c_2();
        List<el> handed = new ArrayList<>();
        c_2.a_2 before = new c_2.a_2() {};
        video.a(before);
        video.b(controller(handed, false));
        c_2.a_2 after = new c_2.a_2() {};
        video.a(after);
        assertSame(before, handed.get(0).a);
        assertSame(after, handed.get(1).a);
    }

    @Test
    public void callbacksStayStoredAfterARemoteException() {
        c_2 video = new c_2();
        video.b(controller(new ArrayList<>(), true));
        c_2.a_2 callbacks = new c_2.a_2() {};
        video.a(callbacks);
        List<el> handed = new ArrayList<>();
        video.b(controller(handed, false));
        assertSame(callbacks, handed.get(0).a);
    }
}
