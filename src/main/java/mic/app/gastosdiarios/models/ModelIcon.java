/*
 * Immutable pair of a name string and an int resource id; neither is checked or looked up here.
 */
package mic.app.gastosdiarios.models;

/**
 * An icon of a category or account gallery: the name stored in the database and its drawable.
 */
public class ModelIcon {

    private final String name;
    private final int resource;

    public ModelIcon(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
