// Stand-in for the next-gen Google Mobile Ads SDK: a rewarded ad. Loading reports success on the
// main looper; showing displays nothing and reports the ad's reward to the listener, once.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * This stub never contacts a network or displays an ad: any request with a non-empty ad unit id
 * loads, and show posts a fixed reward of type "reward", amount 1, to the listener whether or not
 * anything was watched.
 */
public final class RewardedAd {
    private static final String TAG = "RewardedAd";

    private final String adUnitId;
    private final RewardItem reward;
    private boolean shown;

    private RewardedAd(String adUnitId, RewardItem reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.check(request);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedAd(request.getAdUnitId(), new RewardItem(RewardItem.DEFAULT_TYPE, 1)));
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            Log.w(TAG, "The rewarded ad " + adUnitId + " was already shown; load a new one.");
            return;
        }
        shown = true;
        Log.i(TAG, "Rewarded ad " + adUnitId + " shown over " + activity.getLocalClassName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(reward));
    }
}
