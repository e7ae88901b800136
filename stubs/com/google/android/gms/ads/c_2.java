// Stand-in for the ad SDK's ad request and its builder, not the real SDK: a request holds nothing.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
