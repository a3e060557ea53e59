/*
 * Acts as a lazy Firebase Provider over a ComponentRegistrar: nothing runs until get is called.
 * This class keeps no cached result, so each get asks ComponentRuntime again.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
    public final int index;
    public final ComponentRegistrar registrar;

    @Override
    public final Object get() {
        int i = this.index;
        ComponentRegistrar registrar = this.registrar;
        // Index 0 uses the runtime's own static method, and any other index uses the Builder's.
        switch (i) {
            case 0:
                return ComponentRuntime.c(registrar);
            default:
                return ComponentRuntime.Builder.a(registrar);
        }
    }

    public ComponentProvider(ComponentRegistrar registrar, int i) {
        this.index = i;
        this.registrar = registrar;
    }
}
