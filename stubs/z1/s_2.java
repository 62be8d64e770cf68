// Stand-in for the billing library's time-out answer for an acknowledge call: SERVICE_TIMEOUT,
// written for this app; not the library's code.
package z1;

public class s_2 implements Runnable {

    private final b_2 listener;

    public s_2(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(o_2.n);
    }
}
