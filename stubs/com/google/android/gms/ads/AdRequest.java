// Stand-in for the ads SDK's ad request, written for this app; not the SDK's code.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
