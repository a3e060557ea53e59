/*
 * Manages the app's storage folders: backups, documents, temporary and insert-images under the
 * app's external files directory, plus an app folder in the public Pictures directory. The
 * constructor tries to create all of them on every instantiation. moveToAuthorizedFolders migrates
 * an old folder at the storage root and one under DCIM into these places, using copyFile for data
 * files and MediaStoreManager for pictures. The other methods are helpers that BackupManager also
 * uses: newest-first sorting, pruning of backups and temporary files, and a copy that never
 * overwrites.
 */
package mic.app.gastosdiarios.files;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;

public class FileManager {

    private static final String TAG = "FILE_MANAGER";

    // global vars
    private final String folderAppName;
    private final Context context;

    // pictures
    private final File folderPictures;

    // manager
    private final MediaStoreManager mediaStoreManager;

    public FileManager(Context context) {
        this.context = context;
        this.folderAppName = context.getString(R.string.app_name);
        this.folderPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        this.mediaStoreManager = new MediaStoreManager(context);

        // mkdir creates a single level, so these need the external files directory to exist; a
        // failure is only logged.
        createFolder(getFolderStorage(),"backups");
        createFolder(getFolderStorage(),"documents");
        createFolder(getFolderStorage(),"temporary");
        createFolder(getFolderStorage(),"insert-images");

        createFolderPictures();
    }

    private void createFolder(File path, String folder) {
        File newFolder = new File(path,folder);

        if (!newFolder.exists()) {
            if (newFolder.mkdir()) {
                Log.i(TAG, folder + " was created successfully!");
            } else {
                Log.i(TAG, folder + " folder could not be created!");
            }

        }

    }

    private File getFolderStorage() {
        return context.getExternalFilesDir(null);
    }

    /**
     * Returns names, not paths, of files and folders alike; a missing folder gives an empty list
     * because listFiles returns null.
     */
    private List<String> getListFiles(File folder) {
        List<String> fileList = new ArrayList<>();
        File[] externalList = folder.listFiles();

        if (externalList != null) {
            for (File list : externalList) {
                fileList.add(list.getName());
            }
        }

        return fileList;
    }

    private File getRootDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    // newest files first
    private static int compareByLastModifiedDesc(File file1, File file2) {
        // The arguments are swapped so larger timestamps come first. Example: file1 at 200 and
        // file2 at 100 give Long.compare(100, 200) = -1, so file1 sorts first.
        return Long.compare(file2.lastModified(), file1.lastModified());
    }

    /**
     * Moves each name from <storage root>/<rootFolder> to <private storage>/<destinationFolder>.
     * The source is deleted only when copyFile succeeds, and copyFile refuses existing targets, so
     * a name already in the destination stays in the old folder.
     */
    private void moveFiles(List<String> files, String rootFolder, String destinationFolder) {
        Log.i(TAG,"moveFiles() -> " + destinationFolder);

        for (String file : files) {
            File fileSource = new File(getRootDirectory(),
                    rootFolder + "/" + file);

            File fileDestination = new File(getFolderStorage(),
                    destinationFolder + "/" + file);

            if (copyFile(fileSource, fileDestination)) {
                fileSource.delete();
            }
        }

    }

