package com.google.android.gms.ads;

/**
 * STAND-IN for the ads SDK's ad listener, as the ads view (o.b_2) names it.
 */
public abstract class a_2 {
}
