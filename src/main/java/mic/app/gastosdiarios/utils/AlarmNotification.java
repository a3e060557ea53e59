/*
 * Schedules, checks and cancels one broadcast to NotificationReceiver through AlarmManager, and
 * stores the chosen notification time in shared preferences. set() picks the next occurrence of
 * the given hour and minute and registers an inexact wake-up alarm. It then reports the outcome
 * through the log and an optional dialog. isSetAlarm() and cancel() find the alarm by rebuilding
 * the same intent and request code with FLAG_NO_CREATE, so every path must build the PendingIntent
 * identically.
 */
package mic.app.gastosdiarios.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import mic.app.gastosdiarios.R;

import unnamed.TinkKeyFunctions;
import unnamed.PreferenceHelper;
import unnamed.StaticHelpers;
import unnamed.TextBuilders;

// Schedules the notification as an inexact alarm with AlarmManager.setWindow().
public class AlarmNotification {
    private static final String TAG = "NOTIFICATIONS";
    private static final long WINDOW_LENGTH_MILLIS = 1800000;  // 30 min
    private final AlarmManager alarmManager;
    private final Context context;
    private final Functions functions;
    /**
     * Decides only whether the confirmation dialog is shown; the confirmation is logged either
     * way.
     */
    private final boolean isConfirmationVisible;

    public AlarmNotification(Context context, boolean isConfirmationVisible) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.context = context;
        functions = new Functions(context);
        this.isConfirmationVisible = isConfirmationVisible;
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1, so March is passed to doubleDigit as 3.
     */
    private String calendarToString(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String slash = "/";

        return new StringBuilder(functions.doubleDigit(day))
                .append(slash)
                .append(functions.doubleDigit(month))
                .append(slash)
                .append(year)
                .toString();
    }

    /**
     * Peels units off largest first. For example, 90,061,000 ms gives 1 day (86,400,000), leaving
     * 3,661,000. That is 1 hour, leaving 61,000, which is 1 minute and 1 second. Zero is accepted;
     * negatives take the else branch.
     */
    private String getDuration(long duration) {
        if (duration >= 0) {
            final long days = duration  / (24 * 60 * 60 * 1000);  // milliseconds
            duration -= TimeUnit.DAYS.toMillis(days);
            final long hours = duration / (60 * 60 * 1000);
            duration -= TimeUnit.HOURS.toMillis(hours);
            final long minutes = duration / (60 * 1000);
            duration -= TimeUnit.MINUTES.toMillis(minutes);
            final long seconds = duration / 1000;

            return TextBuilders.appendLongToBuilder(new StringBuilder()
                    .append(days)
                    .append(" Days ")
                    .append(hours)
                    .append(" Hours ")
                    .append(minutes)
                    .append(" Minutes "), seconds, " Seconds");
        } else {
            TinkKeyFunctions.throwIllegalArgumentMessage("Duration must be greater than zero!");
            return null;
        }
    }

    /**
     * The target class and action string form the intent identity that set, cancel and isSetAlarm
     * all match on.
     */
    private Intent getIntent() {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("NOTIFICATION_ALARM");
        return intent;
    }

    /**
     * The request code is fixed at 0, so only one such alarm can exist. FLAG_IMMUTABLE is ORed
     * into every caller's flag, since recent Android versions require a mutability flag on
     * PendingIntents.
     */
    private PendingIntent getPendingIntent(Intent intent, int flag) {
        int FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
        int requestCode = 0;
        return PendingIntent.getBroadcast(context, requestCode, intent, flag | FLAG_IMMUTABLE);
    }

    private void messageLog(long now, long calendar) {
        long alarm = calendar - now;
        Log.i(TAG, TextBuilders.newBuilderLong(now, "now: ", " = ")
                .append(getDuration(now))
                .toString());
        Log.i(TAG, "calendar: " + calendar + " = " + getDuration(calendar));
        // The alarm value is never negative here, because set() moves past times to the next day
        // before logging.
        Log.i(TAG, "alarm: " + alarm + " = " + getDuration(alarm));
    }

    /**
     * The message is assembled only when a matching PendingIntent exists. It holds the day word,
     * the date, the time with the hours suffix and the inexact-alarm note.
     */
    private void showDialogSavedAlarm(Calendar calendar, String day) {
        if (isSetAlarm()) {
            StringBuilder message = StaticHelpers.plus(day, " ");
            message.append(calendarToString(calendar))
                    .append("\n")
                    .append(functions.doubleDigit(calendar.get(Calendar.HOUR_OF_DAY)))
                    .append(":")
                    .append(functions.doubleDigit(calendar.get(Calendar.MINUTE)))
                    .append(" ");
            PreferenceHelper.appendStringResource(context, R.string.hrs, message, "\n\n");
            message.append(context.getString(R.string.notification_inexact_alarm_message));

            if (isConfirmationVisible) {
                int titleTheme = R.string.notifications_enabled;
                int layout = R.layout.dialog_information;
                new CustomDialog(context).showDialog(titleTheme, message.toString(), layout);
            }
            Log.i(TAG, message.toString());
        } else {
            Log.i(TAG, "Alarm is not active!");
        }
    }

    public void cancel() {
        Intent intent = getIntent();
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent, so nothing
        // happens when no alarm is registered.
        int requestCode = PendingIntent.FLAG_NO_CREATE;
        PendingIntent pendingIntent = getPendingIntent(intent, requestCode);

        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups return null,
            // so isSetAlarm reports false afterwards.
            pendingIntent.cancel();
        }
    }

    public boolean isSetAlarm() {
        Intent intent = getIntent();
        int requestCode = PendingIntent.FLAG_NO_CREATE;
        PendingIntent pendingIntent = getPendingIntent(intent, requestCode);

        return pendingIntent != null;
    }

    /**
     * Only persists the values; it does not schedule or cancel an alarm.
     */
    public void save(int hour, int minute, boolean enableNotification) {
        SharedPreferences pref = functions.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("notification_hours", hour);
        editor.putInt("notification_minutes", minute);
        editor.putBoolean("notifications_enabled", enableNotification);
        editor.apply();
    }

    /**
     * Builds today's date at the given hour and minute with seconds zeroed; the millisecond field
     * keeps the current value. For example, at 14:00 a request for 09:30 is already past, so it
     * moves to tomorrow.
     */
    public boolean set(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        long current = System.currentTimeMillis();
        calendar.setTimeInMillis(current);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        long time = calendar.getTimeInMillis();

        String day = context.getString(R.string.today);
        // A time equal to now still counts as today.
        if (time < current) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            day = context.getString(R.string.tomorrow);
            time = calendar.getTimeInMillis();
        }
        messageLog(current, time);
        Intent intent = getIntent();
        // FLAG_UPDATE_CURRENT reuses the matching PendingIntent, so AlarmManager replaces the
        // previous alarm instead of adding a second one.
        int requestCode2 = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = getPendingIntent(intent, requestCode2);
        int type = AlarmManager.RTC_WAKEUP;
        // RTC_WAKEUP wakes the device. setWindow allows delivery anywhere within the 30 minutes
        // starting at time.
        alarmManager.setWindow(type, time, WINDOW_LENGTH_MILLIS, pendingIntent);

        showDialogSavedAlarm(calendar, day);
        // The result is a fresh lookup of the PendingIntent, not the outcome of setWindow.
        return isSetAlarm();
    }
}
