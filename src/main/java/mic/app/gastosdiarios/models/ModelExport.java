/*
 * Holds one spreadsheet row. Each constructor fills only the fields its report uses, and the rest
 * keep their defaults: empty strings for text and 0 for numbers. The row number is always set and
 * is the only final field. Nothing is computed here; balance and amount are stored as given.
 */
package mic.app.gastosdiarios.models;

/**
 * One row of an exported spreadsheet. Which fields are filled depends on the report it comes
 * from: a movement list, a report by category, a report by date or the agenda.
 */
public class ModelExport {

    /**
     * Holds a serial row number, or the day of the month when the row is built by the agenda
     * constructor.
     */
    private final int row;
    private String date = "";
    private String time = "";
    private String account = "";
    private String category = "";
    private String detail = "";
    private double income;
    private double expense;
    private double balance;
    private double amount;

    /**
     * A movement: date, time, account, category, detail and its amount in the income or the
     * expense column.
     */
    public ModelExport(int row, String date, String time, String account, String category,
                       String detail, double income, double expense) {
        this.row = row;
        this.date = date;
        this.time = time;
        this.account = account;
        this.category = category;
        this.detail = detail;
        this.income = income;
        this.expense = expense;
    }

    /**
     * A day of the agenda: the day number is the row.
     */
    public ModelExport(int day, double income, double expense, double balance) {
        // Date, time, account, category and detail stay empty, so getDate on an agenda row returns
        // an empty string.
        this.row = day;
        this.income = income;
        this.expense = expense;
        this.balance = balance;
    }

    /**
     * A category total.
     */
    public ModelExport(int row, String category, double amount) {
        this.row = row;
        this.category = category;
        this.amount = amount;
    }

    /**
     * A category total of one period (a month of the trends).
     */
    public ModelExport(int row, String date, String category, double amount) {
        // Delegates to the category-total constructor and then adds the period. For example, (3,
        // period, Food, 12.5) gives row 3, category Food, amount 12.5 and the period in date, with
        // income and expense left at 0.
        this(row, category, amount);
        this.date = date;
    }

    /**
     * A period (or, for the daily report, a category) with its income, expense and detail.
     */
    public ModelExport(int row, String category, double income, double expense, String detail) {
        // The period or category label goes into the category field, and date, time and account
        // stay empty; amount and balance stay 0.
        this.row = row;
        this.category = category;
        this.income = income;
        this.expense = expense;
        this.detail = detail;
    }

    public int getRow() {
        return row;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getAccount() {
        return account;
    }

    public String getCategory() {
        return category;
    }

    public String getDetail() {
        return detail;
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

    public double getAmount() {
        return amount;
    }
}
