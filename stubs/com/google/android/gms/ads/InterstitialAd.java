// Stand-in for the ad SDK's interstitial ad, not the real SDK: there is no ad network here, so a
// load never completes, isLoaded() answers false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad; none ever arrives, so the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the listener for load and failure. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad has loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void show() {
    }
}
