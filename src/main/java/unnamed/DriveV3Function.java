/*
 * Lets DriveV3 hand its callbacks to code that expects a Kotlin Function1. Each instance binds one
 * DriveV3 and a kind. invoke casts the incoming value to the back-press callback, signed-in
 * account, String or FileList that the chosen handler takes, and returns whatever that handler
 * returns.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.model.FileList;

import kotlin.jvm.functions.Function1;

import mic.app.gastosdiarios.google.DriveV3;

public final class DriveV3Function implements Function1 {
    // Selects which target this instance calls.
    public final int kind;
    public final DriveV3 driveV3;

    public DriveV3Function(DriveV3 driveV3, int i) {
        this.kind = i;
        this.driveV3 = driveV3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object drive = this.driveV3;
        // Kinds 2, 4, 6 and 7 expect a String, while 3, 5 and the default expect a FileList; the
        // default also catches every kind above 7, so an unlisted kind is handled as an app-folder
        // search result.
        switch (this.kind) {
            case 0:
                return DriveV3.onBackPressedFinish((DriveV3) drive, (OnBackPressedCallback) obj);
            case 1:
                return DriveV3.onSignedIn((DriveV3) drive, (GoogleSignInAccount) obj);
            case 2:
                return DriveV3.onAppFolderCreated((DriveV3) drive, (String) obj);
            case 3:
                return DriveV3.onFileSearchResult((DriveV3) drive, (FileList) obj);
            case 4:
                return DriveV3.onFileCreated((DriveV3) drive, (String) obj);
            case 5:
                return DriveV3.onBackupListLoaded((DriveV3) drive, (FileList) obj);
            case 6:
                return DriveV3.onFolderRenamed((DriveV3) drive, (String) obj);
            case 7:
                return DriveV3.onFileOverwritten((DriveV3) drive, (String) obj);
            default:
                return DriveV3.onAppFolderSearched((DriveV3) drive, (FileList) obj);
        }
    }
}
