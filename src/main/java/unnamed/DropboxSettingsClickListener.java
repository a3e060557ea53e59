/*
 * Routes clicks on the Dropbox settings screen to one of three static handlers of the activity,
 * chosen by the kind fixed at construction.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityDropboxSettings;

public final class DropboxSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDropboxSettings activity;

    public DropboxSettingsClickListener(ActivityDropboxSettings activityDropboxSettings, int kind) {
        this.kind = kind;
        this.activity = activityDropboxSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 reaches the close handler and 1 the disable handler; 2 and every other value
        // reach the enable handler, so an unexpected kind is handled as enable rather than
        // failing.
        switch (this.kind) {
            case 0:
                ActivityDropboxSettings.handleCloseClick(this.activity, view);
                return;
            case 1:
                ActivityDropboxSettings.handleDisableClick(this.activity, view);
                return;
            default:
                ActivityDropboxSettings.handleEnableClick(this.activity, view);
                return;
        }
    }
}
