// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package com.facebook.common;

import android.util.Log;

public class a_2 {
    public static void Z0(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
