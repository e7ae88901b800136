// Stand-in for the ad SDK's interstitial ad, not the real SDK: there is no ad network here, so a
// load never completes, a() (loaded?) answers false and b() (show) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad; none ever arrives, so the listener is never called. */
    public void a(c_2 request) {
    }

    /** Sets the listener for load and failure. */
    public void a(a_2 listener) {
    }

    /** Whether an ad has loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
