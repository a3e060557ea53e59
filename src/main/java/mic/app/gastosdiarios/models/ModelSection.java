/*
 * Holds one section of the icon gallery: a title, its icons and a sort order. IconFactory builds
 * these from bought packs and sorts them by order.
 */
package mic.app.gastosdiarios.models;

import java.util.List;

/**
 * A titled group of icons of the icon gallery (the free pack or a bought icon pack).
 */
public class ModelSection {

    private final String title;
    private final List<ModelIcon> icons;
    /**
     * Zero unless the three-argument constructor sets it; IconFactory.compareSectionsByOrder
     * compares sections by this value.
     */
    private int order;

    public ModelSection(String title, List<ModelIcon> icons) {
        this.title = title;
        this.icons = icons;
    }

    public ModelSection(String title, List<ModelIcon> icons, int order) {
        this(title, icons);
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public List<ModelIcon> getIcons() {
        return icons;
    }

    public int getOrder() {
        return order;
    }
}
