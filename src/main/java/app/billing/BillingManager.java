/*
 * Wraps one shared billing client to sell the single in-app SKU tablelamp_lite_premium and to
 * announce ownership of it through local broadcasts. The constructor builds the client with a
 * purchases listener and calls c on it. A code-0 connection answer loads the SKU details into
 * skuDetailsList through ManagerHolder, sets connected and may run PurchaseQueryTask.
 * launchPurchaseFlow reads skuDetailsList, so it depends on that query having answered.
 * sendPurchasesBroadcast is the shared check that the owned-purchase and cached-purchase paths use
 * to find the SKU and send the broadcast.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z1.h_2;
import z1.j_2;
import z1.l_2;
import z1.n_2;
import z1.o_2;
import z1.q_2;
import z1.s_2;
import z1.t_2;
import z1.w_2;

public class BillingManager {
    /**
     * Static, so every BillingManager and PurchaseQueryTask share one client, and each constructor
     * call replaces it; it is cast to com.android.billingclient.api.b_2 wherever client internals
     * are read.
     */
    public static com.android.billingclient.api.a_2 billingClient;
    public final Context context;

    /**
     * Set to true only by the connection callback after a code-0 answer and never reset; the
     * purchases listener runs PurchaseQueryTask only once this is true.
     */
    public boolean connected;
    /**
     * Filled by ManagerHolder when the SKU details query answers, and set to null on each failure
     * path of that query; launchPurchaseFlow does nothing while it is null.
     */
    public List<SkuDetails> skuDetailsList;
    /**
     * context is kept for local broadcasts and is cast to Activity in launchPurchaseFlow, so it
     * must be an Activity if purchases are launched; consumeOnly decides whether purchases are
     * queried right after connecting.
     */
    public BillingManager(Context context, boolean consumeOnly) {
        new ArrayList<>();
        this.context = context;
        // Code 0 acknowledges the first purchase if needed and then re-queries purchases, code 7
        // queries owned purchases, and every other code is ignored.
        h_2 purchasesUpdatedListener = new h_2() {
            public void a(z1.e_2 billingResult, List<Purchase> list) {

                switch (billingResult.a){
                    case 0:
                        AcknowledgeListener acknowledgeListener = new     AcknowledgeListener(BillingManager.this);
                        // Only the first entry of list is read, so this path expects at least one
                        // purchase.
                        Purchase purchase = list.get(0);
                        // Purchased (not pending) and not yet acknowledged
                        if (purchase.c.optInt("purchaseState", 1) != 4
                                && !purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject purchaseJson = purchase.c;
                            // Prefers the "token" key and falls back to "purchaseToken"; optString
                            // returns an empty string rather than null for a missing key, and the
                            // isEmpty check below catches an empty token.
                            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            z1.a_2 params = new z1.a_2();
                            params.a = purchaseToken;
                            com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
                            // The checks run in order and each reports a fixed result straight to
                            // acknowledgeListener: client.a() false gives o_2.m, an empty token
                            // gives o_2.j, and a false k flag gives o_2.b; otherwise j_2 is
                            // scheduled with a 30000 ms limit, and only a null return from g
                            // reports f() instead.
                            if (!client.a()) {
                                acknowledgeListener.a(o_2.m);
                            } else if (TextUtils.isEmpty(params.a)) {
                                f4.a_2.f("BillingClient", "Please provide a valid purchase token.");
                                acknowledgeListener.a(o_2.j);
                            } else if (!client.k) {
                                acknowledgeListener.a(o_2.b);
                            } else if (client.g(new j_2(client, params, acknowledgeListener), 30000L,
                                    new s_2(acknowledgeListener), client.d()) == null) {
                                acknowledgeListener.a(client.f());
                            }
                        }
                                 Log.e("baire","Kita");
                                PurchaseQueryTask purchaseQueryTask = new PurchaseQueryTask(BillingManager.this);

                                // This runs after every code-0 update, whether or not an
                                // acknowledge was sent, but only once connected is set; an update
                                // before that sends no broadcast.
                                if (connected)
                                    purchaseQueryTask.run();

                        break;

                    case 7:
                        Log.e("baire","item owned ");

                        // OwnedPurchasesListener broadcasts "inappBroadcastOwner" only if the
                        // premium SKU is among the purchases it receives.
                        billingClient.b("inapp",
                                new OwnedPurchasesListener(BillingManager.this));
                        break;

                }
            }


        };

        billingClient = new com.android.billingclient.api.b_2(null, true, context, purchasesUpdatedListener);

            billingClient.c(new z1.c_2() {
                @Override
                public void a(z1.e_2 billingResult) {
                    int billingResponseCode = billingResult.a;

                    // Any other code leaves connected false and loads no SKU details, so
                    // launchPurchaseFlow later finds skuDetailsList null.
                    if (billingResponseCode == 0) {


                        List<String> skuList = new ArrayList<>();
                        skuList.add("tablelamp_lite_premium");
                        ArrayList<String> skusToQuery = new ArrayList<>(skuList);
                        ManagerHolder managerHolder = new ManagerHolder(BillingManager.this);
                        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
                        // On failure the SKU details are cleared
                        if (!client.a()) {
                            skuDetailsList = null;
                        } else if (TextUtils.isEmpty("inapp")) {
                            f4.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            skuDetailsList = null;
                        } else {
                            ArrayList<q_2> skuParams = new ArrayList<>();
                            // Every SKU id must be non-empty, or the whole query aborts with
                            // IllegalArgumentException before anything is scheduled.
                            for (String sku : skusToQuery) {
                                if (TextUtils.isEmpty(sku)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuParams.add(new q_2(sku));
                            }
                            // Schedules t_2 with a 30000 ms limit; ManagerHolder stores whatever
                            // list comes back, and a null return from g clears skuDetailsList at
                            // once.
                            if (client.g(new t_2(client, "inapp", skuParams, managerHolder), 30000L,
                                    new l_2(managerHolder), client.d()) == null) {
                                client.f();
                                managerHolder.manager.skuDetailsList = null;
                            }
                        }
                        // Set however the SKU query above went, and possibly before its answer
                        // arrives, so connected says nothing about skuDetailsList.
                        connected = true;
                        PurchaseQueryTask purchaseQueryTask = new PurchaseQueryTask(BillingManager.this);

                        // With consumeOnly, owned purchases are checked and broadcast right after
                        // connecting.
                        if (consumeOnly)
                            purchaseQueryTask.run();
                    }

                }

                // Does nothing, so connected stays true afterwards.
                @Override
                public void b() {

                }
            });

        }





    /**
     * Returns true and sends one local broadcast with action sourceBroadcast only when
     * billingResult.a is 0, purchases is non-null and some purchase lists tablelamp_lite_premium;
     * the intent then carries that id as a true boolean extra. Example: one purchase with
     * productIds ["x", "tablelamp_lite_premium"] gives true and a broadcast, while an empty list
     * or a list without the id gives false and sends nothing.
     */
    public static boolean sendPurchasesBroadcast(
            BillingManager billingManager,
            z1.e_2 billingResult,
            List<Purchase> purchases,
            String sourceBroadcast) {
        if (0 != billingResult.a || null == purchases) {
            return false;
        }


        Intent intent = new Intent(sourceBroadcast);
        boolean foundPremiumPurchase = false;


        for (Purchase purchase : purchases) {
            // Check the list of products that the user purchased.
            ArrayList<String> productIds = new ArrayList<>();
            // Reads the "productIds" array when present and only otherwise the single "productId";
            // a purchase with neither key adds no ids.
            if (purchase.c.has("productIds")) {

                JSONArray jsonArray = purchase.c.optJSONArray("productIds");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        productIds.add(jsonArray.optString(i));
                    }
                }
            } else if (purchase.c.has("productId")) {
                productIds.add(purchase.c.optString("productId"));
            }
            // Later matches only set the same extra again, so duplicates do not change the result.
            for (String productId : productIds) {
                if (productId.equals("tablelamp_lite_premium")) {
                    foundPremiumPurchase = true;
                    intent.putExtra("tablelamp_lite_premium", true);
                    Log.e("baire","chole to Cached ad");

                }
            }

        }


        if (foundPremiumPurchase) {
            // Sent through LocalBroadcastManager on the application context, so only receivers
            // registered in this process get it.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(billingManager.context.getApplicationContext()).sendBroadcast(intent);

            return true;
        }


            return false;

    }


    /**
     * Tears down the shared client: under the lock a of its n_2 connection it sets c to null and b
     * to true, unbinds from the service, and stops executor q with shutdownNow. Any exception is
     * only logged, and the finally block sets client.a to 3 whether or not the teardown succeeded;
     * billingClient itself stays the same object.
     */
    public void endConnection() {
        // ends connection
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
        try {
            client.d.f();
            if (client.g != null) {
                n_2 serviceConnection = client.g;
                synchronized (serviceConnection.a) {
                    serviceConnection.c = null;
                    serviceConnection.b = true;
                }
            }
            // Unbinding needs both g and f to be set; g is then nulled, so a second call does not
            // unbind again.
            if (client.g != null && client.f != null) {
                f4.a_2.e("BillingClient", "Unbinding from service.");
                client.e.unbindService(client.g);
                client.g = null;
            }
            client.f = null;
            ExecutorService executor = client.q;
            if (executor != null) {
                executor.shutdownNow();
                client.q = null;
            }
        } catch (Exception e) {
            f4.a_2.f("BillingClient", "There was an exception while ending connection: " + e);
        } finally {
            client.a = 3;
        }
    }


    /**
     * Builds the launch as a Runnable and runs it on the calling thread when billingClient.a() is
     * true; otherwise it passes the Runnable to c through BillingSetupListener, which runs it only
     * on a code-0 answer. index must be a valid position in skuDetailsList. Each failure ends in
     * exactly one client.e call, while a started purchase screen returns without one.
     */
    public void launchPurchaseFlow(final int index) {

        Runnable launchPurchaseFlowRunnable;
        launchPurchaseFlowRunnable = new Runnable() {
            @Override
            public void run() {

                // A null list returns without reporting any result.
                if (skuDetailsList != null) {

                    SkuDetails skuDetails = skuDetailsList.get(index);

                    // Exactly one SKU is selected here, so the empty check and the same-type and
                    // same-package checks below do not trigger; those apply only to lists with
                    // more than one SKU, and a play_pass_subs SKU on either side skips both
                    // checks.
                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                    selectedSkus.add(skuDetails);
                    if (selectedSkus.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int size = selectedSkus.size();
                    for (int i = 0; i < size; i++) {
                        if (selectedSkus.get(i) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    if (selectedSkus.size() > 1) {
                        SkuDetails firstSku = selectedSkus.get(0);
                        String firstType = firstSku.b();
                        int typeCount = selectedSkus.size();
                        for (int i = 0; i < typeCount; i++) {
                            SkuDetails other = selectedSkus.get(i);
                            if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                                    && !firstType.equals(other.b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String firstPackageName = firstSku.c();
                        int packageCount = selectedSkus.size();
                        for (int i = 0; i < packageCount; i++) {
                            SkuDetails other = selectedSkus.get(i);
                            if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                                    && !firstPackageName.equals(other.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    // Only a and f vary: a is true when the SKU's c() is non-empty, and the rest
                    // stay null, 0 or false.
                    z1.d_2 flowParams = new z1.d_2();
                    flowParams.a = !selectedSkus.get(0).c().isEmpty();
                    flowParams.b = null;
                    flowParams.d = null;
                    flowParams.c = null;
                    flowParams.e = 0;
                    flowParams.f = selectedSkus;
                    flowParams.g = false;
                    // Throws ClassCastException if context is not an Activity; the activity
                    // supplies both its launching intent and the context for starting
                    // ProxyBillingActivity.
                    Activity activity = (Activity) context;
                    com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
                    z1.e_2 result;
                    // The labelled blocks route failures: break reportResult keeps the result
                    // already chosen, break serviceUnavailable falls through to o_2.m, and both
                    // paths end in client.e(result).
                    reportResult: {
                        serviceUnavailable: {
                            if (client.a()) {
                                ArrayList<SkuDetails> skus = new ArrayList<>();
                                skus.addAll(flowParams.f);
                                SkuDetails firstSku = skus.get(0);
                                String skuType = firstSku.b();
                                // Checks run in order, each giving a fixed result: a subs SKU
                                // without flag h gives o_2.o, extra params without flag j give
                                // o_2.g, and several SKUs without flag o give o_2.p.
                                if (skuType.equals("subs") && !client.h) {
                                    f4.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                    result = o_2.o;
                                    break reportResult;
                                }
                                // With flowParams as set above, this is true exactly when the
                                // first SKU's c() is non-empty; for example, such a SKU with
                                // client.j false ends with o_2.g.
                                boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null
                                        || flowParams.e != 0 || flowParams.a;
                                if (hasExtraParams && !client.j) {
                                    f4.a_2.f("BillingClient",
                                            "Current client doesn't support extra params for buy intent.");
                                    result = o_2.g;
                                    break reportResult;
                                }
                                if (skus.size() > 1 && !client.o) {
                                    f4.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                    result = o_2.p;
                                    break reportResult;
                                }
                                // Joins each SKU's string form with ", " between entries, so two
                                // SKUs give "A, B"; used only in log messages.
                                String skuDescription = "";
                                for (int i = 0; i < skus.size(); i++) {
                                    skuDescription = skuDescription + skus.get(i);
                                    if (i < skus.size() - 1) {
                                        skuDescription = skuDescription + ", ";
                                    }
                                }
                                f4.a_2.e("BillingClient",
                                        "Constructing buy intent for " + skuDescription + ", item type: " + skuType);
                                Callable buyIntentCall;
                                // Flag j picks the bundle-based w_2 call with the API version
                                // chosen below; without it, j_2 gets only the first SKU and its
                                // type.
                                if (client.j) {
                                    boolean pendingPurchasesCapable = client.k;
                                    boolean pendingPurchasesRequested = client.p;
                                    String libraryVersion = client.b;
                                    // Carries the version string b and only the options that are
                                    // set; empty strings, 0 and false are left out.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = flowParams.e;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.d);
                                    }
                                    if (flowParams.g) {
                                        bundle.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // Pending purchases are enabled only when both flags k and p
                                    // are true.
                                    if (pendingPurchasesCapable && pendingPurchasesRequested) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> offerIds = new ArrayList<>();
                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    int skuCount = skus.size();
                                    boolean hasOfferIdTokens = false;
                                    boolean hasOfferIds = false;
                                    boolean hasOfferTypes = false;
                                    boolean hasSerializedDocIds = false;
                                    // Each offer list gets one entry per SKU in SKU order, even an
                                    // empty one, so the indexes line up, and a list is attached
                                    // only when some entry is non-empty or non-zero;
                                    // skuDetailsTokens keeps only the non-empty tokens.
                                    for (int i = 0; i < skuCount; i++) {
                                        SkuDetails sku = skus.get(i);
                                        if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                                        }
                                        String originalJson = sku.a;
                                        String offerIdToken = "";
                                        // The offer token comes from reparsing the raw string a
                                        // rather than from the object b; an unparsable string
                                        // leaves it empty.
                                        try {
                                            offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                        } catch (JSONException e) {
                                            // an unparsable entry is sent without an offer token
                                        }
                                        String offerId = sku.b.optString("offer_id");
                                        int offerType = sku.b.optInt("offer_type");
                                        String serializedDocId = sku.b.optString("serializedDocid");
                                        offerIdTokens.add(offerIdToken);
                                        hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        hasOfferIds |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        hasOfferTypes |= offerType != 0;
                                        hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                                        serializedDocIds.add(serializedDocId);
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (hasOfferIdTokens) {
                                        // Offer tokens need flag m; without it the launch stops
                                        // with o_2.h before any call is scheduled.
                                        if (!client.m) {
                                            result = o_2.h;
                                            break reportResult;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    }
                                    if (hasOfferIds) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferTypes) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    if (hasSerializedDocIds) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    boolean hasSkuPackageName;
                                    if (!TextUtils.isEmpty(firstSku.c())) {
                                        bundle.putString("skuPackageName", firstSku.c());
                                        hasSkuPackageName = true;
                                    } else {
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // The first SKU goes to the buy call itself and the others are
                                    // sent as parallel id and type lists, so three SKUs give
                                    // two-entry lists.
                                    if (skus.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                        for (int i = 1; i < skus.size(); i++) {
                                            additionalSkus.add(skus.get(i).a());
                                            additionalSkuTypes.add(skus.get(i).b());
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                    // Copies the PROXY_PACKAGE extra of the activity's launching
                                    // intent, with that package's versionName, or "package not
                                    // found" when the package manager does not know it.
                                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    int apiVersion;
                                    // Flag n with a package name gives 15; otherwise flag k gives
                                    // 9; otherwise g decides between 7 and 6, and since g is false
                                    // here, 6.
                                    if (client.n && hasSkuPackageName) {
                                        apiVersion = 15;
                                    } else if (client.k) {
                                        apiVersion = 9;
                                    } else {
                                        apiVersion = flowParams.g ? 7 : 6;
                                    }
                                    buyIntentCall = new w_2(client, apiVersion, firstSku, skuType, flowParams, bundle);
                                } else {
                                    buyIntentCall = new j_2(client, firstSku, skuType);
                                }
                                // Schedules the buy call with a 5000 ms limit and blocks this
                                // thread for up to 5000 ms waiting for its bundle.
                                Future future = client.g(buyIntentCall, 5000L, null, client.c);
                                try {
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = f4.a_2.a(response, "BillingClient");
                                    f4.a_2.d(response, "BillingClient");
                                    // A non-zero code is reported as a new result carrying that
                                    // code and ends the launch, instead of falling through to the
                                    // fixed o_2 results.
                                    if (responseCode != 0) {
                                        f4.a_2.f("BillingClient",
                                                "Unable to buy item, Error response code: " + responseCode);
                                        z1.e_2 errorResult = new z1.e_2();
                                        errorResult.a = responseCode;
                                        client.e(errorResult);
                                        return;
                                    }
                                    // Hands the BUY_INTENT PendingIntent from the response to
                                    // ProxyBillingActivity, which the activity starts.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    f4.a_2.f("BillingClient",
                                            "Time out while launching billing flow: ; for sku: " + skuDescription
                                            + "; try to reconnect");
                                    result = o_2.n;
                                    break reportResult;
                                } catch (Exception e) {
                                    f4.a_2.f("BillingClient",
                                            "Exception while launching billing flow: ; for sku: " + skuDescription
                                            + "; try to reconnect");
                                    break serviceUnavailable;
                                }
                                return;
                            }
                        }
                        result = o_2.m;
                    }
                    client.e(result);

                }
            }
        };
        Log.e("billingClient","ase");
        if ( billingClient.a() ) {
            launchPurchaseFlowRunnable.run();
        } else {
            Log.e("billingClient","nai");
            billingClient.c(new BillingSetupListener(this,launchPurchaseFlowRunnable));

        }

    }



}
