/*
 * Owns the banner AdViews of one screen: setBanner loads the bottom banner into the activity's
 * layoutBanner container, getItemBanner loads list banners into AdSlots, and the screen must
 * forward its lifecycle through setPause, setResume and setDestroy. A bottom banner that finishes
 * loading while paused is parked and shown on resume. setDestroy destroys every banner created,
 * and a licence check before each load and on resume removes the bottom banner.
 */
package mic.app.gastosdiarios.ads_next_gen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.PurchaseManager;

/**
 * Places the bottom banner of a screen in its R.id.layoutBanner container and loads the banners of
 * list ad slots. Nothing is loaded once the app is licensed. The floating button, when given, is
 * moved up so that it does not cover a loaded banner.
 */
public class BannerManager {
    private static final String TAG = "AD_BANNER";

    private final Context context;
    private final View floatingButton;
    private final PurchaseManager purchaseManager;
    /**
     * Every list banner requested, kept only so that setDestroy can destroy them; the list is
     * cleared nowhere else.
     */
    private final List<AdView> itemBanners = new ArrayList<>();

    /**
     * The latest bottom banner requested; a load callback whose ad is not this one is ignored.
     */
    private AdView bannerView = null;
    /**
     * A bottom banner that loaded while paused, waiting for setResume to show it.
     */
    private AdView pendingBanner = null;
    private boolean paused = false;

    public BannerManager(Context context, View floatingButton) {
        this.context = context;
        this.floatingButton = floatingButton;
        this.purchaseManager = new PurchaseManager(context);
    }

    /**
     * Loads the banner of the given ad unit into the screen's banner container, replacing the one
     * shown before. A licensed app gets no banner and the container is hidden.
     */
    public void setBanner(@StringRes int adUnitId) {
        ViewGroup container = getBannerContainer();
        if (container == null) {
            Log.i(TAG, "setBanner(): this screen has no banner container.");
            return;
        }
        if (purchaseManager.isLicensed()) {
            removeBanner(container);
            return;
        }
        // The previous banner is destroyed and any parked one dropped before the new request.
        if (bannerView != null) bannerView.destroy();
        pendingBanner = null;

        AdView adView = new AdView(context);
        // Stored before loading so the callback can tell whether it still belongs to the newest
        // request.
        bannerView = adView;
        AdRequest adRequest = new AdRequest.Builder(context.getString(adUnitId)).build();
        adView.loadAd(adRequest, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                Log.i(TAG, "setBanner.onAdLoaded()");
                // Posting to the container runs the view work on the main thread, whatever thread
                // the callback came on.
                container.post(() -> {
                    // A later setBanner or setDestroy has replaced bannerView, so this older ad is
                    // not shown.
                    if (ad != bannerView) return;
                    if (paused) {
                        pendingBanner = ad;
                    } else {
                        showBanner(container, ad);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed bottom banner leaves the container as it was, and no retry is made.
                Log.i(TAG, "setBanner.onAdFailedToLoad(): " + error.getMessage() + " (" + error.getCode() + ")");
            }
        });
    }

    /**
     * Loads one list banner for the slot. onReady runs when the slot has its answer, loaded or
     * failed, so the list can redraw that slot.
     */
    public void getItemBanner(AdSlot adSlot, Runnable onReady) {
        // A licensed app returns without running onReady, so the slot stays empty and nothing is
        // redrawn.
        if (purchaseManager.isLicensed()) return;
        AdView adView = new AdView(context);
        // Tracked before loading so setDestroy also destroys banners still loading.
        itemBanners.add(adView);
        AdRequest adRequest = new AdRequest.Builder(context.getString(R.string.id_admob_banner_list)).build();
        adView.loadAd(adRequest, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                // The slot is filled and onReady run on the main thread, so the list can redraw
                // from onReady directly.
                new Handler(Looper.getMainLooper()).post(() -> {
                    adSlot.setLoaded(ad);
                    onReady.run();
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.i(TAG, "getItemBanner.onAdFailedToLoad(): " + error.getMessage() + " (" + error.getCode() + ")");
                new Handler(Looper.getMainLooper()).post(() -> {
                    adSlot.setFailed();
                    onReady.run();
                });
            }
        });
    }

    /**
     * A licence bought while the screen was away removes the banner; a banner that loaded while
     * paused is shown now.
     */
    public void setResume() {
        paused = false;
        ViewGroup container = getBannerContainer();
        if (container == null) return;
        // Checked again here because a licence may have been bought while the screen was away.
        if (purchaseManager.isLicensed()) {
            removeBanner(container);
        } else if (pendingBanner != null) {
            showBanner(container, pendingBanner);
            pendingBanner = null;
        }
    }

    public void setPause() {
        // Loading carries on while paused; only showing is held back, through pendingBanner.
        paused = true;
    }

    /**
     * Meant for the screen's onDestroy; afterwards any late bottom-banner callback is ignored,
     * since its ad no longer equals bannerView.
     */
    public void setDestroy() {
        if (bannerView != null) bannerView.destroy();
        bannerView = null;
        pendingBanner = null;
        for (AdView adView : itemBanners) adView.destroy();
        itemBanners.clear();
    }

    private ViewGroup getBannerContainer() {
        // Only an Activity can hold the container; any other context gets no bottom banner.
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(R.id.layoutBanner);
            if (view instanceof ViewGroup) return (ViewGroup) view;
        }
        return null;
    }

    private void showBanner(ViewGroup container, AdView adView) {
        // An AdView already in a parent must be taken out first, as addView throws for a child
        // that has one.
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        // Posted so the container is laid out first and getHeight returns the banner's height
        // rather than 0.
        container.post(() -> refreshFloatingButton(container));
    }

    private void removeBanner(ViewGroup container) {
        if (bannerView != null) bannerView.destroy();
        bannerView = null;
        pendingBanner = null;
        container.removeAllViews();
        container.setVisibility(View.GONE);
        // Called directly, since a hidden container puts the button back to 0 whatever its height.
        refreshFloatingButton(container);
    }

    /**
     * The floating button sits at the bottom of the screen, so it is lifted by the height of a
     * visible banner container and put back when there is none.
     */
    private void refreshFloatingButton(ViewGroup container) {
        if (floatingButton == null) return;
        // For example, a visible container 150 px high gives a translation of -150; a hidden or
        // empty one gives 0.
        boolean bannerShown = container.getVisibility() == View.VISIBLE && container.getChildCount() > 0;
        floatingButton.setTranslationY(bannerShown ? -container.getHeight() : 0f);
    }
}
