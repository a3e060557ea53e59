package unnamed;

import ads_mobile_sdk.ds0;
import ads_mobile_sdk.lv2;
import ads_mobile_sdk.r00;
import ads_mobile_sdk.xo1;

import android.view.View;

import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.snackbar.Snackbar;

import mic.app.gastosdiarios.activities.ActivityContact;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.activities.ActivityStore;
import mic.app.gastosdiarios.activities.ActivityWelcome;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.dropbox.ActivityDropboxAuth;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.taptargetview.TapTargetView;

/**
 * One click listener for many screens. The id decides both the target type and the handler, and
 * the caller must keep them consistent or the cast throws.
 */
public final class ClickDispatch implements View.OnClickListener {
    public final int id;
    /**
     * For id 6 this is a HolderChartPie, even though the handler belongs to AdapterCardViews.
     */
    public final Object target;

    public ClickDispatch(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(id) {
            case 0:
                ActivityContact.m((ActivityContact) target, view);
                return;
            case 1:
                ActivityDatabase.l((ActivityDatabase) target, view);
                return;
            case 2:
                ActivityDropboxAuth.l((ActivityDropboxAuth) target, view);
                return;
            case 3:
                ActivityShowPhotos.m((ActivityShowPhotos) target, view);
                return;
            case 4:
                ActivityStore.l((ActivityStore) target, view);
                return;
            case 5:
                ActivityWelcome.l((ActivityWelcome) target, view);
                return;
            // The handler is a static method on the adapter that receives the holder as its owner.
            case 6:
                AdapterCardViews.p((HolderChartPie) target, view);
                return;
            case 7:
                DialogLoading.E((DialogLoading) target, view);
                return;
            case 8:
                DriveV3.C((DriveV3) target, view);
                return;
            case 9:
                DropboxV7.c((DropboxV7) target, view);
                return;
            case 10:
                MaterialButtonGroup.c((MaterialButtonGroup) target, view);
                return;
            case 11:
                Snackbar.A((Snackbar) target, view);
                return;
            case 12:
                TapTargetView.c((TapTargetView) target, view);
                return;
            case 13:
                ds0.a((ds0) target, view);
                return;
            // The target is cast to lv2, but the static handler lives on r00.
            case 14:
                r00.a((lv2) target, view);
                return;
            // Every id above 14 ends up here as an xo1 target.
            default:
                xo1.a((xo1) target, view);
                return;
        }
    }
}
