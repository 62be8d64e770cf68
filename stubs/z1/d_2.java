// Stand-in for the billing library's buy-flow params: the fields BillingManager sets, written
// for this app; not the library's code.
package z1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class d_2 {

    /** Whether the product carries a package name. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Old purchase token. */
    public String c;
    /** Obfuscated profile id. */
    public String d;
    /** Proration mode. */
    public int e;
    /** The products to buy. */
    public ArrayList<SkuDetails> f;
    /** Whether this is a VR purchase. */
    public boolean g;
}
