// Stand-in for the ads SDK's wrapper that hands video callbacks to the remote controller, written
// for this app; not the SDK's code.
package z3;

import com.google.android.gms.ads.c_2;

public class el {
    public final c_2.a_2 a;

    public el(c_2.a_2 callbacks) {
        this.a = callbacks;
    }
}
