// Stand-in for the next-gen Google Mobile Ads SDK: what a finished initialization reports.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationStatus {
    private final String applicationId;

    public InitializationStatus(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
