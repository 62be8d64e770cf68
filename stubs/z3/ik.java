// Stand-in for the ads SDK's remote video controller, written for this app; not the SDK's code.
package z3;

import android.os.RemoteException;

public interface ik {
    void b3(el callbacks) throws RemoteException;
}
