/*
 * A BiFunction taking a value and an error that forwards both, together with the stored Kotlin
 * Function2, to one of two static FutureKt methods chosen by kind. The error is cast to Throwable,
 * and a null error passes that cast unchanged.
 */
package unnamed;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

public final class FutureCompletionFunction implements BiFunction {
    public final int kind;
    public final Function2 function;

    public FutureCompletionFunction(int kind, Function2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object value, Object error) {
        int kind = this.kind;
        Function2 function = this.function;
        switch (kind) {
            case 0:
                // Kind 0 also requires the function to be a CoroutineBridgeFunction; otherwise
                // this cast throws.
                return FutureKt.d((CoroutineBridgeFunction) function, value, (Throwable) error);
            default:
                return FutureKt.e(function, value, (Throwable) error);
        }
    }
}
