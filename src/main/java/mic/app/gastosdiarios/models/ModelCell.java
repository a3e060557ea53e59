/*
 * Splits one agenda cell into two halves. The data half holds the date, day, totals and the
 * calendar-day, Sunday and today flags, set by setCellData and the setters. The view half is bound
 * by setCellView. setCellView must run before any paint method, because the paint methods read
 * theme, and setCellNormal and setCellUnused call layoutCell without a null check. clear resets
 * only the data half; the views keep their last text and background until updateCellData and a
 * paint method run again.
 */
package mic.app.gastosdiarios.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Theme;

/**
 * One of the 42 cells of the agenda grid. It knows the id of the container it is placed in,
 * holds the day it shows with that day's totals, and paints its own view (layout cell_agenda:
 * layoutCell, textDate for the day number, textIncome, textExpense, textBalance).
 */
public class ModelCell {

    private final int id;
    private String date = "";
    private int day;
    private double income;
    private double expense;
    private double balance;
    private boolean calendarDay;
    private boolean sunday;
    private boolean today;

    /**
     * These view fields stay null until setCellView runs. The text views can still be null
     * afterwards if the layout lacks their ids, which every text access below allows for.
     */
    private Theme theme;
    private View layoutCell;
    private TextView textDay;
    private TextView textIncome;
    private TextView textExpense;
    private TextView textBalance;

    public ModelCell(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Puts the inflated cell view into its container and keeps its text views.
     */
    public void setCellView(Context context, ViewGroup layout, View cellView) {
        this.theme = new Theme(context, cellView);
        // Removes whatever the container held before, so calling setCellView again on the same
        // container replaces the old cell view instead of stacking a second one.
        layout.removeAllViews();
        layout.addView(cellView);
        View inner = cellView.findViewById(R.id.layoutCell);
        // If the inflated view has no layoutCell child, the root itself takes backgrounds and
        // click state, so layoutCell is never null after this call.
        layoutCell = inner != null ? inner : cellView;
        textDay = cellView.findViewById(R.id.textDate);
        textIncome = cellView.findViewById(R.id.textIncome);
        textExpense = cellView.findViewById(R.id.textExpense);
        textBalance = cellView.findViewById(R.id.textBalance);
        // Income and expense colours are set only here; the paint methods later change only the
        // day and balance colours.
        if (textIncome != null) {
            textIncome.setTextColor(theme.getColorIncome());
        }
        if (textExpense != null) {
            textExpense.setTextColor(theme.getColorExpense());
        }
    }

    public View getLayoutCell() {
        return layoutCell;
    }

    public void setCellData(String date, int day, double income, double expense, double balance) {
        this.date = date;
        this.day = day;
        this.income = income;
        this.expense = expense;
        this.balance = balance;
    }

    /**
     * Changes only the displayed texts. The numbers stored by setCellData are not touched, and any
     * text view missing from the layout is skipped.
     */
    public void updateCellData(String day, String income, String expense, String balance) {
        setText(textDay, day);
        setText(textIncome, income);
        setText(textExpense, expense);
        setText(textBalance, balance);
    }

    /**
     * Forgets the day and its totals, so the cell can be filled for another month.
     */
    public void clear() {
        // Views are left as they are. For example, a cell that was today keeps its focused
        // background until a paint method runs on it.
        date = "";
        day = 0;
        income = 0;
        expense = 0;
        balance = 0;
        calendarDay = false;
        sunday = false;
        today = false;
    }

    public void setCellNormal() {
        // Resets the day and balance colours, which setCellSunday may have changed for the day
        // text. It also makes the cell clickable again after setCellUnused.
        setBackground(theme.getCellNormalResource());
        if (textDay != null) {
            textDay.setTextColor(theme.getTextColor());
        }
        if (textBalance != null) {
            textBalance.setTextColor(theme.getTextColor());
        }
        layoutCell.setClickable(true);
    }

    public void setCellSunday() {
        setBackground(theme.getCellSundayResource());
        if (textDay != null) {
            textDay.setTextColor(theme.getCellSundayTextColor());
        }
    }

    public void setCellToday() {
        // A theme value of 0 means there is no focused drawable, so whatever background the cell
        // already has, normal or Sunday, is kept.
        int resource = theme.getCellFocusedResource();
        if (resource != 0) {
            setBackground(resource);
        }
    }

    public void setCellUnused() {
        // Removes the background and blocks clicks, but the texts are left as they are.
        layoutCell.setBackground(null);
        layoutCell.setClickable(false);
    }

    public void showIncome(int visibility) {
        if (textIncome != null) {
            textIncome.setVisibility(visibility);
        }
    }

    public void showExpense(int visibility) {
        if (textExpense != null) {
            textExpense.setVisibility(visibility);
        }
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public double getIncome() {
        return income;
    }

    public double getExpense() {
        return expense;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isCalendarDay() {
        return calendarDay;
    }

    public void setCalendarDay(boolean calendarDay) {
        this.calendarDay = calendarDay;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    private void setBackground(int resource) {
        if (layoutCell != null) {
            layoutCell.setBackgroundResource(resource);
        }
    }

    private void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
