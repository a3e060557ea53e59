/*
 * Keeps the year, month and day chosen in a platform CalendarView that is bounded to whole years,
 * and reports every change to one OnDayChangedListener. User taps and calls to setDay or the
 * static a all end in select. select stores the date, moves the calendar only when the change came
 * from code, and then calls the listener.
 */
package mic.app.gastosdiarios.dialogs.datetime.date;

import android.content.Context;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * Month grid of {@link DatePickerDialog}: a platform CalendarView that keeps the chosen year,
 * month (0 to 11) and day.
 */
public class DayPickerView extends CalendarView {

    /**
     * First year shown; a counts month positions from January of this year.
     */
    private final int minYear;
    private int year;
    private int month;
    private int day;
    private OnDayChangedListener listener;

    public interface OnDayChangedListener {
        void onDayChanged(int year, int month, int dayOfMonth);
    }

    public DayPickerView(Context context, int minYear, int maxYear) {
        super(context);
        this.minYear = minYear;
        // The bounds run from midnight of January 1 of minYear to midnight of December 31 of
        // maxYear.
        setMinDate(millis(minYear, Calendar.JANUARY, 1));
        setMaxDate(millis(maxYear, Calendar.DECEMBER, 31));
        // move is false here because the calendar already shows the tapped day.
        setOnDateChangeListener((view, y, m, d) -> select(y, m, d, false));
    }

    // Entry point used by the shared listener classes: shows the month at position, counted
    // from January of the first year, keeping the chosen day when that month has it.
    public static void a(DayPickerView view, int position) {
        // With minYear 2000, position 14 gives year 2001 and month 2 (March).
        int year = view.minYear + position / 12;
        int month = position % 12;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        // A chosen 31 moved to February 2001 becomes 28, since that month has only 28 days.
        int day = Math.min(view.day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        view.setDay(year, month, day);
    }

    public void setOnDayChangedListener(OnDayChangedListener listener) {
        this.listener = listener;
    }

    public void setDay(int year, int month, int dayOfMonth) {
        select(year, month, dayOfMonth, true);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    private void select(int year, int month, int dayOfMonth, boolean move) {
        this.year = year;
        this.month = month;
        this.day = dayOfMonth;
        if (move) {
            setDate(millis(year, month, dayOfMonth), false, true);
        }
        if (listener != null) {
            listener.onDayChanged(year, month, dayOfMonth);
        }
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, so the result is local midnight of that date and does not
        // carry the current time of day.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
