// Stand-in for the ads SDK's entry point, written for this app; not the SDK's code. There is nothing
// to start, so initialising is done at once.
package com.google.android.gms.ads;

import android.content.Context;

import callbacks.Result;
import callbacks.ResultListener;

public class MobileAds {

    public static void initialize(Context context, ResultListener listener) {
        listener.onResult(new Result());
    }
}
