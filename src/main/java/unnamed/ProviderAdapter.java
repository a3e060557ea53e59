/*
 * Firebase Provider that computes its value from the one stored object on each get() call. Action
 * 0 treats the object as a String for ComponentDiscovery.a, and any other value treats it as a
 * FirebaseApp for FirebaseInstallations.e.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ProviderAdapter implements Provider {
    public final int action;
    /**
     * Cast only inside get(), so a type that does not match the action shows up there rather than
     * at construction.
     */
    public final Object source;

    public ProviderAdapter(Object obj, int i6) {
        this.action = i6;
        this.source = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int i6 = this.action;
        Object obj = this.source;
        switch (i6) {
            case 0:
                return ComponentDiscovery.a((String) obj);
            default:
                return FirebaseInstallations.e((FirebaseApp) obj);
        }
    }
}
