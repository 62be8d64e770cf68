package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.concurrent.GuardedBy;

import z3.el;
import z3.ik;

public final class c_2 {

    public final Object lock = new Object();

    @GuardedBy("lock")
    public a_2 c;

    @GuardedBy("lock")
    public ik b;

    /**
     * Callbacks are always stored. They reach the controller at once only if one is present;
     * otherwise b() forwards them later.
     */
    public void a(@RecentlyNonNull a_2 callbacks) {
        synchronized (lock) {
            c = callbacks;
            if (b != null) {
                try {
                    b.b3(new el(callbacks));
                } catch (RemoteException e) {
                    // After a RemoteException the callbacks stay stored and nothing is retried.
                    r.b_2.g("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    /**
     * Stores the remote controller and hands it any callbacks set before.
     */
    public final void b(ik controller) {
        synchronized (lock) {
            this.b = controller;
            a_2 callbacks = c;
            if(callbacks != null) {
                // Calling a() while holding lock works because Java monitors are reentrant.
                a(callbacks);
            }
        }
    }

    public abstract static class a_2 {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}
