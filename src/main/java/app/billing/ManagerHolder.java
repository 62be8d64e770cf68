/*
 * Callback that stores the SKU details list it receives, null included and whatever the result
 * code, into its BillingManager's skuDetailsList.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import z1.i_2;

public class ManagerHolder
        implements i_2
{

    public final BillingManager manager;

    public ManagerHolder(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(z1.e_2 billingResult, List<SkuDetails> list) {
        manager.skuDetailsList = list;
    }
}
