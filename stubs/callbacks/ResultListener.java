// Stand-in for the ads SDK's listener told when initialising is done, written for this app; not
// the SDK's code.
package callbacks;

public interface ResultListener {
    void onResult(Result result);
}
