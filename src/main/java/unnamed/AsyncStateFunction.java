/*
 * Adapts one helper object to Guava's AsyncFunction, choosing the helper method that handles the
 * incoming value by the branch number fixed at construction. Branch 1 expects an rh3 input and
 * every other branch expects a Boolean.
 */
package unnamed;

import ads_mobile_sdk.fh2;
import ads_mobile_sdk.rh3;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncStateFunction implements AsyncFunction {
    public final int branch;
    public final fh2 helper;

    public AsyncStateFunction(fh2 helper, int n) {
        this.branch = n;
        this.helper = helper;
    }

    @Override
    public final ListenableFuture apply(Object object) {
        // Branch 0 falls out of the switch to the final return, so it calls a with a Boolean,
        // while branch 1 calls a with an rh3; an input of the wrong type fails with
        // ClassCastException.
        switch (this.branch) {
            default: {
                return this.helper.c((Boolean)object);
            }
            case 2: {
                return this.helper.b((Boolean)object);
            }
            case 1: {
                return this.helper.a((rh3)object);
            }
            case 0: 
        }
        return this.helper.a((Boolean)object);
    }
}
