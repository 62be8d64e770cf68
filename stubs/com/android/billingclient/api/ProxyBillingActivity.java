// Stand-in for the billing library's ProxyBillingActivity: the buy flow of an unpaid store,
// which answers "user canceled" with no purchase and closes, written for this app; not the
// library's code.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent's extras are ignored, whereas the library's activity starts the buy
        // flow they carry.
        Intent answer = new Intent(PurchasesUpdatedReceiver.ACTION);
        answer.putExtra(PurchasesUpdatedReceiver.EXTRA_RESPONSE_CODE, 1); // USER_CANCELED
        LocalBroadcastManager.getInstance(this).sendBroadcast(answer);
        finish();
    }
}
