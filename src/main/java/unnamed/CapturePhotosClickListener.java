/*
 * Click listener that forwards the clicked view to one of three photo click handlers on
 * CapturePhotos, chosen by kind.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.files.CapturePhotos;

public final class CapturePhotosClickListener implements View.OnClickListener {
    public final int kind;
    public final CapturePhotos photos;

    public CapturePhotosClickListener(CapturePhotos capturePhotos, int kind) {
        this.kind = kind;
        this.photos = capturePhotos;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 select the first and second handler, and any other kind falls through to
        // the third.
        switch (this.kind) {
            case 0:
                CapturePhotos.onFirstPhotoClick(this.photos, view);
                return;
            case 1:
                CapturePhotos.onSecondPhotoClick(this.photos, view);
                return;
            default:
                CapturePhotos.onThirdPhotoClick(this.photos, view);
                return;
        }
    }
}
