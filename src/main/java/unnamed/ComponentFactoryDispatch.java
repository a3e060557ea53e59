/*
 * Firebase ComponentFactory that builds a component from the container through one of two static
 * factories, picked by id, with the held target as first argument.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ComponentFactoryDispatch implements ComponentFactory {
    public final int id;
    public final Object target;

    public ComponentFactoryDispatch(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Id 0 needs target to be a CrashlyticsRegistrar; every other id treats it as a Qualified,
        // and a mismatch throws ClassCastException when create runs.
        switch(id) {
            case 0:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) target, container);
            default:
                return DefaultHeartBeatController.c((Qualified) target, container);
        }
    }
}
