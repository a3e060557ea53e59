/*
 * Adds income and expense amounts to a report row. The first constructor builds a data row; the
 * second builds an ad row, whose amounts stay 0 unless they are set. getTitle returns the index
 * kept by the base class.
 */
package mic.app.gastosdiarios.models;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * A row of the report by date with both income and expense.
 */
public class ModelReportDouble extends ModelReportRow {

    private double income;
    private double expense;

    public ModelReportDouble(String index, String label, String date, double income, double expense) {
        super(index, label, date);
        this.income = income;
        this.expense = expense;
    }

    public ModelReportDouble(AdView adView, int adSlotIndex, String date) {
        super(adView, adSlotIndex, date);
    }

    /**
     * Returns the same value as getIndex, which is the empty string for an ad row.
     */
    public String getTitle() {
        return getIndex();
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }
}
