// Stand-in for the next-gen Google Mobile Ads SDK: why an ad load failed (a code and a message).
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {
    public static final int CODE_INVALID_REQUEST = 1;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Checks the request the stand-in can judge without a network: it must name an ad unit.
     * Returns null when the request is fine.
     */
    public static LoadAdError check(AdRequest request) {
        if (request == null || request.getAdUnitId().trim().isEmpty()) {
            return new LoadAdError(CODE_INVALID_REQUEST, "The ad request has no ad unit id");
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
