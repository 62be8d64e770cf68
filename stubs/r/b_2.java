// Stand-in for the ads SDK's logger, written for this app; not the SDK's code.
package r;

import android.util.Log;

public class b_2 {
    public static void g(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
