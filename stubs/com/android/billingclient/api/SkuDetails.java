// Stand-in for the billing library's SkuDetails: a product's details as JSON, written for
// this app; not the library's code.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    /** The details' JSON text. */
    public final String a;

    /** The details' JSON. */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        // An empty productId or type is accepted here, whereas the library's SkuDetails rejects
        // either.
        this.b = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type ("inapp" or "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** The package name the product belongs to. */
    public String c() {
        return b.optString("packageName");
    }
}
