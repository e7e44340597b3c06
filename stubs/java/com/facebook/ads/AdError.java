// Stand-in for the Audience Network SDK (not served here). No ad service exists: nothing ever loads.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
