/*
 * Adapts a stored step object and argument to Guava's AsyncFunction, so the step runs on the
 * result of an earlier future and returns a new ListenableFuture. Modes 0 and 1 both call e73.a
 * with the ci2 argument: mode 0 passes a Void input and mode 1 a List. Any other mode calls b7.a
 * with a Context.
 */
package unnamed;

import ads_mobile_sdk.ci2;
import ads_mobile_sdk.e73;

import android.content.Context;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class DeferredStepFunction implements AsyncFunction {
    public final Object argument;
    public final int mode;
    public final Object step;

    public DeferredStepFunction(int mode, Object step, Object argument) {
        this.mode = mode;
        this.step = step;
        this.argument = argument;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        int mode = this.mode;
        Object argument = this.argument;
        Object step = this.step;
        switch (mode) {
            case 0:
                return ((e73) step).a((ci2) argument, (Void) input);
            case 1:
                return ((e73) step).a((ci2) argument, (List) input);
            default:
                return ((ads_mobile_sdk.b7) step).a((Context) argument, (Void) input);
        }
    }
}
