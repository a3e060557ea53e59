/*
 * Wraps a single immutable name string and holds no other state.
 */
package mic.app.gastosdiarios.models;

/**
 * One line of the contributors list.
 */
public class ModelContribution {

    private final String name;

    public ModelContribution(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
