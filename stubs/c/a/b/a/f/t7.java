package c.a.b.a.f;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;

/**
 * STAND-IN for the ads SDK's holder of a banner's listener, size and ad unit id, which the first
 * commit's ads view (o.b_2) reads and writes.
 */
public class t7 {
    private a_2 adListener;
    private d_2 adSize;
    private String adUnitId;

    public a_2 b() {
        return adListener;
    }

    public d_2 c() {
        return adSize;
    }

    public String e() {
        return adUnitId;
    }

    public void n(a_2 adListener) {
        this.adListener = adListener;
    }

    public void o(d_2 adSize) {
        this.adSize = adSize;
    }

    public void p(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
