/*
 * Static helpers that each make one platform call: building a notification channel, tagging a
 * Notification.Builder with a channel id, turning on channel lights, or creating a symbolic link.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationHelper {
    public static NotificationChannel createChannel(final String s, final String s2) {
        // s is the channel id and s2 its user-visible name; the importance is fixed at 3 for every
        // channel built here.
        return new NotificationChannel(s, s2, 3);
    }

    public static void applyChannelId(final Notification.Builder builder, final String channelId) {
        builder.setChannelId(channelId);
    }

    public static void enableChannelLights(final NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    /**
     * path is the link to create and path2 the target it points to; Files throws an IOException
     * if, for example, path already exists.
     */
    public static void createSymlink(final Path path, final Path path2, final FileAttribute<?>[] array) throws IOException {
        Files.createSymbolicLink(path, path2, array);
    }
}
