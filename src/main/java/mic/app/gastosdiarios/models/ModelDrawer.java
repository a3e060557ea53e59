/*
 * A row is a separator only when its type string equals "line". The one-argument constructor
 * accepts any type, so only that exact text makes isLine true, while the three-argument
 * constructor always builds an entry. The checked flag is the only mutable state and starts false.
 */
package mic.app.gastosdiarios.models;

/**
 * A row of the navigation drawer: either a separator line or an entry with icon, title and a
 * flag telling that the entry belongs to the licensed version.
 */
public class ModelDrawer {

    private static final String LINE = "line";

    private final String type;
    private final int icon;
    private final int item;
    private final boolean pro;
    private boolean checked;

    public ModelDrawer(String type) {
        this.type = type;
        // Separator rows carry no icon or title: both are 0, and pro is false.
        this.icon = 0;
        this.item = 0;
        this.pro = false;
    }

    public ModelDrawer(int icon, int item, boolean pro) {
        this.type = "item";
        this.icon = icon;
        this.item = item;
        this.pro = pro;
    }

    public boolean isLine() {
        return LINE.equals(type);
    }

    public int getIcon() {
        return icon;
    }

    public int getItem() {
        return item;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
