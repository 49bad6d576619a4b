package c.a.b.a.f;

import android.util.Log;

/**
 * STAND-IN for the ads SDK's logger that the ads view (o.b_2) calls.
 */
public class ui {

    public static void d(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
