// Stand-in for the billing library's client base class (BillingClient): the three calls
// this app makes on BillingManager.billingClient, written for this app; not the library's code.
package com.android.billingclient.api;

import z1.c_2;
import z1.g_2;

public abstract class a_2 {

    /** Whether the client is connected and ready. */
    public abstract boolean a();

    /** Answers the listener with the purchases owned for the given product type. */
    public abstract void b(String type, g_2 listener);

    /** Connects, answering the listener once connected. */
    public abstract void c(c_2 listener);
}
