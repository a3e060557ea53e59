/*
 * Static helpers for java.nio paths and file writes and for building and configuring an Android
 * NotificationChannel; each method wraps a single platform call.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemLoopException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class FileChannelUtils {
    public static Path parentPath(String[] segments) {
        // Joins ".." and the segments with the file system's separator; for example, {"a","b"}
        // gives ../a/b.
        return Paths.get("..", segments);
    }

    /**
     * Light color and vibration only take effect when they are set before the channel is first
     * registered with NotificationManager.
     */
    public static void setChannelBlueLight(NotificationChannel receiver) {
        receiver.setLightColor(Color.BLUE);
    }

    public static void setChannelLockscreenPrivate(NotificationChannel receiver) {
        receiver.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static NotificationChannel createChannel(String name) {
        // Every channel built here uses the same id, so registering one with another name updates
        // the existing channel instead of adding a new one.
        return new NotificationChannel("mic.app.gastosdiarios", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static FileSystemLoopException fileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

    public static Path pathIn(FileSystem receiver, String[] segments) {
        return receiver.getPath("", segments);
    }

    public static Path relativePath(String[] segments) {
        return Paths.get("", segments);
    }

    public static void doNothing() {
        // no implementation
    }

    public static void enableChannelVibration(NotificationChannel receiver) {
        receiver.enableVibration(true);
    }

    public static void writeFile(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        // With an empty options array Files.write creates the file or truncates an existing one;
        // an IOException reaches the caller.
        Files.write(path, bytes, options);
    }
}
