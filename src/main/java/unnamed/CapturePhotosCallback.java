/*
 * A single ActivityResultCallback class reused for five photo-related activity results of
 * CapturePhotos. The kind chooses both the handler and the type the result object is cast to.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import mic.app.gastosdiarios.files.CapturePhotos;

public final class CapturePhotosCallback implements ActivityResultCallback {
    public final int kind;
    public final CapturePhotos photos;

    public CapturePhotosCallback(CapturePhotos photos, int kind) {
        this.kind = kind;
        this.photos = photos;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Kinds 0 and 3 receive an ActivityResult, 1 a picked Uri, and 2, 4 or any other value a
        // permission Boolean. The delivered result type must match the kind or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                CapturePhotos.onGalleryResult(this.photos, (ActivityResult) obj);
                return;
            case 1:
                CapturePhotos.onGalleryUriPicked(this.photos, (Uri) obj);
                return;
            case 2:
                CapturePhotos.onCameraPermissionResult(this.photos, (Boolean) obj);
                return;
            case 3:
                CapturePhotos.onCameraResult(this.photos, (ActivityResult) obj);
                return;
            default:
                CapturePhotos.onGalleryPermissionResult(this.photos, (Boolean) obj);
                return;
        }
    }
}
