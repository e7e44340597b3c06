// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package s4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial: d sets the unit id, b loads, c sets the listener, a tells if loaded, f shows. */
public class l_2 {
    private c_2 listener;

    public l_2(Context context) {
    }

    public void d(String adUnitId) {
    }

    /** The load ends in the listener's failure callback, posted on the main looper. */
    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(3);
        });
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}
