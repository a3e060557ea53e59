/*
 * Runnable that calls one of two static FirebaseInstallations methods on a held instance, passing
 * along the boolean captured at construction.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final int id;
    public final FirebaseInstallations installations;
    /**
     * Fixed at construction, so every run of one instance passes the same value.
     */
    public final boolean markTooManyRequests;

    public InstallationsRunnable(FirebaseInstallations installations, boolean markTooManyRequests, int id) {
        this.id = id;
        this.installations = installations;
        this.markTooManyRequests = markTooManyRequests;
    }

    @Override
    public final void run() {
        // Id 0 selects c; any other id selects b.
        switch(id) {
            case 0:
                FirebaseInstallations.c(installations, markTooManyRequests);
                return;
            default:
                FirebaseInstallations.b(installations, markTooManyRequests);
                return;
        }
    }
}
