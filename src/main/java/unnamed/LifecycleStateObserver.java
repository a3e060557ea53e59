/*
 * Forwards lifecycle events to one of two static handlers chosen by mode. 0 passes a
 * MutableStateFlow, the owner and the event to Lifecycle.a. Any other value passes a
 * SavedStateRegistryImpl to SavedStateRegistryImpl.a. The target is stored as Object, so its type
 * must match the mode.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final Object target;
    public final int mode;

    public LifecycleStateObserver(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                Lifecycle.a((MutableStateFlow) obj, lifecycleOwner, event);
                return;
            default:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) obj, lifecycleOwner, event);
                return;
        }
    }
}
