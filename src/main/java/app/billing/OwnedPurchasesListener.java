/*
 * Forwards an owned-purchases answer to BillingManager.sendPurchasesBroadcast with action
 * "inappBroadcastOwner", so a broadcast goes out only when the premium SKU is found.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import z1.g_2;

public class OwnedPurchasesListener implements g_2 {
    public final BillingManager manager;
    public OwnedPurchasesListener(BillingManager manager) {
        this.manager = manager;
    }
    @Override
    public void a(z1.e_2 billingResult,
                                  List<Purchase> list) {
        BillingManager.sendPurchasesBroadcast(this.manager, billingResult, list, "inappBroadcastOwner");
    }
}
