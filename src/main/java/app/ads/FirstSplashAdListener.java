package app.ads;

import android.content.Context;

import s4.c_2;

/**
 * The screen shows its interstitial itself, when it moves on, if one has loaded by then.
 */
public class FirstSplashAdListener extends c_2 {
    /**
     * Holds no state; all behaviour is the superclass's.
     */
    public FirstSplashAdListener(Context context) {
    }
}
