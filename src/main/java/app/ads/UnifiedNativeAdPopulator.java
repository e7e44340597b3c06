package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Receives the thank-you screen's loaded native ads, for its ad container.
 */
public class UnifiedNativeAdPopulator {
    public final LinearLayout container;

    /**
     * Only the container is kept, not the activity.
     */
    public UnifiedNativeAdPopulator(Activity activity, LinearLayout container) {
        this.container = container;
    }
}
