/*
 * Hands video lifecycle callbacks to a remote video controller, whichever of the two arrives
 * first. Both are kept under one lock. Setting the callbacks forwards them, wrapped, to any
 * controller already present. Setting a controller replays the stored callbacks through that same
 * method, so every new controller gets the latest callbacks.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.concurrent.GuardedBy;

public final class VideoController {

    public final Object lock = new Object();

    @GuardedBy("lock")
    public VideoLifecycleCallbacks callbacks;

    @GuardedBy("lock")
    public RemoteVideoController controller;

    /**
     * Callbacks are always stored. They reach the controller at once only if one is present;
     * otherwise setController() forwards them later.
     */
    public void setVideoLifecycleCallbacks(@RecentlyNonNull VideoLifecycleCallbacks callbacks) {
        synchronized (lock) {
            this.callbacks = callbacks;
            if (controller != null) {
                try {
                    // A new wrapper is made on every hand-off; it carries the original callbacks,
                    // which the tests read back.
                    controller.setVideoLifecycleCallbacks(new VideoLifecycleCallbacksWrapper(callbacks));
                } catch (RemoteException e) {
                    // After a RemoteException the callbacks stay stored and nothing is retried.
                    AdsLog.w("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    /**
     * Stores the remote controller and hands it any callbacks set before.
     */
    public final void setController(RemoteVideoController controller) {
        synchronized (lock) {
            this.controller = controller;
            if(callbacks != null) {
                // Calling setVideoLifecycleCallbacks() while holding lock works because Java
                // monitors are reentrant.
                setVideoLifecycleCallbacks(callbacks);
            }
        }
    }

    public abstract static class VideoLifecycleCallbacks {
        /**
         * The three hooks do nothing by default, so a subclass overrides only the ones it needs.
         */
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}
