/*
 * Holds one category total of a report. Category, sign, account, total and the transfer flag are
 * fixed, while title, amount and counter can change after construction. The title starts equal to
 * the category and can be replaced for display without losing the category.
 */
package mic.app.gastosdiarios.models;

/**
 * The total of one category in a report: its sign, account, amount, the total the amount is a
 * part of, how many records it sums and whether it comes from transfers.
 */
public class ModelReportCategory {

    private String title;
    private final String category;
    private final String sign;
    private final String account;
    /**
     * amount and counter can be changed in place. Nothing keeps amount within total: amount 25 of
     * total 100 is a quarter only when the caller divides them.
     */
    private double amount;
    private final double total;
    private int counter;
    private final boolean transfer;

    public ModelReportCategory(String category, String sign, String account, double amount, double total,
                               int counter, boolean transfer) {
        this.title = category;
        this.category = category;
        this.sign = sign;
        this.account = account;
        this.amount = amount;
        this.total = total;
        this.counter = counter;
        this.transfer = transfer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public String getSign() {
        return sign;
    }

    public String getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTotal() {
        return total;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public boolean isTransfer() {
        return transfer;
    }
}
