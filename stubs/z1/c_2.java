// Stand-in for the billing library's connection (setup) listener, written for this app; not
// the library's code.
package z1;

public interface c_2 {

    /** Setup finished with the given result. */
    void a(e_2 result);

    /** The service was disconnected. */
    void b();
}
