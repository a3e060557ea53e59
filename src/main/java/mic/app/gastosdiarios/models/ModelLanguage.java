/*
 * Holds one language entry whose code, string resource and display name are fixed at construction.
 * Selected starts false and is the only mutable field.
 */
package mic.app.gastosdiarios.models;

/**
 * A language of the picker: its locale code, the string resource naming it, that name in the
 * current language and whether it is the one in use.
 */
public class ModelLanguage {

    private final String code;
    /**
     * key is a string resource id, while value is the name already resolved to text.
     */
    private final int key;
    private final String value;
    private boolean selected;

    public ModelLanguage(String code, int key, String value) {
        this.code = code;
        this.key = key;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The name shown in the language list (the same text as getValue).
     */
    public String getName() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
