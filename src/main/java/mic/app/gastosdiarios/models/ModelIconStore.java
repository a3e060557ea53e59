/*
 * Store entry whose product id, title string resource and preview image resource are fixed at
 * construction. The purchased flag is the only mutable field, so a bought state can be updated on
 * the same object.
 */
package mic.app.gastosdiarios.models;

/**
 * An icon pack of the store: its product id, title, preview image and whether it was bought.
 */
public class ModelIconStore {

    private final String id;
    private final int title;
    private final int image;
    private boolean purchased;

    public ModelIconStore(String id, int title, int image, boolean purchased) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.purchased = purchased;
    }

    public String getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
