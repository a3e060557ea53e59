/*
 * Wraps a Google Drive client so that file and folder operations on the remote drive run off the
 * calling thread and come back as Play services Tasks. Each public Task method submits one job to
 * a single-thread executor, so jobs run one at a time in the order they were submitted. Some jobs
 * are inline lambdas; others hand this service and their arguments to callable objects. The public
 * static run methods expose the private request methods to code outside an instance. Each private
 * method builds one Drive request, executes it synchronously and returns an id, a list or null,
 * and any IOException fails the returned Task.
 */
package mic.app.gastosdiarios.google;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.TinkKeyHandler;

class DriveService {
    private static final String TAG = "DRIVE_API_REST";

    /**
     * One worker thread is shared by every Task this instance starts, so a queued download never
     * overlaps an upload or delete from the same service.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private final Drive driveClient;

    public DriveService(Drive driveClient) {
        this.driveClient = driveClient;
    }

    // Entry points used by the callables that run the work on the executor
    public static Void runDownloadFile(DriveService service, File outputFile, String fileId) throws IOException {
        return service.downloadFileContent(outputFile, fileId);
    }

    public static String runCreateFolder(DriveService service, String folderName) throws IOException {
        return service.createRemoteFolder(folderName);
    }

    public static FileList runQueryFiles(DriveService service, String folderId) throws IOException {
        return service.listFiles(folderId);
    }

    public static String runRenameFolder(DriveService service, String newName, String folderId) throws IOException {
        return service.renameRemoteFolder(newName, folderId);
    }

    public static Void runDeleteFile(DriveService service, String fileId) throws IOException {
        return service.deleteRemoteFile(fileId);
    }

    public final Task<String> createFile(String fileName, String fileUri, String folderId){
        return Tasks.call(executor, () -> {
            // The upload is stored as plain text inside the given folder, and no check against
            // existing remote names is made, so two calls with the same name leave two files.
            com.google.api.services.drive.model.File newFile = new com.google.api.services.drive.model.File().setParents(Collections.singletonList(folderId))
                    .setMimeType("text/plain").setName(fileName);

            File filePath = new File(fileUri);
            // A missing local file completes the Task successfully with a null id rather than
            // failing it, so callers must check the result.
            if(!filePath.exists()){
                Log.i(TAG, "File not found: " + filePath);
                return null;
            }

            FileContent mediaContent = new FileContent("text/plain", filePath);

            com.google.api.services.drive.model.File remoteFile = this.driveClient.files().create(newFile, mediaContent).execute();

            return remoteFile.getId();
        });
    }

    private String createRemoteFolder(String folderName) throws IOException {

        // New folders always go at the top level of the drive; Drive accepts duplicate names, so
        // repeated calls create separate folders.
        com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("root"))
                .setMimeType("application/vnd.google-apps.folder")
                .setName(folderName);

        com.google.api.services.drive.model.File googleFile = this.driveClient.files()
                .create(metadata)
                .execute();

        if (googleFile != null) {
            return googleFile.getId();
        }

        TinkKeyHandler.throwIoException("Null result when requesting file creation.");
        // Reached only if the helper above returns normally, in which case the caller receives a
        // null folder id.
        return null;
    }

    private Void deleteRemoteFile(String fileId) throws IOException {

        this.driveClient.files().delete(fileId).execute();

        return null;
    }

    private Void downloadFileContent(File outputFile, String fileId) throws IOException {
        // Opening the stream creates the file or truncates its existing content before any bytes
        // arrive, so a failed download leaves it empty or partial.
        FileOutputStream stream = new FileOutputStream(outputFile);

        this.driveClient.files().get(fileId).executeMediaAndDownloadTo(stream);

        return null;
    }

    private FileList listFiles(String folderId) throws IOException {

        // The query is built by placing the folder id inside single quotes; for example, id abc
        // gives mimeType='text/plain' and 'abc' in parents, which matches plain-text files
        // directly inside that folder.
        return this.driveClient.files()
                .list()
                .setQ("mimeType='text/plain' and '" + folderId + "' in parents")
                .setSpaces("drive")
                .execute();
    }

    private String renameRemoteFolder(String newName, String folderId) throws IOException {

        // Only the name and the folder MIME type are sent, so the folder keeps its id.
        com.google.api.services.drive.model.File content = new com.google.api.services.drive.model.File();
        content.setMimeType("application/vnd.google-apps.folder");
        content.setName(newName);

        com.google.api.services.drive.model.File file = this.driveClient.files()
                .update(folderId, content)
                .execute();

        return file.getId();
    }

    //--- Tasks

    public final Task<String> createFolder(String folderName) {
        return Tasks.call(this.executor, new DriveCallable<>(this, folderName, 1));
    }

    public final Task<FileList> queryFiles(String folderId) {
        return Tasks.call(this.executor, new DriveCallable<>(this, folderId, 2));
    }

    public final Task<Void> downloadFile(File outputFile, String fileId) {
        return Tasks.call(this.executor, new DriveFileCallable<>(this, outputFile, fileId));
    }

    public final Task<String> overwriteFile(String fileName, String fileUri, String folderId, String fileId) {
        // The old remote copy is deleted only once the new one is uploaded, so a missing local file
        // (result null, as in createFile) or a failed upload keeps it.
        return Tasks.call(this.executor, () -> {
            com.google.api.services.drive.model.File newFile = new com.google.api.services.drive.model.File().setParents(Collections.singletonList(folderId))
                    .setMimeType("text/plain").setName(fileName);

            File filePath = new File(fileUri);
            if(!filePath.exists()){
                Log.i(TAG, "File not found: " + filePath);
                return null;
            }

            FileContent mediaContent = new FileContent("text/plain", filePath);

            // The fresh upload gets a new id, which becomes the Task result; callers must store it
            // in place of fileId.
            com.google.api.services.drive.model.File remoteFile = this.driveClient.files().create(newFile, mediaContent).execute();

            // If this delete throws, the Task fails even though the new copy already exists,
            // leaving both copies and no returned id.
            this.driveClient.files().delete(fileId).execute();

            return remoteFile.getId();
        });
    }

    public final Task<String> renameFolder(String newName, String folderId) {
        return Tasks.call(this.executor, new DriveFileCallable<>(this, folderId, newName));
    }

    public final Task<Void> deleteFile(String fileId) {
        return Tasks.call(this.executor, new DriveCallable<>(this, fileId, 0));
    }

    public final Task<FileList> queryFolders() {
        // Unlike listFiles, this query gives no parent, so every folder the client can see is
        // listed, at any depth.
        return Tasks.call(this.executor, () ->
                this.driveClient.files()
                        .list()
                        .setQ("mimeType='application/vnd.google-apps.folder'")
                        .execute()
        );
    }

}
