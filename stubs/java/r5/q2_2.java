// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

import u4.c_2;

/** Wraps native ad options. */
public class q2_2 {
    public q2_2(c_2 options) {
    }
}
