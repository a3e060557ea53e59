/*
 * Shows every year from minYear to maxYear as one row of a single-choice list, so a row position
 * and its year differ by minYear. setYear turns a year into a row and posts a ViewUpdateRunnable
 * for it, and applySelection checks and scrolls a row. getSelectedYear reads the checked row back
 * as a year.
 */
package mic.app.gastosdiarios.dialogs.datetime.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUpdateRunnable;

/**
 * List of the years from minYear to maxYear with the chosen one checked.
 */
@SuppressLint("ViewConstructor")
public class YearPickerView extends ListView {

    private final int minYear;
    private final int maxYear;

    public YearPickerView(Context context, int minYear, int maxYear) {
        super(context);
        this.minYear = minYear;
        this.maxYear = maxYear;
        List<String> years = new ArrayList<>();
        for (int year = minYear; year <= maxYear; year++) {
            years.add(String.valueOf(year));
        }
        // The activated row layout draws the checked row highlighted.
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, years));
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    // Entry point used by the shared listener classes: checks the row and scrolls it to offset.
    public static void applySelection(YearPickerView view, int position, int offset) {
        view.setItemChecked(position, true);
        view.setSelectionFromTop(position, offset);
    }

    /**
     * Checks year and, once the list is laid out, scrolls it to the middle of the list.
     */
    public void setYear(int year) {
        // Years past maxYear clamp to the last row and years before minYear to row 0: with 2000 to
        // 2030, 2040 gives 30 and 1990 gives 0.
        int position = Math.max(0, Math.min(year, maxYear) - minYear);
        // Before layout the height is 0, so the offset falls back to 0.
        int offset = getHeight() > 0 ? getHeight() / 2 : 0;
        post(new ViewUpdateRunnable(this, position, offset, 1));
    }

    public int getYear(int position) {
        return minYear + position;
    }

    public int getSelectedYear() {
        int position = getCheckedItemPosition();
        // With no row checked, minYear is returned.
        return position == INVALID_POSITION ? minYear : getYear(position);
    }
}
