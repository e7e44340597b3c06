// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package u4;

import s4.t_2;

/** Native ad options. */
public class c_2 {
    public static class a_2 {
        public t_2 d;

        public c_2 a() {
            return new c_2();
        }
    }
}
