// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

/** The client API. */
public class hj2 {
}
