// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package s4;

/** Video options. */
public class t_2 {
    public t_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
