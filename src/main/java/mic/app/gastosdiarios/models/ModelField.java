package mic.app.gastosdiarios.models;

/**
 * One column of a table: its name and its SQLite type, as Database.createTable writes them.
 */
public class ModelField {

    private final String name;
    private final String type;

    public ModelField(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
