/*
 * Date dialog built around a DatePicker. newInstance stores the listener, context and start date;
 * onViewCreated styles the layout, loads the start date into the picker and wires the buttons; and
 * every change of the picker rewrites the date text. Previous and next move by whole months, today
 * and a tap on the date text reset the picker, and cancel or confirm hand a string to the listener
 * and dismiss. Fields are not saved to a bundle, so an instance the system creates with the empty
 * constructor has none of them.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.CalendarClickHandler;
import unnamed.MultiActionClickListener;

/**
 * Picks a date, starting from the one given as "dd/MM/yyyy", and returns the chosen date in the
 * same format to the listener; cancelling returns an empty string.
 */
public class DialogCalendar extends DialogFragment {
    private static final String TAG = "DIALOG_CALENDAR";
    /**
     * Codes handed with this dialog to the shared click listener objects, one per button plus one
     * for the date text.
     */
    private static final int BUTTON_PREVIOUS_MONTH = 0;
    private static final int BUTTON_NEXT_MONTH = 1;
    private static final int BUTTON_TODAY = 2;
    private static final int BUTTON_CANCEL = 3;
    private static final int BUTTON_CONFIRM = 4;
    private static final int TEXT_VIEW_CLICK = 10;

    /**
     * Null unless set by newInstance; returnDate then only dismisses.
     */
    private OnUpdateDateListener updateListener;
    private Context context;
    private Functions functions;
    /**
     * Always ten characters after initialize: a null or wrong-length date is replaced by today's
     * from Functions.getDate.
     */
    private String initialDate;
    private DatePicker datePicker;
    private TextView textDate;

    /**
     * Empty constructor required for recreating the fragment; use newInstance to set it up.
     */
    public DialogCalendar() {
    }

    public interface OnUpdateDateListener {
        void onUpdateDate(String date);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_calendar, container);

        Dialog dialog = getDialog();
        // Asked for before the dialog's content is shown, which requestFeature requires.
        Objects.requireNonNull(dialog).getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Keeps the listener and the starting date across rotation because they are not saved to
        // a bundle.
        setRetainInstance(true);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Functions is null when the dialog was not initialized.
        if (functions != null && !functions.isLandscape()) {
            // In landscape the dialog keeps its default size; in portrait it fills the screen
            // width.
            Dialog dialog = getDialog();
            Objects.requireNonNull(dialog).getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Set user interface.
        Theme theme = new Theme(context, root);
        theme.setLayoutMain(R.id.layoutMain);
        TextView titleDialog = theme.setTitleDialog(R.id.titleDialog);
        textDate = theme.setTextView(R.id.textDate);
        datePicker = root.findViewById(R.id.datePicker);
        Button buttonPrevious = theme.setButton(R.id.buttonPrevious);
        Button buttonToday = theme.setButton(R.id.buttonToday);
        Button buttonNext = theme.setButton(R.id.buttonNext);
        Button buttonCancel = theme.setButton(R.id.buttonCancel);
        Button buttonConfirm = theme.setButton(R.id.buttonYes);

        if (titleDialog != null) titleDialog.setText(R.string.add_date);
        buttonToday.setText(R.string.today);
        buttonCancel.setText(R.string.button_cancel);
        buttonConfirm.setText(R.string.button_ok);

        // parseDate returns the month as 0 to 11, as DatePicker expects, and the change listener
        // keeps textDate in step with any scroll or updateDate.
        int[] date = parseDate(initialDate);
        datePicker.init(date[0], date[1], date[2], (view, year, month, day) -> updateTextDate());
        // Called directly so the text shows the start date before any change.
        updateTextDate();

        // Set method for click listener.
        buttonPrevious.setOnClickListener(new CalendarClickHandler(this, BUTTON_PREVIOUS_MONTH));
        buttonNext.setOnClickListener(new CalendarClickHandler(this, BUTTON_NEXT_MONTH));
        buttonToday.setOnClickListener(new CalendarClickHandler(this, BUTTON_TODAY));
        buttonCancel.setOnClickListener(new CalendarClickHandler(this, BUTTON_CANCEL));
        buttonConfirm.setOnClickListener(new CalendarClickHandler(this, BUTTON_CONFIRM));
        // Tapping the shown date goes back to the date the dialog started from.
        textDate.setOnClickListener(new MultiActionClickListener(TEXT_VIEW_CLICK, this, textDate));
    }

