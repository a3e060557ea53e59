/*
 * The receiver reacts only to its own alarm action, and only while the "notifications_enabled"
 * flag in "store_values" is on. When it fires, it posts one notification and then re-arms the
 * alarm from the stored hour and minute, which default to 20:00. As a result, each firing
 * schedules the next. The notification always uses the same id, so a new reminder replaces one
 * still on screen. Its text rotates through string resources chosen by the day of the year.
 */
package mic.app.gastosdiarios.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

import mic.app.gastosdiarios.R;

/**
 * Receives the daily alarm that AlarmNotification sets: posts the reminder to write down the
 * day's expenses and sets the alarm again for the same time on the next day.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "NOTIFICATIONS";
    private static final String ACTION = "NOTIFICATION_ALARM";
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;
    /**
     * How many numbered reminder texts the day-of-year rotation cycles through.
     */
    private static final int MESSAGES = 10;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or none, are ignored.
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("notifications_enabled", false)) {
            return;
        }
        // Re-arming happens even when showNotification returns early for lack of permission, so
        // the daily chain is not broken.
        showNotification(context);
        int hour = preferences.getInt("notification_hours", 20);
        int minute = preferences.getInt("notification_minutes", 0);
        new AlarmNotification(context, false).set(hour, minute);
    }

    private void showNotification(Context context) {
        // From Android 13 on, posting needs the runtime POST_NOTIFICATIONS permission; without it
        // only the notification is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Notification permission not granted");
            return;
        }
        String title = context.getString(R.string.app_name);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Channels exist only from Android 8.0 on; creating a channel again with the same id on
        // every alarm keeps the existing channel rather than adding a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getSmallIcon(context))
                .setContentTitle(title)
                .setContentText(getMessage(context))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        // Tapping opens the app's launcher screen; if the package has no launch intent, the
        // notification has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras; FLAG_IMMUTABLE is required on newer Android versions.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // notify can still throw if the permission was revoked meanwhile; the error is logged so
        // the receiver does not crash.
        try {
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            Log.e(TAG, "notify(): " + e.getMessage());
        }
    }

    /**
     * One of the reminder texts notification_message_01..10, picked by the day of the year.
     */
    private String getMessage(Context context) {
        // The result always lies in 1..10: day 45 gives 45 % 10 + 1 = 6, so
        // "notification_message_06", and day 9 gives 10, so "notification_message_10".
        int number = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % MESSAGES + 1;
        String name = "notification_message_" + (number < 10 ? "0" + number : String.valueOf(number));
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource has that name, and then a fixed string is used
        // instead.
        return id != 0 ? context.getString(id) : context.getString(R.string.notifications_enabled);
    }

    private int getSmallIcon(Context context) {
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system reminder icon when the application info carries no icon.
        return icon != 0 ? icon : android.R.drawable.ic_popup_reminder;
    }
}
