// Stand-in for the billing library's PurchaseHistoryRecord: a past purchase's JSON,
// written for this app; not the library's code.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {

    /** The record's JSON. */
    public final JSONObject c;

    /**
     * There is no signature argument, unlike the library's constructor.
     */
    public PurchaseHistoryRecord(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
