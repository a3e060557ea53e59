/*
 * isFromGallery only tests whether a Uri was given. The name-only constructor always yields false,
 * and the two-argument one yields true unless it is passed a null Uri.
 */
package mic.app.gastosdiarios.models;

import android.net.Uri;

/**
 * A photo attached to a record: its file name and, when it was just taken or picked from the
 * gallery, the Uri it is read from.
 */
public class ModelPhoto {

    private final String name;
    private final Uri uri;

    public ModelPhoto(String name) {
        this.name = name;
        this.uri = null;
    }

    public ModelPhoto(String name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isFromGallery() {
        return uri != null;
    }
}
