/*
 * Pairs a category name with its sign, account and icon resource, all fixed at construction. The
 * selected flag is the only mutable state.
 */
package mic.app.gastosdiarios.models;

/**
 * A category row of one sign and account, with its icon resource and selected flag.
 */
public class ModelCategories {

    private final String category;
    private final String sign;
    private final String account;
    private final int resource;
    /**
     * Starts from the constructor argument rather than a default, so a row can be built already
     * selected.
     */
    private boolean selected;

    public ModelCategories(String category, String sign, String account, int resource, boolean selected) {
        this.category = category;
        this.sign = sign;
        this.account = account;
        this.resource = resource;
        this.selected = selected;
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

    public int getResource() {
        return resource;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
