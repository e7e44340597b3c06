// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package s4;

/** An ad request. */
public class e_2 {
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
