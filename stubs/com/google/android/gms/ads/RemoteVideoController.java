// Stand-in for the ads SDK's remote video controller, written for this app; not the SDK's code.
package com.google.android.gms.ads;

import android.os.RemoteException;

public interface RemoteVideoController {
    void setVideoLifecycleCallbacks(VideoLifecycleCallbacksWrapper callbacks) throws RemoteException;
}
