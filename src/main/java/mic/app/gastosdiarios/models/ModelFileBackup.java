/*
 * Describes one backup file through four constructors, one for each way its data arrives. A local
 * File fills the name, formatted date, path and size from the file itself. The other three take
 * name, date and format as given and add a file flag, a remote id or a size. Fields a constructor
 * does not set keep their defaults: empty id and path, isFile true and size 0.
 */
package mic.app.gastosdiarios.models;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A backup file found on the device, on the backup server, on Google Drive or on Dropbox: its
 * name, its date, its kind ("automatic", "user sqlite"...) and, where the storage has one, its
 * file id.
 */
public class ModelFileBackup {

    private final String fileName;
    private final String fileDate;
    private final String fileFormat;
    private String fileId = "";
    private String filePath = "";
    private boolean isFile = true;
    private long fileSize;

    public ModelFileBackup(File file, String fileFormat) {
        this.fileName = file.getName();
        // lastModified is formatted in the default time zone with a US locale, as year-month-day
        // and 24-hour time, so the text sorts as a string. A missing file has lastModified 0,
        // which formats as the epoch in that zone.
        this.fileDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(file.lastModified()));
        this.fileFormat = fileFormat;
        this.filePath = file.getAbsolutePath();
        // length is 0 for a missing file.
        this.fileSize = file.length();
    }

    public ModelFileBackup(String fileName, String fileDate, String fileFormat, boolean isFile) {
        this.fileName = fileName;
        this.fileDate = fileDate;
        this.fileFormat = fileFormat;
        this.isFile = isFile;
    }

    public ModelFileBackup(String fileName, String fileDate, String fileFormat, String fileId) {
        this.fileName = fileName;
        this.fileDate = fileDate;
        this.fileFormat = fileFormat;
        this.fileId = fileId;
    }

    /**
     * The int size widens into the long field, so this constructor cannot carry sizes above
     * Integer.MAX_VALUE.
     */
    public ModelFileBackup(String fileName, String fileDate, String fileFormat, int fileSize) {
        this.fileName = fileName;
        this.fileDate = fileDate;
        this.fileFormat = fileFormat;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFile() {
        return isFile;
    }

    public long getFileSize() {
        return fileSize;
    }
}
