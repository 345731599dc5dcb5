/*
 * Stand-in for the ad service's AdRequest: the ad service is not rebuilt here. It holds nothing;
 * it only lets the app build a request and hand it to the AdView stand-in.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
