// Stand-in for the ad SDK's ad request and its builder, not the real SDK: a request holds nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
