/*
 * Immutable pair of a category name and an icon name; the icon is kept as a name string, not as a
 * resource id.
 */
package mic.app.gastosdiarios.models;

/**
 * A default category name with the name of its icon.
 */
public class ModelCategoryIcon {

    private final String category;
    private final String icon;

    public ModelCategoryIcon(String category, String icon) {
        this.category = category;
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }
}
