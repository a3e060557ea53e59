/*
 * Receives two kinds of completion callback for ActivityMain: one from a location request and one
 * from PurchaseManager. Each callback passes the stored activity, with any results, to a static
 * ActivityMain method.
 */
package unnamed;

import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.server.RequestLocationV2;
import mic.app.gastosdiarios.utils.PurchaseManager;

public final class MainFinishListener implements PurchaseManager.OnFinishedListener,
        RequestLocationV2.OnFinished {

    public final ActivityMain activity;

    @Override
    public final void onFinish(boolean isGeoDefined, String ip, String countryCode) {
        ActivityMain.onLocationResult(this.activity, isGeoDefined, ip, countryCode);
    }

    @Override
    public void finish() {
        ActivityMain.refreshViews(this.activity);
    }

    public MainFinishListener(ActivityMain mainActivity) {
        this.activity = mainActivity;
    }
}
