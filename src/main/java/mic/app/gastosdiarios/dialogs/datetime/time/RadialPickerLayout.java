/*
 * Wraps a platform TimePicker, centered in a frame, and relays each time change to one
 * OnValueSelectedListener as hour of day and minute. Both the picker's time-changed callback and
 * outside callers go through runDelayedAction. runDelayedAction reads the hour and minute back
 * from the picker and does not use the values the callback received.
 */
package mic.app.gastosdiarios.dialogs.datetime.time;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The clock face of {@link TimePickerDialog}: a platform TimePicker in its clock mode, holding
 * the hour as 0 to 23 whatever the display mode.
 */
public class RadialPickerLayout extends FrameLayout {

    private final TimePicker timePicker;
    private OnValueSelectedListener listener;

    /**
     * Hears each change of the time shown.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int hourOfDay, int minute);
    }

    public RadialPickerLayout(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Inside the lambda, this is the layout, not the TimePicker. Changes made before a
        // listener is set are dropped.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> runDelayedAction(this));
    }

    // Entry point used by the shared listener classes: hands the time shown to the listener.
    public static void runDelayedAction(RadialPickerLayout layout) {
        if (layout.listener != null) {
            layout.listener.onValueSelected(layout.getHours(), layout.getMinutes());
        }
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public void initialize(int hourOfDay, int minute, boolean is24HourMode) {
        // The 24-hour flag only changes how the picker draws the time; setHour still takes 0 to
        // 23.
        timePicker.setIs24HourView(is24HourMode);
        setTime(hourOfDay, minute);
    }

    public void setTime(int hourOfDay, int minute) {
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minute);
    }

    public int getHours() {
        return timePicker.getHour();
    }

    public int getMinutes() {
        return timePicker.getMinute();
    }

    public int getIsCurrentlyAmOrPm() {
        // Hours 0 to 11 give Calendar.AM and 12 to 23 give Calendar.PM, so noon (12) is PM and
        // midnight (0) is AM.
        return getHours() < 12 ? Calendar.AM : Calendar.PM;
    }

    public boolean is24HourMode() {
        return timePicker.is24HourView();
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }
}
