// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

import android.content.Context;

/** Makes the native ad loader's builder. */
public class qj2 {
    public qj2(hj2 clientApi, Context context, String adUnitId, gb adapterCreator) {
    }

    public ck2 b(Context context, boolean unused) {
        return new ck2();
    }
}
