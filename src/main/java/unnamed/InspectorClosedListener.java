/*
 * Receives the ad inspector close callback, which carries an AdInspectorError, and passes it
 * unchanged to u51.a when kind is 0 or to v51.a for any other kind. The listener holds nothing but
 * kind, because both targets are static.
 */
package unnamed;

import ads_mobile_sdk.u51;
import ads_mobile_sdk.v51;

import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError;
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener;

/**
 * Forwards the ad inspector close result to u51 or v51; kind selects which.
 */
public final class InspectorClosedListener implements OnAdInspectorClosedListener {
    public final int kind;

    public InspectorClosedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        switch (kind) {
            case 0:
                u51.a(adInspectorError);
                return;
            default:
                v51.a(adInspectorError);
        }
    }
}
