package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the Google Mobile Ads banner view (the SDK is not served by any registry here, and
 * ad services are not rebuilt). It is inflated from the layouts and shows a plain placeholder
 * banner once a request is loaded; no ad is fetched.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and fetches nothing, unlike the SDK, which loads an ad.
     */
    public void loadAd(AdRequest adRequest) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
