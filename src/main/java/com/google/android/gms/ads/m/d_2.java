/*
 * Declares six callback methods, each given a c_2, with p also receiving an int named progress.
 */
package com.google.android.gms.ads.m;

public abstract interface d_2 {

    public abstract void a(c_2 ad);
    public abstract void b(c_2 ad);
    public abstract void i(c_2 ad);
    public abstract void l(c_2 ad);
    public abstract void p(c_2 ad, int progress);
    public abstract void r(c_2 ad);
}
