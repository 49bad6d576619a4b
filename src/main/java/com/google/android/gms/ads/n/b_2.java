/*
 * Declares seven void methods, where W takes an int position and X takes an a_2 item.
 */
package com.google.android.gms.ads.n;

public abstract interface b_2 {

    public abstract void R();
    public abstract void W(int position);
    public abstract void X(a_2 item);
    public abstract void i();
    public abstract void j();
    public abstract void n();
    public abstract void p();
}
