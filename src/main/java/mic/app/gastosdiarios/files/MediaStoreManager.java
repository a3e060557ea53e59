/*
 * Lists, inserts, copies and deletes JPEG entries in the MediaStore external images collection,
 * grouped by folder. queryFolder is the shared lookup: on Android 10 (Q) and later it matches
 * RELATIVE_PATH exactly, and on earlier levels it matches any DATA path that contains the folder
 * name. cleanFolder, queryAndDelete, deleteImagesIfExistsOnPicturesFolder and
 * insertImagesToPicturesFolder walk its cursor and call delete or an insert method for each row.
 * Inserts that also write content go through writeOutputStream, which reads the whole source file
 * into memory with getBytes and then writes it to the new entry's URI. Pre-Q inserts set DATA to a
 * file path and Q inserts set RELATIVE_PATH instead; copyAndInsert and insert(File) log and return
 * false when called on Q or later.
 */
package mic.app.gastosdiarios.files;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.StaticHelpers;
import unnamed.TextBuilders;
import unnamed.TinkKeyHandler;

public class MediaStoreManager {

    private static final String TAG = "MEDIA_STORE_MANAGER";

    /**
     * Taken once from the context; every query, insert, delete and stream in this class goes
     * through it.
     */
    private final ContentResolver contentResolver;

    /**
     * Bounds used by resizeBitmap: the longer side of a decoded image is scaled to 2000 pixels.
     */
    private static final int BITMAP_WIDTH_MAX = 2000;
    private static final int BITMAP_HEIGHT_MAX = 2000;

    public MediaStoreManager(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * Throws an unchecked exception when the file cannot be read, so a failed read is reported
     * to the caller instead of writing zero bytes.
     */
    private byte[] getBytes(File file) {
        // Replaced when the read succeeds; an IOException leaves through the throw below, so this
        // empty array is not returned after a failed read.
        byte[] bytes = new byte[0];
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // The buffer size comes from available() at open time, and one read call fills
                    // it.
                    bytes = new byte[fis.available()];
                    fis.read(bytes);
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, "error: " + e.getMessage());
                    throw new RuntimeException(e);
                }

