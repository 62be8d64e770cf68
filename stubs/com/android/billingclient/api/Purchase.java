// Stand-in for the billing library's Purchase: a purchase's JSON, written for this app;
// not the library's code.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    /** The purchase's JSON. */
    public final JSONObject c;

    /**
     * There is no signature argument, unlike the library's constructor.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
