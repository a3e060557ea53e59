// Stand-in for the next-gen Google Mobile Ads SDK: an interstitial ad. Loading reports success on
// the main looper; showing displays nothing and can happen once per loaded ad.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.check(request);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new InterstitialAd(request.getAdUnitId()));
            }
        });
    }

    public void show(Activity activity) {
        if (shown) {
            Log.w(TAG, "The interstitial " + adUnitId + " was already shown; load a new one.");
            return;
        }
        shown = true;
        Log.i(TAG, "Interstitial " + adUnitId + " shown over " + activity.getLocalClassName());
    }
}
