// Stand-in for the next-gen Google Mobile Ads SDK: the reward a watched rewarded ad grants.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public final class RewardItem {
    public static final String DEFAULT_TYPE = "reward";

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
