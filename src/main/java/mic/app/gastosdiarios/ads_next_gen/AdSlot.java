/*
 * Holds the loaded banner of one list ad place; setLoaded and setFailed are package-private, so
 * only BannerManager changes it, and isLoaded is whether a view is held.
 */
package mic.app.gastosdiarios.ads_next_gen;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * One banner place in a list. It is empty until BannerManager.getItemBanner has loaded its banner;
 * a slot whose banner failed stays empty.
 */
public class AdSlot {
    private AdView adView = null;

    public boolean isLoaded() {
        return adView != null;
    }

    public AdView getAdView() {
        return adView;
    }

    void setLoaded(AdView adView) {
        this.adView = adView;
    }

    void setFailed() {
        this.adView = null;
    }
}
