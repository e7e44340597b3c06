/*
 * Toggles one container view from the ad callbacks: VISIBLE on onAdLoaded and GONE on onError.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

/**
 * Shows the ad's container once an ad loads and hides it when none comes.
 */
public class BannerAdListener implements NativeAdListener {
    public final View container;

    /**
     * Keeps only the card as the container; none of the other arguments is stored.
     */
    public BannerAdListener(Context context, CardView card, NativeBannerAd ad, Context activity, LinearLayout[] adViews, NativeAdLayout layout) {
        this(card);
    }

    /**
     * Lets subclasses pass whichever view should toggle, such as a banner row.
     */
    protected BannerAdListener(View container) {
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.setVisibility(View.VISIBLE);
    }
}
