/*
 * Passes each dialog button click, with the dialog and the button id, straight on to
 * AuthActivity.Companion.a.
 */
package unnamed;

import android.content.DialogInterface;

import com.dropbox.core.android.AuthActivity;

public final class AuthDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AuthActivity.Companion.a(dialogInterface, which);
    }
}
