/*
 * Shares one file with another app. The file becomes a content URI from the FileProvider
 * registered under AUTHORITY, which goes into an ACTION_SEND intent with its MIME type, name and
 * optional recipient; the intent is started through the system chooser. A missing file, or no app
 * to take the file, only writes a log entry.
 */
package mic.app.gastosdiarios.files;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Hands an exported file to another app through the system chooser.
 */
public class AppChooser {

    private static final String TAG = "APP_CHOOSER";
    /**
     * Must equal the authority of the FileProvider declared in the app manifest, or getUriForFile
     * fails.
     */
    private static final String AUTHORITY = "mic.app.gastosdiarios.provider";

    private final Context context;

    public AppChooser(Context context) {
        this.context = context;
    }

    /**
     * Offers the file to every app that accepts its type. The user's e-mail, when known, is
     * given as the recipient for mail apps.
     */
    public void open(String email, File file) {
        if (file == null || !file.exists()) {
            Log.i(TAG, "File not found: " + file);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        if (email != null && !email.isEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        }
        // The ClipData carries the read grant on to the app picked in the chooser, which the
        // stream extra alone does not get once the intent is wrapped.
        intent.setClipData(ClipData.newRawUri(file.getName(), uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, file.getName());
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "open(): " + e.getMessage());
        }
    }

    private String getMimeType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name becomes the extension. For example,
        // "Gastos.XLS" gives "xls" and "report" gives "report". An extension the map does not know
        // ends in application/octet-stream.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "xls":
                return "application/vnd.ms-excel";
            case "csv":
                return "text/csv";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                return type != null ? type : "application/octet-stream";
        }
    }
}
