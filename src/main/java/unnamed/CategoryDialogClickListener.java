/*
 * Turns a click inside a dialog into a call on ActivityEditCategories, passing the activity, the
 * dialog and the clicked view. Kind 0 routes to the delete-items confirmation handler, and any
 * other value routes to the remove-icon confirmation handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.activities.ActivityEditCategories;

public final class CategoryDialogClickListener implements View.OnClickListener {
    // Selects which target this instance calls.
    public final int kind;
    public final ActivityEditCategories activity;
    public final Dialog dialog;

    public CategoryDialogClickListener(ActivityEditCategories activityEditCategories, Dialog dialog, int i) {
        this.kind = i;
        this.activity = activityEditCategories;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Dialog dialog = this.dialog;
        ActivityEditCategories activityEditCategories = this.activity;
        // Only 0 is tested, so every other kind, negative ones included, falls through to
        // onConfirmRemoveIcon.
        switch (i) {
            case 0:
                ActivityEditCategories.onConfirmDeleteItems(activityEditCategories, dialog, view);
                return;
            default:
                ActivityEditCategories.onConfirmRemoveIcon(activityEditCategories, dialog, view);
                return;
        }
    }
}
