// Stand-in for the next-gen Google Mobile Ads SDK (not served here): initialization keeps the app id
// it is given and reports completion on the main looper; no ad network is contacted.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {
    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationConfig config,
                                  OnAdapterInitializationCompleteListener listener) {
        if (config.getApplicationId().trim().isEmpty()) {
            throw new IllegalArgumentException("The application id must not be empty");
        }
        Log.i(TAG, "initialize(" + config.getApplicationId() + ") for " + context.getPackageName());
        InitializationStatus done = new InitializationStatus(config.getApplicationId());
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdapterInitializationComplete(done));
        }
    }
}
