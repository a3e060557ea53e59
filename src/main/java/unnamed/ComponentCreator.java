/*
 * Builds a Firebase component from a ComponentContainer. Kind 0 casts the payload to Component and
 * passes it with the name to ComponentMonitor.a. Any other kind casts it to
 * LibraryVersionComponent.VersionExtractor and passes it to LibraryVersionComponent.a. The
 * payload's type must match kind, or create throws ClassCastException.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

/**
 * Firebase component factory; kind 0 wraps a monitored component, otherwise a library version component.
 */
public final class ComponentCreator implements ComponentFactory {
    public final int kind;
    public final String name;
    /**
     * The constructor accepts any Object here, so a payload of the wrong type only fails when
     * create runs.
     */
    public final Object payload;

    public ComponentCreator(Object payload, int kind, String name) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return ComponentMonitor.a(name, (Component) payload, container);
            default:
                return LibraryVersionComponent.a(name, (LibraryVersionComponent.VersionExtractor) payload, container);
        }
    }
}
