/*
 * Thin static wrappers over platform, java.time and java.nio calls. They look up or create a
 * notification channel under one fixed ID, format dates, change file permissions and create
 * directories. The permission setter turns any failure, including the checked IOException, into an
 * undeclared throw through sneakyThrow.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;

public abstract class AndroidUtils {
    /**
     * Returns null when no channel with this ID has been created on this manager.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The channel is only a description
        // until it is registered with a NotificationManager.
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static String formatIsoDate(LocalDateTime localDateTime) {
        // ISO_LOCAL_DATE keeps only year, month and day and drops the time part.
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void setPosixPermissions(Path path, HashSet hashSet) {
        try {
            Files.setPosixFilePermissions(path, hashSet);
        } catch (Throwable thrown) {
            // Never completes normally: sneakyThrow always throws, and the outer throw only closes
            // the control flow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Existing directories are not an error, but a non-directory file at the path makes this
     * throw.
     */
    public static void createDirectories(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        Files.createDirectories(path, fileAttributeArr);
    }

    // Rethrows the throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
