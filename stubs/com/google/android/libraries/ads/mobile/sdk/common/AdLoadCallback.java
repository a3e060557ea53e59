// Stand-in for the next-gen Google Mobile Ads SDK: receives the outcome of an ad load.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(LoadAdError error);
}
