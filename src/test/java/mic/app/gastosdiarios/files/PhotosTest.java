/*
 * Drives ActivityEditRecords through its gallery button, the dialog that follows and the system
 * photo picker, whose result Robolectric fakes with a real JPEG file. The tests then check that
 * the picked image fills the first thumbnail, is saved through the media store with its name
 * stored in the record's picture field, is shown by ActivityShowPhotos, and that deleting it
 * removes its temporary copy. attachPhoto is the shared setup and must run first, because it fills
 * the activity and database fields. idle drains the main looper after each UI step so posted work
 * finishes before the next assertion.
 */
package mic.app.gastosdiarios.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;

/** A photo picked from the gallery for a record: kept with the record, shown, and deletable. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Both fields are set only by attachPhoto and read by the tests afterwards.
     */
    private Activity activity;
    private Database database;

    /** Opens a saved record for editing and answers the photo picker with an image file. */
    private void attachPhoto() throws IOException {
        database = new Database(RuntimeEnvironment.getApplication());
        database.writeMovement(0, "Cash", "Food", "12.5", "-", "lunch", "14/12/2026", "13:05", "1", "", "", true, false);
        // The id 1 matches the _id SQLite gives the first row of an empty table, so the editor
        // opens the record just written.
        Intent edit = new Intent().putExtra("id", 1L);
        activity = Robolectric.buildActivity(ActivityEditRecords.class, edit).setup().get();
        idle();

        activity.findViewById(R.id.imageGallery).performClick();
        idle();
        // The gallery tap opens a dialog, and its textWatchVideo entry must be enabled before
        // clicking it reaches the picker.
        TextView watch = ShadowDialog.getLatestDialog().findViewById(R.id.textWatchVideo);
        assertTrue(watch.isEnabled());
        watch.performClick();
        idle();

        // A real 40 by 30 JPEG is written so the activity has a decodable image behind the Uri it
        // is handed.
        File image = new File(activity.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        // The started intent is checked to be ACTION_PICK_IMAGES and is then answered with
        // RESULT_OK and the file Uri as data, as the system picker would answer.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    /**
     * Where the media store keeps a saved image: Robolectric's keeps it under the external storage
     * folder with a numbered name, a device under the public Pictures folder, where the app reads it.
     */
    private File storedImage(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name));
        // The extension is cut off to match the numbered names, so "abc.jpg" gives the stem "abc".
        // Exactly one .jpg file may start with it, so a second saved copy fails the assertion.
        String stem = name.substring(0, name.lastIndexOf('.'));
        File[] files = folder.listFiles((dir, file) -> file.startsWith(stem) && file.endsWith(".jpg"));
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void aPickedPhotoIsKeptWithTheRecordAndShown() throws Exception {
        attachPhoto();
        ImageView first = activity.findViewById(R.id.imageView01);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertTrue(first.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.buttonSave).performClick();
        idle();
        String photos;
        try (Cursor cursor = database.getCursor("SELECT * FROM table_movements WHERE _id = 1")) {
            cursor.moveToFirst();
            photos = database.getString(cursor, Database.FIELD_PICTURE);
        }
        // The CAPTURE_PHOTOS log line is the only sign in the test that the save path ran to
        // completion.
        assertTrue(ShadowLog.getLogsForTag("CAPTURE_PHOTOS").stream().anyMatch(log -> log.msg.startsWith("file saved successfully")));
        // Robolectric's FileDescriptor interceptor, on the media store's path, reaches into java.io.FileDescriptor.fd.
        assertTrue(FileDescriptor.class.getDeclaredField("fd").trySetAccessible());
        assertTrue(photos.endsWith(".jpg"));
        File stored = storedImage(photos);
        assertTrue(stored.length() > 0);
        // ActivityShowPhotos is given only the file name, so the stored image is copied into the
        // FileManager pictures folder, where a row can load it.
        File pictures = new FileManager(activity).getFolderPictures();
        pictures.mkdirs();
        Files.copy(stored.toPath(), new File(pictures, photos).toPath());

        ActivityShowPhotos show = Robolectric.buildActivity(ActivityShowPhotos.class,
                new Intent().putExtra("photos", photos)).setup().get();
        ListView list = show.findViewById(R.id.listPhotos);
        // Building row 0 straight from the adapter avoids needing a layout pass of the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(photos, ((TextView) row.findViewById(R.id.textName)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.imagePhoto)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aDeletedPhotoIsRemoved() throws IOException {
        attachPhoto();
        // Before deletion exactly one file, the picked photo's copy, sits in the temporary folder;
        // it is kept to check afterwards that it is gone.
        File[] temporary = new FileManager(activity).getFolderTemporary().listFiles();
        assertNotNull(temporary);
        assertEquals(1, temporary.length);

        activity.findViewById(R.id.imageView01).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDelete).performClick();
        idle();
        assertFalse(temporary[0].exists());
        // With its only photo deleted, the whole photos strip is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPhotos).getVisibility());
    }

    /**
     * Advances the main looper one second at a time, three times, so that tasks posted during a
     * step, and tasks those tasks post in turn, run before the next assertion.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
