// Stand-in for the next-gen Google Mobile Ads SDK: the H5 ads event listener type that
// unnamed/CallbackDispatcher2 implements.
package com.google.android.libraries.ads.mobile.sdk.h5;

public interface OnH5AdsEventListener {
    void onH5AdsEvent(String message);
}
