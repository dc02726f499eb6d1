// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): not the real
// library. An ad view shows a plain grey "Ad" placeholder, and a request never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The SDK's BaseAdView extends ViewGroup, not TextView.
 */
public class BaseAdView extends TextView {

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    /** No ad network is reached, so the placeholder stays. */
    public void loadAd(AdRequest request) {
    }
}
