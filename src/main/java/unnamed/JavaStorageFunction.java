/*
 * Function1 that forwards its single argument, together with the stored JavaDataStorage, to one of
 * two JavaDataStorage static methods chosen by mode, and returns the result.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

import kotlin.jvm.functions.Function1;

public final class JavaStorageFunction implements Function1 {
    public final int mode;
    public final JavaDataStorage storage;

    public JavaStorageFunction(JavaDataStorage javaDataStorage, int i) {
        this.mode = i;
        this.storage = javaDataStorage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        JavaDataStorage javaDataStorage = this.storage;
        switch (this.mode) {
            case 0:
                // Mode 0 expects the argument to be a CorruptionException and every other mode
                // expects a Context; an argument of the wrong type throws ClassCastException at
                // the cast.
                return JavaDataStorage.b(javaDataStorage, (CorruptionException) obj);
            default:
                return JavaDataStorage.a(javaDataStorage, (Context) obj);
        }
    }
}
