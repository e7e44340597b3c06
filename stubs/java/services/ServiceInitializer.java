// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package services;

import android.content.Context;

public class ServiceInitializer {
    public static void initialize(Context context) {
    }
}
