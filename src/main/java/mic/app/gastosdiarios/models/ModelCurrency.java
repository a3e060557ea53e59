/*
 * Currency entry whose ISO code, symbol and icon name are fixed at construction; only the selected
 * flag changes, through setSelected. The icon is kept as a name string, not as a drawable id.
 */
package mic.app.gastosdiarios.models;

/**
 * A currency row: ISO code, symbol, the name of its flag icon and whether it is the selected one.
 */
public class ModelCurrency {

    private final String isoCode;
    private final String symbol;
    private final String icon;
    private boolean selected;

    public ModelCurrency(String isoCode, String symbol, String icon, boolean selected) {
        this.isoCode = isoCode;
        this.symbol = symbol;
        this.icon = icon;
        this.selected = selected;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
