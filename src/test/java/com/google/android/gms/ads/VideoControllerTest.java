/*
 * Checks both hand-off orders of VideoController. It uses lambda controllers that either record
 * each wrapper they get or throw RemoteException. It also checks that a failed hand-off keeps the
 * callbacks for the next controller.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertSame;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {
    /** The SDK's remote video controller: keeps what it is handed, or fails as a dead remote. */
    private static RemoteVideoController controller(List<VideoLifecycleCallbacksWrapper> handed, boolean dead) {
        // The lambda implements the controller's single method, setVideoLifecycleCallbacks.
        return callbacks -> {
            if (dead) {
                throw new RemoteException("dead");
            }
            handed.add(callbacks);
        };
    }

    @Test
    public void callbacksReachTheControllerWhenItComesOrAtOnce() {
        VideoController video = new VideoController();
        List<VideoLifecycleCallbacksWrapper> handed = new ArrayList<>();
        VideoController.VideoLifecycleCallbacks before = new VideoController.VideoLifecycleCallbacks() {};
        video.setVideoLifecycleCallbacks(before);
        // Callbacks set before any controller arrive with setController as handed.get(0); the ones
        // set later go straight through as handed.get(1).
        video.setController(controller(handed, false));
        VideoController.VideoLifecycleCallbacks after = new VideoController.VideoLifecycleCallbacks() {};
        video.setVideoLifecycleCallbacks(after);
        assertSame(before, handed.get(0).callbacks);
        assertSame(after, handed.get(1).callbacks);
    }

    @Test
    public void callbacksStayStoredAfterARemoteException() {
        VideoController video = new VideoController();
        video.setController(controller(new ArrayList<>(), true));
        VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks() {};
        // The dead controller throws here; VideoController catches the exception, so the test goes
        // on.
        video.setVideoLifecycleCallbacks(callbacks);
        List<VideoLifecycleCallbacksWrapper> handed = new ArrayList<>();
        // The second controller receives the callbacks that stayed stored despite the failure.
        video.setController(controller(handed, false));
        assertSame(callbacks, handed.get(0).callbacks);
    }
}
