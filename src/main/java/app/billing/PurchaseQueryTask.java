/*
 * Checks whether the premium SKU is owned and tells the app through local broadcasts, falling back
 * from a Purchase list to the PurchaseHistoryRecord list. run passes "inapp" and a listener to the
 * shared billingClient.b. If sendPurchasesBroadcast finds the SKU, it broadcasts
 * "inappBroadcastCache" and stops. Otherwise the task broadcasts "inappBroadcastNotCache" and
 * schedules a history task, whose listener broadcasts "inappBroadcastInternet" only when the SKU
 * appears there. BillingManager must have created billingClient before run is called.
 */
package app.billing;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import z1.g_2;
import z1.j_2;
import z1.l_2;
import z1.o_2;

public class PurchaseQueryTask implements Runnable {

    public final BillingManager manager;

    public PurchaseQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        long startTime = System.currentTimeMillis();
        BillingManager.billingClient.b("inapp",
                new g_2() {
                    @Override
                    public void a(z1.e_2 billingResult,
                                                  List<Purchase> list) {
                  boolean sent = BillingManager.sendPurchasesBroadcast(manager, billingResult, list, "inappBroadcastCache");

                        // A true return means the broadcast already went out, so the history
                        // lookup is skipped.
                        if (sent)
                        {
                            return;
                        }

                        // Sent on every other outcome, including a non-zero code or a null list,
                        // before the history answer is known.
                        Intent intent = new Intent("inappBroadcastNotCache");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(manager.context.getApplicationContext()).sendBroadcast(intent);
                        Log.e("baire","chole to Not Cached");


                        z1.f_2 historyListener = new z1.f_2() {
                            public void a(z1.e_2 billingResult,
                                          List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                                Log.e("baire","chole to internet inside billing");
                                boolean foundPremiumPurchase = false;
                                // Only a code-0 answer with a non-null list is scanned, using the
                                // same productIds-or-productId rule as sendPurchasesBroadcast;
                                // otherwise the listener only logs.
                                if (billingResult.a == 0 && purchaseHistoryRecordList != null) {
                                    Intent intent1 = new Intent("inappBroadcastInternet");

                                    for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {
                                        // Check the list of products that the user purchased.
                                        ArrayList<String> productIds = new ArrayList<>();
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
                                        for (String productId : productIds) {
                                            if (productId.equals("tablelamp_lite_premium")) {
                                                foundPremiumPurchase = true;
                                                intent1.putExtra("tablelamp_lite_premium", true);
                                                Log.e("baire","chole to Internet ad");

                                            }
                                        }
                                    }


                                    // When the history lacks the SKU, no broadcast is sent, and
                                    // receivers have only the earlier "inappBroadcastNotCache"
                                    // broadcast.
                                    if (foundPremiumPurchase) {
                                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(manager.context.getApplicationContext()).sendBroadcast(intent1);
                                    }
                                }


                            }
                        };

                        com.android.billingclient.api.a_2 client =  BillingManager.billingClient;


                 com.android.billingclient.api.b_2 br = (com.android.billingclient.api.b_2) client;
                final z1.e_2 result;


               // If br.a() is false, the listener is called directly with o_2.m and a null list;
               // if g returns null, it is called with f() and a null list. Both end without a
               // broadcast. A non-null return from g means the scheduled j_2 task answers later,
               // so nothing more happens here.
               if (!br.a()) {
                    result = o_2.m;
                }
                else if (br.g(new j_2
                        (br,"inapp",
                                historyListener), 30000L, new l_2
                        (historyListener), br.d()) == null) {
                                result = br.f();
                } else {
                    return;
                }
               historyListener.a(result, null);
            }

        });



        // The time covers only the call to b; any callback work that runs after b returns is not
        // included.
        Log.i("tablelamp_lite_premium",
                "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime)
                        + "ms");
    }
}
