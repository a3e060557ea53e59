/*
 * Holds either an account entry for a picker list or a balance total for one currency. The
 * constructor used decides which fields carry data, and the rest keep their defaults of empty
 * strings, 0 and false. Only the selected flag and the total can change after construction.
 */
package mic.app.gastosdiarios.models;

/**
 * An account row (name, icon resource, selected flag) or a balance total of one currency
 * (total, ISO code, symbol).
 */
public class ModelAccounts {

    private String account = "";
    private int resource;
    private boolean selected;
    private double total;
    private String isoCode = "";
    private String symbol = "";

    /**
     * Account form: total stays 0, and the ISO code and symbol stay empty.
     */
    public ModelAccounts(String account, int resource, boolean selected) {
        this.account = account;
        this.resource = resource;
        this.selected = selected;
    }

    /**
     * Total form: account stays empty, resource stays 0 and selected stays false.
     */
    public ModelAccounts(double total, String isoCode, String symbol) {
        this.total = total;
        this.isoCode = isoCode;
        this.symbol = symbol;
    }

    public String getAccount() {
        return account;
    }

    public int getResource() {
        return resource;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getSymbol() {
        return symbol;
    }
}
