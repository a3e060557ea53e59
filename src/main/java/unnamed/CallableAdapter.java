/*
 * Callable that defers one of six calls until call() runs, picking the call by the action code and
 * casting the two stored objects to the types that call expects.
 */
package unnamed;

import ads_mobile_sdk.h23;
import ads_mobile_sdk.i03;
import ads_mobile_sdk.m03;
import ads_mobile_sdk.s43;
import ads_mobile_sdk.sm1;
import ads_mobile_sdk.ul0;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {
    /**
     * 0 passes first as a Supplier and second as a Callable to Callables.d, and 1 to 4 call a
     * method on first with second as its argument. Any other value hands second, uncast, to ul0.b.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public CallableAdapter(int i6, Object obj, Object obj2) {
        this.action = i6;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The casts are not checked until here, so an action paired with objects of the wrong
        // types fails with ClassCastException when call() runs, not at construction; exceptions
        // from the target call propagate out of call().
        int i6 = this.action;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (i6) {
            case 0:
                return Callables.d((Supplier) obj, (Callable) obj2);
            case 1:
                return ((i03) obj).b((Context) obj2);
            case 2:
                return ((m03) obj).c((Context) obj2);
            case 3:
                return ((s43) obj).b((ads_mobile_sdk.x7) obj2);
            case 4:
                return ((sm1) obj).a((h23) obj2);
            default:
                return ((ul0) obj).b(obj2);
        }
    }
}
