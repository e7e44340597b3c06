// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package s4;

/** The ad listener. */
public abstract class c_2 {
    public void onAdFailedToLoad(int errorCode) {
    }
}
