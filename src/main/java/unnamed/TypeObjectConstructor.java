/*
 * Gson ObjectConstructor that delegates to one of two static ConstructorConstructor methods for
 * the stored Type. Mode 0 uses m and any other value uses f. A fresh call is made on every
 * construct.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class TypeObjectConstructor implements ObjectConstructor {

    public final int mode;
    public final Type type;

    public TypeObjectConstructor(Type type, int mode) {
        this.mode = mode;
        this.type = type;
    }

    @Override
    public final Object construct() {
        int mode = this.mode;
        Type type = this.type;
        switch (mode) {
            case 0: return ConstructorConstructor.m(type);
            default: return ConstructorConstructor.f(type);
        }
    }
}
