/*
 * Static one-line wrappers around Android job, text and autofill calls and java.nio file and time
 * calls. None keeps state; each forwards its arguments or a fixed value.
 */
package unnamed;

import android.app.job.JobInfo;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Set;

public abstract class SystemApiHelper {
    public static void setStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    /**
     * Grants read and write to the owner only, with no group or other access.
     */
    public static Set createOwnerReadWritePermissions() {
        return PosixFilePermissions.fromString("rw-------");
    }

    public static Set createOwnerAllPermissions() {
        return PosixFilePermissions.fromString("rwx------");
    }

    /**
     * A null suffix makes Files use ".tmp". If an attribute can't be set atomically at creation,
     * the call throws UnsupportedOperationException.
     */
    public static Path createTempFileInDirectory(Path path, FileAttribute[] attributes) throws IOException {
        return Files.createTempFile(path, "FileBackedOutputStream", null, attributes);
    }

    public static Path createTempDirectory(Path path, FileAttribute[] attributes) throws IOException {
        // A null prefix lets Files generate the whole directory name.
        return Files.createTempDirectory(path, null, attributes);
    }

    /**
     * The result is negative for a negative duration, zero for zero and positive otherwise;
     * Duration.ofMillis(5) gives a positive result.
     */
    public static int compareToZero(Duration duration) {
        return duration.compareTo(Duration.ZERO);
    }

    public static Duration getMillisDuration() {
        return ChronoUnit.MILLIS.getDuration();
    }

    public static void setFontVariationSettings(TextPaint textPaint, String settings) {
        textPaint.setFontVariationSettings(settings);
    }

    /**
     * Passing null removes any variation settings from the paint.
     */
    public static void clearFontVariationSettings(TextPaint textPaint) {
        textPaint.setFontVariationSettings(null);
    }

    /**
     * 1 is the platform's value for marking the view important for autofill.
     */
    public static void setImportantForAutofillYes(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(1);
    }
}