        return bytes;
    }

    /**
     * Scales so that the longer side becomes 2000 and the shorter side keeps the aspect ratio,
     * enlarging small images too. For 4000x3000 the proportion is 1.333, giving 2000x1500; for
     * 3000x4000 it is 0.75, giving 1500x2000; a square gives 2000x2000. A zero height makes the
     * proportion infinite and the target height 0, which createScaledBitmap rejects, so the catch
     * returns the original bitmap.
     */
    private static Bitmap resizeBitmap(Bitmap bitmap) {
        try {
            float proportion = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            int width;
            int height;

            if (proportion >= 1) {
                width = BITMAP_WIDTH_MAX;
                height = (int) (((float) BITMAP_HEIGHT_MAX) / proportion);
            } else {
                width = (int) (((float) BITMAP_WIDTH_MAX) * proportion);
                height = BITMAP_HEIGHT_MAX;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (RuntimeException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Reads the whole source before opening the destination, so a failed read (the
     * RuntimeException from getBytes) leaves the destination stream unopened. A null stream is
     * passed to TinkKeyHandler.throwIoException with a message.
     */
    private void writeOutputStream(File source, Uri uri) throws IOException {
        byte[] bytes = getBytes(source);
        OutputStream output = contentResolver.openOutputStream(uri);

        if (output != null) {
            output.write(bytes);
            output.close();
        } else TinkKeyHandler.throwIoException("outputStream is null");
    }

    /***
     * Delete all files inside one folder on MediaStore
     * @param upperFolder is the subfolder name
     ***/
    public void cleanFolder(String upperFolder) {
        // Deletes every row that queryFolder returns, by _ID. Before Q the match is a substring of
        // the DATA path, so folder "Backup" also matches files under a folder named "Backups".
        StaticHelpers.logConcat("cleanFolder(): ", upperFolder, TAG);
        try {
            Cursor mediaStoreCursor = queryFolder(upperFolder);
            Log.i(TAG, "count: " + mediaStoreCursor.getCount());

            if (mediaStoreCursor.moveToFirst()) {
                do {
                    // The display name is used only for the log line; deletion is keyed on _ID.
                    String fileName = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndex(
                            MediaStore.Images.Media.DISPLAY_NAME));
                    long id = mediaStoreCursor.getLong(mediaStoreCursor.getColumnIndex(
                            MediaStore.Images.Media._ID));

                    // delete logs its own failures and returns false, so the loop moves on to the
                    // next row.
                    if (delete(id)) Log.i(TAG, "deleted: " + upperFolder + fileName);
                } while (mediaStoreCursor.moveToNext());
            }
            mediaStoreCursor.close();
        } catch (RuntimeException e) {
            Log.e(TAG, "cleanFolder(): " + e.getMessage());
        }
    }

    /**
     * Runs only below Q. It registers a row whose DATA is the destination path, then writes the
     * origin bytes through the returned URI. Any Throwable from the insert or the write gives
     * false; a row inserted before a failed write stays in place.
     */
    public boolean copyAndInsert(File origin, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Log.i(TAG, "copyAndInsert(): " + origin.getAbsolutePath() + " -> "
                    + file.getAbsolutePath());
            ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.Images.Media.TITLE, file.getName());
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            try {
                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
                writeOutputStream(origin, uri);
                return true;
            } catch (Throwable e) {
                Log.e(TAG, "copyAndInsert(): " + e.getMessage());
            }
        } else Log.e(TAG, "copyAndInsert(): CALLED FROM WRONG API!");
        return false;
    }

    public boolean copyFile(File origin, File destination) {
        try {
            // Wraps the destination as a file Uri so that plain file copies go through the same
            // read-all-then-write path as MediaStore entries.
            writeOutputStream(origin, Uri.fromFile(destination));
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "copyFile(): " + e.getMessage());
        }
        return false;
    }

    /***
     * Read and Copy all bytes from source uri to destination file
     * @param source uri to InputStream
     * @param destination file
     * @return true if copied with success, returns false otherwise
     ***/
    public boolean copyUriToFile(Uri source, File destination) {
        try {
            // FileOutputStream creates or truncates the destination on opening, before the null
            // check on the input stream, so a null input leaves an empty destination file.
            // Try-with-resources closes both streams on every path.
            try (InputStream inputStream = contentResolver.openInputStream(source);
                 OutputStream outputStream = new FileOutputStream(destination)) {

                if (inputStream != null) {
                    // Copies in 8 KiB chunks, so unlike writeOutputStream the source is never held
                    // in memory as a whole.
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    return true;
                } else {
                    Log.e(TAG, "copyUriToFile(): inputStream is null");
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "copyUriToFile(): " + e.getMessage());
        }
        return false;
    }

    /**
     * The row count returned by ContentResolver.delete is not checked, so true means only that no
     * exception was thrown, even if no row matched the id.
     */
    public boolean delete(long id) {
        try {
            Uri uriToDelete = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            Log.i(TAG, "delete(): " + uriToDelete);
            contentResolver.delete(uriToDelete, null, null);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "delete(): " + e.getMessage());
        }
        return false;
    }

    /***
     * Delete the MediaStore entries of a folder whose file name also exists in the given folder
     * @param upperFolderMediaStore is the subfolder name
     * @param item is the folder checked for a file with the same name
     ***/
    public void deleteImagesIfExistsOnPicturesFolder(String upperFolderMediaStore, File item) {
        // For each row whose display name also exists as a file inside item, queryAndDelete
        // queries the folder again and removes all rows with that name. There is no try/catch
        // here, so exceptions reach the caller.
        Cursor data = queryFolder(upperFolderMediaStore);

        if (data.moveToFirst()) {
            do {
                String fileName = data.getString(data.getColumnIndex(
                        MediaStore.Images.Media.DISPLAY_NAME));
                File pathOnPictures = new File(item, fileName);

                if (pathOnPictures.exists()) queryAndDelete(fileName, upperFolderMediaStore);
            } while (data.moveToNext());
        }
        data.close();
    }

    public Bitmap getBitmap(Uri path) {
        Bitmap bitmap = null;
        try {
            // Decodes the image, then resizes it; an IOException returns null, and a failed resize
            // returns the bitmap at its decoded size.
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, path);
            bitmap = resizeBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Runs only below Q and writes no bytes: the new row just points at the file already at the
     * DATA path.
     */
    public boolean insert(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Log.i(TAG, "insert(): " + file.getAbsolutePath());
            ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.Images.Media.TITLE, file.getName());
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            try {
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                return true;
            } catch (Throwable e) {
                Log.e(TAG, "insert(): " + e.getMessage());
            }
        } else Log.e(TAG, "insert(): CALLED FROM WRONG API!");
        return false;
    }

    /**
     * Uses RELATIVE_PATH, which only Q and later accept; this method has no API check of its own,
     * and insertImagesToPicturesFolder calls it only when SDK_INT is at least Q.
     */
    public boolean insert(File origin, String upperFolder, String fileName) {
        Log.i(TAG, "insert(): " + upperFolder + fileName);
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.Images.Media.TITLE, fileName);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, upperFolder);

        try {
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            writeOutputStream(origin, uri);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "insert(): " + e.getMessage());
        }
        return false;
    }

    /**
     * Inserts a row that carries only RELATIVE_PATH "Pictures/<upperFolder>" and IS_PENDING false,
     * with no name or content, and discards the returned URI. Only IllegalStateException and
     * IllegalArgumentException are caught; any other exception reaches the caller.
     */
    public void insertFolderOnPictures(String upperFolder) {
        try {
            ContentValues valuesUpper = new ContentValues();

            valuesUpper.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                    + "/" + upperFolder);
            valuesUpper.put(MediaStore.Images.Media.IS_PENDING, false);

            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valuesUpper);
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, "insertFolderOnPictures: " + e);
        }
    }

    /***
     * Queries the images of a folder and inserts them again under the given MediaStore folder
     * @param upperFolderMediaStore is the folder name the images are inserted into
     * @param upperFolderInternal is the folder name that is queried
     * @param item is the folder where an existing copy of each image is looked for
     ***/
    public void insertImagesToPicturesFolder(String upperFolderMediaStore,
            String upperFolderInternal, File item) {
        // Queries upperFolderInternal and takes each file name from the row's DATA path.
        Log.i(TAG, "insertImagesToPicturesFolder()");
        try {
            Cursor mediaStoreCursor = queryFolder(upperFolderInternal);
            Log.i(TAG, "count: " + mediaStoreCursor.getCount());

            if (mediaStoreCursor.moveToFirst()) {
                do {
                    String dataPath = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndex(
                            MediaStore.Images.Media.DATA));
                    File data = new File(dataPath);
                    String fileName = data.getName();

                    File pathOnPictures = new File(item, fileName);

                    // Same-named rows in the target folder are removed first when a copy already
                    // exists in item, so the insert below does not leave two rows for one name.
                    if (pathOnPictures.exists())
                        queryAndDelete(data.getName(), upperFolderMediaStore);

                    if (data.exists()) {
                        // Q and later write the bytes into a new row under upperFolderMediaStore;
                        // older levels copy into item/fileName and register that path. Both
                        // results are ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            insert(data, upperFolderMediaStore, fileName);
                        } else copyAndInsert(data, pathOnPictures);

                    } else Log.e(TAG, "FILE NOT FOUND: " + data.getAbsolutePath());

                } while (mediaStoreCursor.moveToNext());
            }
            mediaStoreCursor.close();
        } catch (RuntimeException e) {
            Log.e(TAG, "insertImagesToPicturesFolder(): " + e.getMessage());
        }
    }

    /***
     * Query and delete file(s)
     * @param parameter is the file name matched against the display names
     * @param selection is the folder that is queried
     ***/
    public void queryAndDelete(String parameter, String selection) {
        // Every row whose display name equals parameter is deleted, so duplicate rows are all
        // removed. A null parameter throws NullPointerException at equals, which the catch below
        // logs.
        StaticHelpers.logConcat("queryAndDelete(): ", selection, TAG);
        try {
            Cursor mediaStoreCursor = queryFolder(selection);
            Log.i(TAG, "count: " + mediaStoreCursor.getCount());

            if (mediaStoreCursor.moveToFirst()) {
                do {
                    String fileName = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndex(
                            MediaStore.Images.Media.DISPLAY_NAME));

                    // Matches only when the display name equals parameter.
                    if (parameter.equals(fileName)) {
                        if (delete(mediaStoreCursor.getLong(mediaStoreCursor.getColumnIndex(
                                MediaStore.Images.Media._ID))))
                            Log.i(TAG, "deleted: " + selection + parameter);
                    }
                } while (mediaStoreCursor.moveToNext());
            }
            mediaStoreCursor.close();
        } catch (RuntimeException e) {
            Log.e(TAG, "queryAndDelete(): " + e.getMessage());
        }
    }

    /***
     * Query subfolder at root MediaStore
     * @param selection is the query selection argument
     ***/
    public Cursor queryFolder(String selection) {
        // On Q and later the selection must equal the stored RELATIVE_PATH exactly. Before Q it is
        // wrapped by TextBuilders.concat3 with % on each side for a LIKE match on DATA, where any
        // % or _ inside it also acts as a wildcard. The null projection returns all columns, and
        // the caller closes the cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.ImageColumns.RELATIVE_PATH + "=?", new String[]{selection},
                    null);
        } else {
            return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.DATA + " LIKE ? ",
                    new String[]{TextBuilders.concat3("%", selection, "%")}, null);
        }
    }
}
