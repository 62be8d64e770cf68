// Stand-in for the billing library's purchases-updated receiver: carries the buy flow's answer
// (sent by ProxyBillingActivity, or by a test) to the app's z1.h_2 listener, written for this
// app; not the library's code.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import z1.e_2;
import z1.h_2;

/**
 * Listens on LocalBroadcastManager for {@link #ACTION}; the intent carries the response code
 * in {@link #EXTRA_RESPONSE_CODE} (int) and the purchases as a list of purchase JSON strings
 * in {@link #EXTRA_PURCHASES} (String ArrayList, optional).
 */
public class PurchasesUpdatedReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    public static final String EXTRA_RESPONSE_CODE = "RESPONSE_CODE";
    public static final String EXTRA_PURCHASES = "INAPP_PURCHASE_DATA_LIST";

    private final Context context;
    private final h_2 listener;
    private boolean registered;

    public PurchasesUpdatedReceiver(Context context, h_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    void register() {
        if (!registered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION));
            registered = true;
        }
    }

    /** Unregisters the receiver. */
    public void f() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        e_2 result = z1.o_2.result(intent.getIntExtra(EXTRA_RESPONSE_CODE, 6));
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> jsons = intent.getStringArrayListExtra(EXTRA_PURCHASES);
        if (jsons != null) {
            for (String json : jsons) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    f4.a_2.f("BillingClient", "Got an exception trying to decode the purchase: " + e);
                }
            }
        }
        answer(result, purchases.isEmpty() ? null : purchases);
    }

    void answer(e_2 result, List<Purchase> purchases) {
        listener.a(result, purchases);
    }
}
