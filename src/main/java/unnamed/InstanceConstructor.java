/*
 * Adapts a Gson InstanceCreator and a target type into an ObjectConstructor, so Gson can obtain
 * instances through it. The creator and type are passed to ConstructorConstructor.g when mode is
 * 0, and to ConstructorConstructor.i otherwise.
 */
package unnamed;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class InstanceConstructor implements ObjectConstructor {
    public final InstanceCreator creator;
    public final Type type;
    /**
     * Both branches receive the same creator and type; only this value decides between g and i.
     */
    public final int mode;

    public InstanceConstructor(InstanceCreator instanceCreator, Type type, int i) {
        this.mode = i;
        this.creator = instanceCreator;
        this.type = type;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        int i = this.mode;
        Type type = this.type;
        InstanceCreator instanceCreator = this.creator;
        switch (i) {
            case 0:
                return ConstructorConstructor.g(instanceCreator, type);
            default:
                return ConstructorConstructor.i(instanceCreator, type);
        }
    }
}
