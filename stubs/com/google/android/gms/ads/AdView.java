// Stand-in for the ad SDK's banner view, not the real SDK: an empty view that a layout can hold;
// with no ad network here, a load never completes and it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner; none ever arrives. */
    public void loadAd(AdRequest request) {
    }
}
