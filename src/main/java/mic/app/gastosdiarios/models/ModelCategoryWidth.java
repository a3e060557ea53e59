/*
 * Immutable pair of a category name and an integer text width; the width is stored as given and
 * nothing is measured here.
 */
package mic.app.gastosdiarios.models;

/**
 * A category name with the width its text takes when drawn.
 */
public class ModelCategoryWidth {

    private final String category;
    private final int textWidth;

    public ModelCategoryWidth(String category, int textWidth) {
        this.category = category;
        this.textWidth = textWidth;
    }

    public String getCategory() {
        return category;
    }

    public int getTextWidth() {
        return textWidth;
    }
}
