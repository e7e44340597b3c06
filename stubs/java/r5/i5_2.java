// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

/** Wraps the listener of loaded native ads. */
public class i5_2 {
    public i5_2(Object loadedListener) {
    }
}
