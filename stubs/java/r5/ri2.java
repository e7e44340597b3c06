// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

import s4.c_2;

/** Wraps the ad listener. */
public class ri2 {
    public final c_2 listener;

    public ri2(c_2 listener) {
        this.listener = listener;
    }
}
