// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package s4;

public class o_2 {
    /** Not-null check. */
    public static void g(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }
}
