/*
 * ToIntFunction that maps an element to an int through a static Guava multiset helper:
 * ImmutableMultiset for type 0, ImmutableSortedMultiset for every other value.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class ToIntCountFunction implements ToIntFunction {
    public final int type;

    public ToIntCountFunction(int i) {
        this.type = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.type) {
            case 0:
                return ImmutableMultiset.e(obj);
            default:
                return ImmutableSortedMultiset.j(obj);
        }
    }
}
