// Stand-in for the ads SDK's listener told when initialising is done, written for this app; not
// the SDK's code.
package b3;

public interface c_2 {
    void a(b_2 status);
}
