// Stand-in for the billing library's service connection: holds the connection listener until
// the connection is ended, written for this app; not the library's code. No service is ever
// bound in the stand-in, so the callbacks are not expected to be called.
package z1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class n_2 implements ServiceConnection {

    /** Lock guarding b and c. */
    public final Object a = new Object();
    /** Whether the connection was ended. */
    public boolean b;
    /** The connection listener; null once ended. */
    public c_2 c;

    public n_2(c_2 listener) {
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // No service in the stand-in.
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        c_2 listener;
        synchronized (a) {
            listener = b ? null : c;
        }
        if (listener != null) {
            listener.b();
        }
    }
}
