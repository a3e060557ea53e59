/*
 * A lifecycle observer that forwards every owner and event it receives to one of two static
 * androidx helpers chosen by kind. Kind 0 goes to LifecycleController with a coroutine Job; any
 * other kind goes to MenuHostHelper with a MenuProvider.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleStateDispatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * Kind comes first in the arguments. Target and arg must match the casts for that kind, or the
     * first event throws ClassCastException.
     */
    public LifecycleStateDispatcher(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                LifecycleController.a((LifecycleController) target, (Job) arg, lifecycleOwner, event);
                return;
            default:
                MenuHostHelper.b((MenuHostHelper) target, (MenuProvider) arg, lifecycleOwner, event);
                return;
        }
    }
}
