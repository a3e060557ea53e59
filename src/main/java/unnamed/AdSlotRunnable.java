/*
 * Runnable that carries an ad slot and a follow-up callback. When run, it hands both to one of two
 * static banner handlers, chosen by the kind fixed at construction.
 */
package unnamed;

import mic.app.gastosdiarios.ads_next_gen.AdSlot;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.BannerManager$getItemBanner$2;

public final class AdSlotRunnable implements Runnable {
    public final int kind;
    public final AdSlot slot;
    public final Runnable callback;

    public AdSlotRunnable(AdSlot adSlot, Runnable runnable, int kind) {
        this.kind = kind;
        this.slot = adSlot;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        // Kind 0 selects failItemBanner on BannerManager. Every other value, not just 1, goes to
        // the getItemBanner handler's markItemFailed.
        switch (this.kind) {
            case 0:
                BannerManager.failItemBanner(this.slot, this.callback);
                return;
            default:
                BannerManager$getItemBanner$2.markItemFailed(this.slot, this.callback);
                return;
        }
    }
}
