/*
 * DisposableHandle that stores two objects and an id. dispose() passes them to HandlerContext when
 * id is 0, and to the MulticastFileObserver companion for any other id.
 */
package unnamed;

import androidx.datastore.core.MulticastFileObserver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class Disposer implements DisposableHandle {

    public final int id;
    public final Object mObject1;
    public final Object mObject2;

    /**
     * For id 0, obj must be a HandlerContext and obj2 a Runnable. Otherwise obj must be a String
     * and obj2 a Function1, matching the casts in dispose().
     */
    public Disposer(int i, Object obj, Object obj2) {
        this.id = i;
        this.mObject1 = obj;
        this.mObject2 = obj2;
    }

    @Override
    public final void dispose() {
        int i = this.id;
        final Object obj2 = this.mObject2;
        final Object obj1 = this.mObject1;
        switch (i) {
            case 0:
                HandlerContext.a((HandlerContext) obj1, (Runnable) obj2);
                break;
            default:
                MulticastFileObserver.Companion.a((String) obj1, (Function1) obj2);
                break;
        }
    }
}
