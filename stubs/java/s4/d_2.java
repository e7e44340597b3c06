// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package s4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import r5.ck2;

/** A native ad loader: a loads, which ends in the listener's failure callback. */
public class d_2 {
    private final ck2 builder;

    public d_2(Context context, ck2 builder) {
        this.builder = builder;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.listener != null) builder.listener.onAdFailedToLoad(3);
        });
    }
}
