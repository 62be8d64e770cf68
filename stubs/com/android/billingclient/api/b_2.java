// Stand-in for the billing library's client (BillingClientImpl): an unpaid store that connects,
// holds no purchase and no history unless a test puts them in OWNED / HISTORY, written for this
// app; not the library's code.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import z1.c_2;
import z1.e_2;
import z1.g_2;
import z1.h_2;
import z1.n_2;
import z1.o_2;

public class b_2 extends a_2 {

    /** The store's owned purchases: empty; only a test adds to it. */
    public static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();

    /** The store's purchase history: empty; only a test adds to it. */
    public static final List<PurchaseHistoryRecord> HISTORY = new CopyOnWriteArrayList<>();

    /** State: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version. */
    public final String b;
    /** Handler on the main looper; answers are posted on it. */
    public final Handler c;
    /** Carries the buy flow's answer to the purchases-updated listener. */
    public final PurchasesUpdatedReceiver d;
    public final Context e;
    /** The billing service: there is none in this stand-in, so it stays null. */
    public Object f;
    public n_2 g;
    /** Feature flags (subscriptions, extra buy params, acknowledge/pending, offer tokens, ...). */
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n;
    public boolean o;
    /** Whether pending purchases were asked for. */
    public boolean p;
    /** Runs the store's calls; created when first needed. */
    public ExecutorService q;

    public b_2(String version, boolean enablePendingPurchases, Context context, h_2 listener) {
        Context app = context.getApplicationContext();
        this.a = 0;
        this.b = version != null ? version : "stand-in";
        this.c = new Handler(Looper.getMainLooper());
        this.e = app != null ? app : context;
        this.d = new PurchasesUpdatedReceiver(this.e, listener);
        this.p = enablePendingPurchases;
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    @Override
    public void b(String type, final g_2 listener) {
        if (!a()) {
            listener.a(o_2.m, null);
            return;
        }
        // The stand-in keeps no product types: every owned purchase is answered.
        Callable<Object> query = new Callable<Object>() {
            @Override
            public Object call() {
                final List<Purchase> owned = new ArrayList<>(OWNED);
                c.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(o_2.result(0), owned);
                    }
                });
                return null;
            }
        };
        Runnable onTimeout = new Runnable() {
            @Override
            public void run() {
                listener.a(o_2.n, null);
            }
        };
        if (g(query, 30000L, onTimeout, c) == null) {
            listener.a(f(), null);
        }
    }

    @Override
    public void c(c_2 listener) {
        if (a()) {
            f4.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.a(o_2.result(0));
            return;
        }
        // The client becomes connected at once with every feature flag set and no service bound,
        // whereas the library binds the Play billing service and reaches connected only after that
        // service answers.
        a = 1;
        d.register();
        final n_2 connection = new n_2(listener);
        g = connection;
        h = true;
        j = true;
        k = true;
        m = true;
        n = true;
        o = true;
        a = 2;
        c.post(new Runnable() {
            @Override
            public void run() {
                // Answer only if the connection has not been ended meanwhile.
                c_2 current;
                synchronized (connection.a) {
                    current = connection.b ? null : connection.c;
                }
                if (current != null) {
                    current.a(o_2.result(0));
                }
            }
        });
    }

    public Handler d() {
        return c;
    }

    /** Answers the purchases-updated listener with the given result and no purchases. */
    public void e(final e_2 result) {
        c.post(new Runnable() {
            @Override
            public void run() {
                d.answer(result, null);
            }
        });
    }

    /** The result for the client's state when a call cannot be made. */
    public e_2 f() {
        return (a == 0 || a == 3) ? o_2.m : o_2.result(6);
    }

    /**
     * Runs the call on q and returns its future, or null when it cannot be run. If the call has not
     * finished a little before the timeout, it is cancelled and onTimeout (if any) is run on handler.
     */
    public Future<?> g(Callable<?> call, long timeout, final Runnable onTimeout, Handler handler) {
        if (q == null) {
            q = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "BillingStandIn");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        final Future<?> future;
        try {
            future = q.submit(call);
        } catch (RejectedExecutionException e) {
            f4.a_2.f("BillingClient", "Async task throws exception " + e);
            return null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone()) {
                    future.cancel(true);
                    f4.a_2.f("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, (long) (timeout * 0.95));
        return future;
    }
}