    /**
     * Empties and removes the old temp subfolder and moves images to Pictures. It then sorts the
     * old folder's top-level files: names containing .db or .sqlite go to backups, all others to
     * documents. The old folder is deleted only when it held no plain files, and File.delete
     * succeeds only if it is empty by then.
     */
    private void moveFromRoot2Private(File folderSource, String rootFolder) {
        Log.i(TAG,"moveFromRoot2Private()");

        // primero borraremos los archivos temporales del almacenamiento interno
        File dataFolder = new File(getRootDirectory(),
                rootFolder + "/temp");

        File[] tempData = dataFolder.listFiles();

        if (tempData != null) {
            for (File file : tempData) {
                file.delete();
            }
        }

        if (dataFolder.exists()) {
            dataFolder.delete();
        }

        // comprobaremos la carpeta de imagenes
        File picturesFolder = new File(folderSource, "/images");
        List<String> pictures = getListFiles(picturesFolder);

        if (!pictures.isEmpty()) {
            movePictures(pictures, picturesFolder, context.getString(R.string.app_folder_old) + "/images/");
        }

        // The list was taken before moving, so only a folder that started empty is deleted.
        if (pictures.isEmpty()) {
            picturesFolder.delete();
        }

        List<String> databases = new ArrayList<>();
        List<String> docs = new ArrayList<>();
        File[] files = folderSource.listFiles();

        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();

                if (file.isFile()) {

                    if (fileName.contains(".db") || fileName.contains(".sqlite")) {
                        databases.add(fileName);
                    } else {
                        docs.add(fileName);
                    }
                }
            }
        }

        // copiamos la lista de backups a la memoria privada
        if (!databases.isEmpty()) {
            moveFiles(databases, rootFolder, "backups");
        }

        // copiamos la lista de documentos a la memoria privada
        if (!docs.isEmpty()) {
            moveFiles(docs, rootFolder, "documents");
        }

        // si las listas estan vacias eliminaremos la carpeta de la memoria interna del telefono
        if (docs.isEmpty() && databases.isEmpty()) {
            folderSource.delete();
        }

    }

    /**
     * Sorts the names, then moves each existing picture into the Pictures app folder. On API 29
     * and later it inserts through MediaStore with the relative path, then calls queryAndDelete
     * under targetFolder. Earlier versions first call queryAndDelete for a same-named destination,
     * then copyAndInsert. In both branches the source file is deleted only when the insert or copy
     * reports success.
     */
    private void movePictures(List<String> pictures, File sourceFolder, String targetFolder) {
        Log.i(TAG,"movePictures()");
        Collections.sort(pictures);

        // moveImagesTo
        String directoryPath = getPathFolderPictures() + "/";

        // copy pictures to new directory
        for (String picture : pictures) {

            File fileSource = new File(sourceFolder, picture);

            if (!fileSource.exists()) {
                Log.i(TAG, "fileSource not found: " + fileSource.getAbsolutePath());
                continue;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                if (mediaStoreManager.insert(fileSource, directoryPath, picture)) {
                    mediaStoreManager.queryAndDelete(picture, targetFolder);

                    if (fileSource.exists()) {
                        fileSource.delete();
                    }
                }

                continue;
            }

            // if sourceFolder exists we proceed to try to create a new one
            if (sourceFolder.exists()) {

                File fileDestination = new File(getFolderPictures(), picture);

                if (fileDestination.exists()) {
                    mediaStoreManager.queryAndDelete(picture, directoryPath);
                }

                // now copy the file to new folder (path) and delete it if exists
                if (mediaStoreManager.copyAndInsert(fileSource, fileDestination)) {
                    mediaStoreManager.queryAndDelete(picture, sourceFolder.getAbsolutePath());

                    if (fileSource.exists()) {
                        fileSource.delete();
                    }
                }

            } else {
                Log.i(TAG, "folder not found: " + sourceFolder.getAbsolutePath());
            }
        }
    }

    /**
     * existingFolder is a relative DCIM path, the form MediaStore queries use. Duplicates in the
     * Pictures app folder are removed before inserting, and the old folder is cleaned only when a
     * query on it returns no rows.
     */
    private void moveToFolderPictures(File folder, String existingFolder) {
        List<String> pictures = getListFiles(folder);

        Log.i(TAG, "moveToFolderPictures(): " + pictures.size());

        if (!pictures.isEmpty()) {

            // we will use a path because mediastore needs to use a relative path string
            String directoryPath = getPathFolderPictures() + "/";

            mediaStoreManager.deleteImagesIfExistsOnPicturesFolder(existingFolder, getFolderPictures());
            mediaStoreManager.insertImagesToPicturesFolder(directoryPath, existingFolder, getFolderPictures());

            // now we will clean old folder images
            if (mediaStoreManager.queryFolder(existingFolder).getCount() == 0) {
                mediaStoreManager.cleanFolder(existingFolder);
            }

        }

        // pictures was listed before any move, so only a folder that was empty at the start is
        // deleted.
        if (pictures.isEmpty()) {
            folder.delete();
        }
    }

    /**
     * Keeps the 8 newest files whose names have at least 20 characters and deletes the rest.
     * Shorter names such as database.sqlite (15 characters) are never touched. Example: with 11
     * long names sorted newest first, indices 8, 9 and 10, the three oldest, are deleted.
     */
    public void cleanFolderBackups() {
        Log.i(TAG,"cleanFolderBackup()");

        if (getFolderBackups().exists()) {

            // Ordenamos la carpeta de backups por fecha de modificacion
            File[] files = getFolderBackups().listFiles();
            files = sortFilesByDate(files);

            if (files != null) {

                if (files.length > 0) {

                    List<File> newList = new ArrayList<>();

                    // keep only files whose name has at least 20 characters
                    for (File file : files) {

                        if (file.getName().length() >= 20) {
                            newList.add(file);
                        }

                    }

                    // keep the 8 newest files and delete the rest
                    for (int i = 0; i < newList.size(); i++) {

                        if (i > 7) {
                            newList.get(i).delete();
                        }

                    }

                }

            }

        }

    }

    /**
     * Deletes plain files only and leaves subfolders. Any exception, including a
     * NullPointerException from requireNonNull when the second listing returns null, is only
     * logged.
     */
    public void cleanFolderTemporary() {
        Log.i(TAG,"cleanFolderTemp()");

        // existe la carpeta temporal?
        if (getFolderTemporary().exists()) {

            try {
                File[] files = getFolderTemporary().listFiles();

                files = sortFilesByDate(files);

                // y no esta completamente vacia?
                if (files != null) {

                    if (files.length > 0) {

                        // si no esta vacia haremos un recorrido eliminado todos archivos

                        for (File file : Objects.requireNonNull(getFolderTemporary().listFiles())) {

                            if (file.isFile()) {
                                file.delete();
                            }

                        }

                    }

                }

            } catch (Exception ex) {
                Log.i(TAG,"error: " + ex.getMessage());
            }

        }

    }

    /**
     * Copies only when the target does not exist and returns false otherwise, so unlike
     * BackupManager.copyFile it never overwrites. It returns true after the channel transfer and
     * false on any exception.
     */
    public boolean copyFile(File fileSource, File fileTarget) {
        Log.i(TAG,"copyFile(): " + fileSource.getAbsolutePath() + " -> " +
                fileTarget.getAbsolutePath());

        // si el archivo destino no existe, proceder a copiar
        if (!fileTarget.exists()) {
            try {
                fileTarget.createNewFile();
                FileChannel source = new FileInputStream(fileSource).getChannel();
                FileChannel destination = new FileOutputStream(fileTarget).getChannel();
                destination.transferFrom(source, 0, source.size());

                source.close();
                destination.close();

                return true;
            } catch (Exception ex) {
                Log.e(TAG,"error: " + ex.getMessage());
                Log.e(TAG,"source: " + fileSource.getAbsolutePath() + " -> target: " + fileTarget.getAbsolutePath());
                return false;
            }

        }

        return false;
    }

    /**
     * On API 29 and later the folder is created through MediaStoreManager; older versions use
     * createFolder.
     */
    public void createFolderPictures() {

        if (!getFolderPictures().exists()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mediaStoreManager.insertFolderOnPictures(folderAppName);
            } else {
                createFolder(folderPictures, folderAppName);
            }

        }

    }

    /**
     * Sorts in place, newest modification time first, and returns the same array. Null or empty
     * input comes back unchanged, so callers still need their own null check.
     */
    public File[] sortFilesByDate(final File[] files) {

        if (files != null) {

            // if top array contains one item and more
            if (files.length > 0) {

                // ordenar archivos por fecha
                Arrays.sort(files, FileManager::compareByLastModifiedDesc);

            }

        }

        return files;
    }

    public File getFolderBackups() {
        return new File(getFolderStorage(), "/backups");
    }

    public File getFolderDocuments() {
        return new File(getFolderStorage(), "/documents");
    }

    public File getFolderInsertImages() {
        return new File(getFolderStorage(), "/insert-images");
    }

    public File getFolderPictures() {
        return new File(folderPictures, "/" + folderAppName);
    }

    public File getFolderTemporary() {
        return new File(getFolderStorage(), "/temporary");
    }

    /**
     * Relative path Pictures/<app name> in the form MediaStore expects, unlike the absolute File
     * from getFolderPictures.
     */
    public String getPathFolderPictures() {
        return Environment.DIRECTORY_PICTURES + "/" + folderAppName;
    }

    /**
     * Runs three steps: the old root folder goes to private storage, the old DCIM folder goes to
     * the Pictures app folder, and leftover files in insert-images go to Pictures as well. Each
     * step runs only if its source folder exists.
     */
    public void moveToAuthorizedFolders() {
        Log.i(TAG,"moveToAuthorizedFolders()");

        String rootFolder = context.getString(R.string.app_folder_old);
        String nameDirectory = Environment.DIRECTORY_DCIM + "/" + rootFolder + "/";

        File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File existingFolder1 = new File(dcimFolder, rootFolder);
        File rootFolder1 = new File(getRootDirectory(), rootFolder);

        // start moving old app folder to private data storage
        if (rootFolder1.exists()) {
            moveFromRoot2Private(rootFolder1, rootFolder);
        }

        // start moving old app folder to picture folder
        if (existingFolder1.exists()) {
            moveToFolderPictures(existingFolder1, nameDirectory);
        }

        // move picture on old folder to a new folder now
        File insertImagesFolder = getFolderInsertImages();

        if (insertImagesFolder.exists()) {
            List<String> insertImages = getListFiles(insertImagesFolder);

            if (!insertImages.isEmpty()) {
                movePictures(insertImages, insertImagesFolder, getFolderStorage().getPath() + "/insert-images/");
            }

        }

    }

}
