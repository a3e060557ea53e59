/*
 * An AsyncFunction that forwards its input to one of two methods of the m03 handler, picked by a
 * kind fixed at construction, and returns the future that method produces.
 */
package unnamed;

import ads_mobile_sdk.ci2;
import ads_mobile_sdk.m03;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncDispatchFunction implements AsyncFunction {
    public final int kind;
    public final m03 handler;

    public AsyncDispatchFunction(m03 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object input) {
        int kind = this.kind;
        m03 handler = this.handler;
        // Kind 0 casts the input to ci2 and calls a; any other kind casts the input to Throwable
        // and calls b.
        switch (kind) {
            case 0:
                return handler.a((ci2) input);
            default:
                return handler.b((Throwable) input);
        }
    }
}
