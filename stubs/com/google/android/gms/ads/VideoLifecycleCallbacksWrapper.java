// Stand-in for the ads SDK's wrapper that hands video callbacks to the remote controller, written
// for this app; not the SDK's code.
package com.google.android.gms.ads;

public class VideoLifecycleCallbacksWrapper {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public VideoLifecycleCallbacksWrapper(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
