/*
 * Wraps a Drive call on two values as a Callable. Which constructor built the task decides,
 * through outputFile, whether call() runs the download runner or the rename runner of
 * DriveService.
 */
package mic.app.gastosdiarios.google;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * A Drive task on a pair of values, run on the DriveService executor: with a local file it
 * downloads the file with the given id into it; with two strings it renames the folder with the
 * first (its id) to the second.
 */
class DriveFileCallable<T> implements Callable<T> {

    private final DriveService service;
    /**
     * Null marks a rename task; only the download constructor sets it.
     */
    private final File outputFile;
    private final String first;
    private final String second;

    DriveFileCallable(DriveService service, File outputFile, String fileId) {
        this.service = service;
        this.outputFile = outputFile;
        this.first = fileId;
        this.second = null;
    }

    DriveFileCallable(DriveService service, String folderId, String newName) {
        this.service = service;
        this.outputFile = null;
        this.first = folderId;
        this.second = newName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call() throws Exception {
        // A download task built with a null file also takes the rename branch, with second left
        // null.
        if (outputFile != null) {
            return (T) DriveService.runDownloadFile(service, outputFile, first);
        }
        // The runner receives the new name before the folder id.
        return (T) DriveService.runRenameFolder(service, second, first);
    }
}
