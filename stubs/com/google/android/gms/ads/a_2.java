// Stand-in for the ad SDK's ad listener, not the real SDK: with no ad network here, neither
// method is ever called by the stand-in itself.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad has loaded. */
    public void a() {
    }

    /** The ad failed to load, with the SDK's error code. */
    public void a(int errorCode) {
    }
}
