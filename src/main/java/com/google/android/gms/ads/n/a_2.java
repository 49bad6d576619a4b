/*
 * Declares two accessors: S returns a String and V returns an int.
 */
package com.google.android.gms.ads.n;

public abstract interface a_2 {
    public abstract String S();
    public abstract int V();
}
