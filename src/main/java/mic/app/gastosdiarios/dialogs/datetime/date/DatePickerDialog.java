/*
 * Date picker dialog built in code on the platform DialogFragment. newInstance stores the listener
 * and start date, and onCreateView builds the two header texts, a DayPickerView month grid, a
 * hidden YearPickerView list of the same height, and the buttons. Only onDayChanged, which the
 * grid calls, writes the year, month and day fields and the header texts; choosing a year goes
 * back through the grid with the day clamped. The date fields are saved to the bundle but the
 * listener is not, so a recreated dialog reports to none.
 */
package mic.app.gastosdiarios.dialogs.datetime.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

import unnamed.DatePickerClickListener2;

/**
 * Date picker shown through the platform FragmentManager: a month grid, a year list opened by
 * tapping the year, and cancel and OK buttons. OK hands year, month (0 to 11) and day back.
 */
@SuppressWarnings("deprecation")
public class DatePickerDialog extends DialogFragment {

    /**
     * The year range given to both the day grid and the year list.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private OnDateSetListener callback;
    private int year;
    /**
     * 0 to 11, as in Calendar.
     */
    private int month;
    private int day;
    private TextView textYear;
    private TextView textDate;
    private DayPickerView dayPickerView;
    private YearPickerView yearPickerView;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Empty constructor required for recreating the fragment; use newInstance to set it up.
     */
    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values replace the ones from newInstance; onCreate runs before onCreateView, so
        // the grid opens at the restored date.
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
            day = savedInstanceState.getInt("day");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
    }

    // Entry points used by the shared listener classes
    public static void onFirstButtonClick(DatePickerDialog dialog, View view) {
        dialog.notifyDateSet();
    }

    public static void onSecondButtonClick(DatePickerDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Requested before any content is set, which the window requires.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, for example 32 px at a density of 2.0.
        int padding = dp(16);

        textYear = new TextView(getActivity());
        textYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textYear.setPadding(padding, padding, padding, 0);
        // Tapping the year toggles the list: it opens when hidden and closes otherwise.
        textYear.setOnClickListener(v -> showYearList(yearPickerView.getVisibility() != View.VISIBLE));
        root.addView(textYear);

        textDate = new TextView(getActivity());
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textDate.setPadding(padding, 0, padding, padding);
        // Tapping the date always goes back to the day grid.
        textDate.setOnClickListener(v -> showYearList(false));
        root.addView(textDate);

        dayPickerView = new DayPickerView(getActivity(), MIN_YEAR, MAX_YEAR);
        dayPickerView.setOnDayChangedListener(this::onDayChanged);
        root.addView(dayPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        yearPickerView = new YearPickerView(getActivity(), MIN_YEAR, MAX_YEAR);
        yearPickerView.setVisibility(View.GONE);
        // The tapped row is turned into a year by the list itself.
        yearPickerView.setOnItemClickListener((parent, view, position, id) -> onYearChosen(yearPickerView.getYear(position)));
        root.addView(yearPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setGravity(Gravity.END);
        Button buttonCancel = new Button(getActivity());
        buttonCancel.setText(android.R.string.cancel);
        buttonCancel.setOnClickListener(new DatePickerClickListener2(this, 1));
        Button buttonOk = new Button(getActivity());
        buttonOk.setText(android.R.string.ok);
        buttonOk.setOnClickListener(new DatePickerClickListener2(this, 0));
        buttons.addView(buttonCancel);
        buttons.addView(buttonOk);
        root.addView(buttons);

        // Positions the grid at the start date; the header texts are written only by onDayChanged.
        dayPickerView.setDay(year, month, day);
        return root;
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

    private void onDayChanged(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.day = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and other fields before the date is set, so only the chosen
        // date is formatted.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        textYear.setText(String.valueOf(year));
        // MEDIUM format follows the device locale.
        textDate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));
    }

    private void onYearChosen(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 makes getActualMaximum give the length of that month in the chosen year:
        // 29/02/2024 with year 2023 chosen gives 28/02/2023.
        calendar.set(year, month, 1);
        // The year and day fields are not written here; only onDayChanged writes them.
        dayPickerView.setDay(year, month, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showYearList(false);
    }

    private void showYearList(boolean show) {
        yearPickerView.setVisibility(show ? View.VISIBLE : View.GONE);
        dayPickerView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            // The list is scrolled to the current year each time it opens.
            yearPickerView.setYear(year);
        }
    }

    private void notifyDateSet() {
        if (callback != null) {
            // The month is passed as 0 to 11.
            callback.onDateSet(this, year, month, day);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it: 16 dp at density 1.5 gives 24
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
