/*
 * Adapts two methods of one sh3 instance to Guava's AsyncFunction, so a future chain can hand its
 * result to either one. apply casts the input to the type the chosen method takes and returns that
 * method's future.
 */
package unnamed;

import ads_mobile_sdk.nl0;
import ads_mobile_sdk.sh3;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncFunctionDispatcher implements AsyncFunction {
    // Selects which target method the input is passed to.
    public final int kind;
    public final sh3 target;

    public AsyncFunctionDispatcher(sh3 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        switch (kind) {
            case 0:
                return this.target.b((nl0) input);
            // Every kind except 0 reaches here, so the input must then be a Boolean or null.
            default:
                return this.target.a((Boolean) input);
        }
    }
}
