package mic.app.gastosdiarios.dialogs.datetime.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Time picker shown through the platform FragmentManager. It starts at the given time and hands
 * the chosen one back as hour of day (0 to 23), minute and second.
 */
@SuppressWarnings("deprecation")
public class TimePickerDialog extends DialogFragment {

    private static final String KEY_HOUR_OF_DAY = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_24_HOUR_MODE = "is_24_hour_mode";

    private OnTimeSetListener callback;
    private int initialHourOfDay;
    private int initialMinute;
    private boolean is24HourMode;
    private RadialPickerLayout timePicker;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    /**
     * Empty constructor required for recreating the fragment; use newInstance to set it up.
     */
    public TimePickerDialog() {
    }

    /**
     * hour may be given on the 12-hour clock: amPm (Calendar.AM or Calendar.PM) says which half
     * of the day it belongs to, so 3 with PM starts at 15:00 and 12 with AM at 00:00.
     */
    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hour, int minute,
                                               boolean is24HourMode, int amPm) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.initialize(callback, hour, minute, is24HourMode, amPm);
        return dialog;
    }

    public void initialize(OnTimeSetListener callback, int hour, int minute, boolean is24HourMode, int amPm) {
        this.callback = callback;
        this.initialHourOfDay = (hour % 12) + (amPm == Calendar.PM ? 12 : 0);
        this.initialMinute = minute;
        this.is24HourMode = is24HourMode;
    }

    public int getInitialHourOfDay() {
        return initialHourOfDay;
    }

    public int getInitialMinute() {
        return initialMinute;
    }

    public RadialPickerLayout getTimePicker() {
        return timePicker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            initialHourOfDay = savedInstanceState.getInt(KEY_HOUR_OF_DAY, initialHourOfDay);
            initialMinute = savedInstanceState.getInt(KEY_MINUTE, initialMinute);
            is24HourMode = savedInstanceState.getBoolean(KEY_IS_24_HOUR_MODE, is24HourMode);
        }
        // Rebuilt by the system (e.g. after a rotation), the picker has no callback to hand a time
        // to, so it closes at once instead of dropping the time chosen.
        if (callback == null) {
            dismiss();
        }
        timePicker = new RadialPickerLayout(getActivity());
        timePicker.initialize(initialHourOfDay, initialMinute, is24HourMode);

        return new AlertDialog.Builder(getActivity())
                .setView(timePicker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> notifyTimeSet())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (timePicker != null) {
            outState.putInt(KEY_HOUR_OF_DAY, timePicker.getHours());
            outState.putInt(KEY_MINUTE, timePicker.getMinutes());
            outState.putBoolean(KEY_IS_24_HOUR_MODE, is24HourMode);
        }
    }

    /**
     * Hands the time shown to the callback, then closes.
     */
    public void notifyTimeSet() {
        if (callback != null && timePicker != null) {
            callback.onTimeSet(timePicker, timePicker.getHours(), timePicker.getMinutes(), 0);
        }
        dismiss();
    }
}
