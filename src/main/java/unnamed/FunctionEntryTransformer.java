/*
 * Turns a map or multimap entry into a new value using a Guava Function held since construction.
 * The function, key and value are passed to one of five static helpers in Maps or Multimaps,
 * chosen by kind.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;

public final class FunctionEntryTransformer implements Maps.EntryTransformer {
    public final int kind;
    public final Function function;

    public FunctionEntryTransformer(Function function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override // com.google.common.collect.Maps.EntryTransformer
    public final Object transformEntry(Object key, Object value) {
        // Kinds 0 to 2 use Maps helpers and kind 3 uses a Multimaps helper; any other value, such
        // as 7, falls to Multimaps.a.
        switch (this.kind) {
            case 0:
                return Maps.b(this.function, key, value);
            case 1:
                return Maps.a(this.function, key, value);
            case 2:
                return Maps.c(this.function, key, value);
            case 3:
                return Multimaps.b(this.function, key, value);
            default:
                return Multimaps.a(this.function, key, value);
        }
    }
}
