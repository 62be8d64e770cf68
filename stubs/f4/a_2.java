// Stand-in for the billing library's logging and response-bundle helpers, written for this
// app; not the library's code.
package f4;

import android.os.Bundle;
import android.util.Log;

public class a_2 {

    /** Logs an information line. */
    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs a warning line. */
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The response code a bundle holds under "RESPONSE_CODE": 0 when missing, 6 (ERROR) when unreadable. */
    @SuppressWarnings("deprecation")
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            e(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The bundle's "DEBUG_MESSAGE", or "" when there is none. */
    @SuppressWarnings("deprecation")
    public static String d(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message instanceof String) {
            return (String) message;
        }
        return "";
    }
}
