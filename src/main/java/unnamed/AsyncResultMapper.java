/*
 * Adapts one of two asynchronous operations to Guava's AsyncFunction, so a future chain can hand
 * its value on to whichever target object the instance holds.
 */
package unnamed;

import ads_mobile_sdk.i03;
import ads_mobile_sdk.vh2;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncResultMapper implements AsyncFunction {
    public final int kind;
    public final Object target;

    public AsyncResultMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object input) {
        // kind fixes both casts: 0 expects target to be an i03 and input a Boolean, and any other
        // value expects a vh2 and an Integer; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((i03) this.target).a((Boolean) input);
            default:
                return ((vh2) this.target).a((Integer) input);
        }
    }
}
