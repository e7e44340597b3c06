package app.ads;

import android.app.Activity;
import android.view.View;

import com.hello.india.hdvideo.allvideodownload.freevideodownloader.R;

import s4.c_2;

/**
 * Hides the thank-you screen's native ad container when no ad comes.
 */
public class ThankyouAdVisibilityListener extends c_2 {
    public final Activity activity;

    public ThankyouAdVisibilityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Looked up when the failure arrives. The activity's content must hold native_ad_container
        // by then, or this throws.
        activity.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
    }
}
