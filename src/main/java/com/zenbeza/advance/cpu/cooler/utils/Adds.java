package com.zenbeza.advance.cpu.cooler.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and interstitial ads shown on the app's screens.
 */
public class Adds {

    public static void BannerAdd(AdView adView) {
        // A plain request with no targeting.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The interstitial is shown only once it has loaded, so a request that does not fill shows
     * nothing.
     */
    public static void inSertionADD(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        // The listener is set before loadAd, so the load callback can't be missed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
