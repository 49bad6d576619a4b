package com.google.android.gms.ads;

import android.content.Context;

/**
 * STAND-IN for the ads SDK's ad size, as the ads view (o.b_2) names it: a width and
 * a height in dp, given in pixels for a context's display.
 */
public class d_2 {
    private final int widthDp;
    private final int heightDp;

    public d_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int d(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
