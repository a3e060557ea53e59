/*
 * Each constructor fills one way of giving the text. The (resource, string) form leaves text null,
 * and the (text, resource) form leaves string at 0, so checking text for null tells which one to
 * use. The two constructors take their arguments in opposite order.
 */
package mic.app.gastosdiarios.models;

/**
 * A list row with an icon and a text, given either as a string or as a string resource, and a
 * checked flag.
 */
public class ModelImageText {

    private final int resource;
    private final int string;
    private final String text;
    private boolean checked;

    public ModelImageText(int resource, int string) {
        this.resource = resource;
        this.string = string;
        this.text = null;
    }

    public ModelImageText(String text, int resource) {
        this.resource = resource;
        // 0 marks that no string resource was given.
        this.string = 0;
        this.text = text;
    }

    public int getResource() {
        return resource;
    }

    public int getString() {
        return string;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
