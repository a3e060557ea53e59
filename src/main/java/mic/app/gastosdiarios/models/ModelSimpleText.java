/*
 * A fixed piece of text with a selected flag; only the flag can change after construction, so a
 * list can mark or unmark the row in place.
 */
package mic.app.gastosdiarios.models;

/**
 * A text row with a selected flag.
 */
public class ModelSimpleText {

    private final String text;
    private boolean selected;

    public ModelSimpleText(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
