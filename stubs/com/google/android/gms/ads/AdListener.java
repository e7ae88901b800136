// Stand-in for the ad SDK's ad listener, not the real SDK: with no ad network here, neither
// method is ever called by the stand-in itself.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad failed to load, with the SDK's error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
