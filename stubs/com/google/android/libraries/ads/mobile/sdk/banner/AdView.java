// Stand-in for the next-gen Google Mobile Ads SDK: a banner ad view. It shows nothing (an empty
// frame of banner height once loaded); loading reports its result on the main looper.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public class AdView extends FrameLayout {
    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request, AdLoadCallback<AdView> callback) {
        mainHandler.post(() -> {
            LoadAdError error = LoadAdError.check(request);
            if (error == null && destroyed) {
                error = new LoadAdError(LoadAdError.CODE_INVALID_REQUEST, "The ad view was destroyed");
            }
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            // The height here is always 50 dp, whatever the request asks for, whereas in the SDK a
            // banner takes the height of the ad size it requests.
            setMinimumHeight(Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density));
            requestLayout();
            callback.onAdLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        setMinimumHeight(0);
        removeAllViews();
    }
}
