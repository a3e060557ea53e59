/*
 * Adapts one shared object into a Firebase ComponentFactory whose create call forwards that object
 * and the component container to one of five static Component methods. The integer fixed at
 * construction picks the method, and both fields are final, so a given instance always takes the
 * same branch.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryDispatcher implements ComponentFactory {

    public final Object target;
    public final int type;

    public ComponentFactoryDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int i = this.type;
        Object obj = this.target;
        // Any type other than 0 to 3, negatives included, falls to the default branch, so an
        // unexpected value never throws here.
        switch (i) {
            case 0:
                return Component.c(obj, componentContainer);
            case 1:
                return Component.e(obj, componentContainer);
            case 2:
                return Component.d(obj, componentContainer);
            case 3:
                return Component.b(obj, componentContainer);
            default:
                return Component.a(obj, componentContainer);
        }
    }
}
