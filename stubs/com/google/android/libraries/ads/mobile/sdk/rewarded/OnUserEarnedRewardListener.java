// Stand-in for the next-gen Google Mobile Ads SDK: told when the user earns a rewarded ad's reward.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
