/*
 * Pairs a day's date string with its income and expense. The date is fixed, while both amounts
 * have setters and can be replaced after construction.
 */
package mic.app.gastosdiarios.models;

/**
 * The income and expense of one day of the flow chart.
 */
public class ModelFlow {

    private final String date;
    private double income;
    private double expense;

    public ModelFlow(String date, double income, double expense) {
        this.date = date;
        this.income = income;
        this.expense = expense;
    }

    public String getDate() {
        return date;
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
