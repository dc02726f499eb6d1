// Stand-in for the Google Mobile Ads SDK's interstitial ad: not the real library (see BaseAdView).
// A request never fills, so onAdLoaded is never called and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Shows nothing, unlike the SDK.
     */
    public void show() {
    }
}
