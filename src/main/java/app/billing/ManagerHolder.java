package app.billing;

import z1.i_2;

public class ManagerHolder
        implements i_2
{

    public final BillingManager manager;

    public ManagerHolder(BillingManager manager) {
        this.manager = manager;
    }
}
