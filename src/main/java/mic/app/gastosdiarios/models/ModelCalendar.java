/*
 * Carries one day's income, expense and balance, together with the account, category, date string
 * and day, month and year it belongs to. Every field is final except the day, which setDay can
 * change after construction.
 */
package mic.app.gastosdiarios.models;

/**
 * The totals of one day of the agenda month, for one account and category selection.
 */
public class ModelCalendar {

    private final String account;
    private final String category;
    private final String date;
    /**
     * This is the only mutable field. Date, month and year do not follow a change made through
     * setDay.
     */
    private int day;
    private final int month;
    private final int year;
    private final double dayIncome;
    private final double dayExpense;
    private final double dayBalance;

    /**
     * The three totals are stored as given. dayBalance is not computed from, or checked against,
     * dayIncome minus dayExpense.
     */
    public ModelCalendar(String account, String category, String date, int day, int month, int year,
                         double dayIncome, double dayExpense, double dayBalance) {
        this.account = account;
        this.category = category;
        this.date = date;
        this.day = day;
        this.month = month;
        this.year = year;
        this.dayIncome = dayIncome;
        this.dayExpense = dayExpense;
        this.dayBalance = dayBalance;
    }

    public String getAccount() {
        return account;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public double getDayIncome() {
        return dayIncome;
    }

    public double getDayExpense() {
        return dayExpense;
    }

    public double getDayBalance() {
        return dayBalance;
    }
}
