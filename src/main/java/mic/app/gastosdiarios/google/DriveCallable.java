/*
 * Wraps one Drive call on a single string so it can be submitted as a Callable: the constructor
 * fixes the service, the id or name and the mode, and call() hands them to the matching static
 * runner on DriveService.
 */
package mic.app.gastosdiarios.google;

import java.util.concurrent.Callable;

/**
 * A Drive task on one name or id, run on the DriveService executor: mode 0 deletes the file with
 * that id, 1 creates a folder with that name, 2 lists the files of the folder with that id. T is
 * the task's result: Void, the new folder's id, or the FileList.
 */
class DriveCallable<T> implements Callable<T> {

    private final DriveService service;
    private final String value;
    /**
     * Chooses the runner in call(); only 0, 1 and 2 are handled.
     */
    private final int mode;

    DriveCallable(DriveService service, String value, int mode) {
        this.service = service;
        this.value = value;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call() throws Exception {
        // A mode outside 0 to 2 is rejected only here, when the task runs, and not when it is
        // built. The casts are unchecked, so a T that does not match the mode fails later, where
        // the caller uses the result.
        switch (mode) {
            case 0:
                return (T) DriveService.runDeleteFile(service, value);
            case 1:
                return (T) DriveService.runCreateFolder(service, value);
            case 2:
                return (T) DriveService.runQueryFiles(service, value);
            default:
                throw new IllegalArgumentException("Unknown Drive task: " + mode);
        }
    }
}
