/*
 * Describes one row of the settings list as resource ids plus an index. The two-argument
 * constructor makes a header row, with icon and details at 0 and header true; the four-argument
 * constructor makes a regular item row with header false.
 */
package mic.app.gastosdiarios.models;

/**
 * A row of the settings list: a header with only a title, or an item with icon, title and
 * details (all resource ids).
 */
public class ModelSettings {

    private final int index;
    private final int icon;
    private final int title;
    private final int details;
    private final boolean header;

    public ModelSettings(int index, int title) {
        this.index = index;
        // A header row has no icon and no details, so both hold 0 rather than a resource id.
        this.icon = 0;
        this.title = title;
        this.details = 0;
        this.header = true;
    }

    public ModelSettings(int index, int icon, int title, int details) {
        this.index = index;
        this.icon = icon;
        this.title = title;
        this.details = details;
        this.header = false;
    }

    public int getIndex() {
        return index;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getDetails() {
        return details;
    }

    public boolean isHeader() {
        return header;
    }
}
