/*
 * Immutable data point of the trends chart: the period label, the category name and the amount for
 * that pair, all fixed when it is built.
 */
package mic.app.gastosdiarios.models;

/**
 * The amount of one category in one period of the trends chart.
 */
public class ModelTrends {

    private final String period;
    private final String category;
    private final double amount;

    public ModelTrends(String period, String category, double amount) {
        this.period = period;
        this.category = category;
        this.amount = amount;
    }

    public String getPeriod() {
        return period;
    }

    public String getCategory() {
        return category;
    }

    public double getAmount() {
        return amount;
    }
}
