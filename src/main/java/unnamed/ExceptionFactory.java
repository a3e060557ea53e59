/*
 * Kotlin function that takes a Throwable and returns the result of one of four
 * ExceptionsConstructorKt helpers, each given the stored reflective Constructor and that
 * Throwable. Ids 0 to 2 pick specific helpers, and any other id picks the last one.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionFactory implements Function1 {

    public final int id;
    public final Constructor mConstructor;

    public ExceptionFactory(Constructor constructor, int i) {
        this.id = i;
        this.mConstructor = constructor;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        final Constructor constructor = this.mConstructor;
        // The cast happens before the switch, so a non-Throwable argument fails before any helper
        // is chosen.
        Throwable f = (Throwable) obj;
        switch (i) {
            case 0:
                return ExceptionsConstructorKt.e(constructor, f);
            case 1:
                return ExceptionsConstructorKt.d(constructor, f);
            case 2:
                return ExceptionsConstructorKt.c(constructor, f);
            default:
                return ExceptionsConstructorKt.a(constructor, f);
        }
    }
}
