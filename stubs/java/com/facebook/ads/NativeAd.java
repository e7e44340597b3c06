// Stand-in for the Audience Network SDK (not served here). No ad service exists: nothing ever loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }
}
