// Stand-in for the ads SDK's logger, written for this app; not the SDK's code.
package com.google.android.gms.ads;

import android.util.Log;

public class AdsLog {
    public static void w(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
