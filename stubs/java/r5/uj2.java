// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

public class uj2 {
    public static final uj2 j = new uj2();
    public final hj2 b = new hj2();
}
