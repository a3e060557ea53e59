/*
 * Click listener whose two Object slots are cast at click time according to the code. Code 0
 * treats them as a Snackbar and its action listener. Any other code treats them as an
 * AppUpdateManager and a Dialog for UpdateManager.onCompleteButtonClick.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;

import mic.app.gastosdiarios.utils.UpdateManager;

public final class DispatchClickListener implements View.OnClickListener {
    // 0 forwards to the Snackbar action, anything else to the update dialog.
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                // A code paired with the wrong objects is not detected at construction; it throws
                // ClassCastException only on the first click.
                Snackbar.z((Snackbar) target, (View.OnClickListener) argument, view);
                return;
            default:
                UpdateManager.onCompleteButtonClick((AppUpdateManager) target, (Dialog) argument, view);
                return;
        }
    }
}
