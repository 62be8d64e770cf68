// Stand-in for the billing library's time-out answer for product-details and purchase-history
// queries: SERVICE_TIMEOUT with no list, written for this app; not the library's code.
package z1;

public class l_2 implements Runnable {

    private final i_2 detailsListener;
    private final f_2 historyListener;

    public l_2(i_2 listener) {
        this.detailsListener = listener;
        this.historyListener = null;
    }

    public l_2(f_2 listener) {
        this.detailsListener = null;
        this.historyListener = listener;
    }

    @Override
    public void run() {
        if (detailsListener != null) {
            detailsListener.a(o_2.n, null);
        } else {
            historyListener.a(o_2.n, null);
        }
    }
}
