package com.google.android.gms.ads.m;

/**
 * STAND-IN for the ads SDK's ad that the callbacks (m.d_2) receive.
 */
public interface c_2 {
}