    // Public methods.

    public static DialogCalendar newInstance(Context context, String date, OnUpdateDateListener callback) {
        Log.i(TAG, "DialogCalendar()");

        DialogCalendar dialog = new DialogCalendar();
        dialog.initialize(context, date, callback);

        return dialog;
    }

    // Entry points used by the shared listener classes
    public static void onFirstButtonClick(DialogCalendar calendar, View view) {
        // Steps one month back or forward; moveMonths clamps the day to the new month's length.
        calendar.moveMonths(-1);
    }

    public static void onSecondButtonClick(DialogCalendar calendar, View view) {
        calendar.moveMonths(1);
    }

    public static void onThirdButtonClick(DialogCalendar calendar, View view) {
        // Today comes from Functions.getDate and goes through parseDate like the start date.
        calendar.setDate(calendar.parseDate(calendar.functions.getDate()));
    }

    public static void onFourthButtonClick(DialogCalendar calendar, View view) {
        // The empty string is what the listener receives on cancel.
        calendar.returnDate("");
    }

    public static void onFifthButtonClick(DialogCalendar calendar, View view) {
        calendar.returnDate(calendar.getSelectedDate());
    }

    public static void onTextViewClick(DialogCalendar calendar, TextView textView, View view) {
        calendar.setDate(calendar.parseDate(calendar.initialDate));
    }

    /**
     * The chosen date as "dd/MM/yyyy".
     */
    public String getSelectedDate() {
        // getMonth is 0 to 11, so 1 is added: a picker on 5 March 2024 (month 2) gives 05/03/2024
        // once day and month go through doubleDigit.
        return functions.doubleDigit(datePicker.getDayOfMonth()) + "/"
                + functions.doubleDigit(datePicker.getMonth() + 1) + "/" + datePicker.getYear();
    }

    // Private methods.

    private void initialize(Context context, String date, OnUpdateDateListener listener) {
        this.updateListener = listener;
        this.context = context;

        functions = new Functions(context);
        // Only the length is checked: "5/3/2024" has 8 characters, so today is used instead.
        this.initialDate = date == null || date.length() != 10 ? functions.getDate() : date;
    }

    /**
     * Returns {year, month 0 to 11, day}; a date that is not "dd/MM/yyyy" gives today.
     */
    private int[] parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        // Starts as today, so any date that fails the checks below falls back to it.
        int[] result = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
        if (date != null && date.length() == 10) {
            int year = functions.getYearInteger(date);
            int month = functions.getMonthInteger(date);
            int day = functions.getDayInteger(date);
            // These are range checks only; the day is not checked against the month, so 31/02/2024
            // passes.
            if (year > 0 && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                // month - 1 turns 1 to 12 into Calendar's 0 to 11.
                result = new int[]{year, month - 1, day};
            }
        }
        return result;
    }

    private void setDate(int[] date) {
        datePicker.updateDate(date[0], date[1], date[2]);
        updateTextDate();
    }

    /**
     * Moves by whole months, keeping the day unless the new month is shorter: 31/01 plus one month
     * gives 28/02 or 29/02.
     */
    private void moveMonths(int months) {
        Calendar calendar = Calendar.getInstance();
        // Starting from day 1 makes getActualMaximum refer to the target month, and a December or
        // January step rolls the year.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), 1);
        calendar.add(Calendar.MONTH, months);
        // Trace: 31/01/2024 plus one month sets 1 Feb 2024, whose maximum is 29, so min(31, 29)
        // gives 29/02/2024.
        int day = Math.min(datePicker.getDayOfMonth(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setDate(new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day});
    }

    private void updateTextDate() {
        // Skipped while the view has not been created yet.
        if (textDate != null) {
            textDate.setText(functions.getDateToDisplay(getSelectedDate()));
        }
    }

    private void returnDate(String date) {
        Log.i(TAG, "returnDate() > " + date);
        if (updateListener != null) {
            updateListener.onUpdateDate(date);
        }
        // The listener gets the date before the dialog is dismissed.
        dismiss();
    }
}
