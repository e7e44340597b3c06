package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * The second splash's native ad: its banner row shows once an ad loads and hides when none comes.
 */
public class NativeAdRenderer extends BannerAdListener {
    public NativeAdRenderer(Context context, LinearLayout banner, NativeAd ad, Context activity, NativeAdLayout layout) {
        // The banner row is the view shown on load and hidden on error.
        super(banner);
    }
}
