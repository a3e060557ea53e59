/*
 * Runnable that, when run, performs one store-screen step on the held ActivityStore, chosen by
 * kind.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityStore;

public final class StoreRunnable implements Runnable {
    public final int kind;
    public final ActivityStore store;

    public StoreRunnable(ActivityStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final void run() {
        // Kind 0 calls queryProductDetailsAsync, 1 finishActivity, and 2
        // queryGooglePlayProductsNow. Kind 3 or any other value calls showRestoreSuccess.
        switch (this.kind) {
            case 0:
                ActivityStore.queryProductDetailsAsync(this.store);
                return;
            case 1:
                ActivityStore.finishActivity(this.store);
                return;
            case 2:
                ActivityStore.queryGooglePlayProductsNow(this.store);
                return;
            default:
                ActivityStore.showRestoreSuccess(this.store);
                return;
        }
    }
}
