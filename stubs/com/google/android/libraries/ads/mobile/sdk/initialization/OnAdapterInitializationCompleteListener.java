// Stand-in for the next-gen Google Mobile Ads SDK: told when MobileAds.initialize has finished.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {
    void onAdapterInitializationComplete(InitializationStatus status);
}
