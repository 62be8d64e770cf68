// Stand-in for the billing library's fixed results, written for this app; not the library's
// code.
package z1;

public class o_2 {

    /** FEATURE_NOT_SUPPORTED (acknowledge). */
    public static final e_2 b = result(-2);
    /** FEATURE_NOT_SUPPORTED (extra buy-intent params). */
    public static final e_2 g = result(-2);
    /** FEATURE_NOT_SUPPORTED (offer tokens). */
    public static final e_2 h = result(-2);
    /** DEVELOPER_ERROR. */
    public static final e_2 j = result(5);
    /** SERVICE_DISCONNECTED. */
    public static final e_2 m = result(-1);
    /** SERVICE_TIMEOUT. */
    public static final e_2 n = result(-3);
    /** FEATURE_NOT_SUPPORTED (subscriptions). */
    public static final e_2 o = result(-2);
    /** FEATURE_NOT_SUPPORTED (multi-item purchases). */
    public static final e_2 p = result(-2);

    /** A result with the given response code. */
    public static e_2 result(int code) {
        e_2 result = new e_2();
        result.a = code;
        return result;
    }
}
