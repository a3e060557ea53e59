/*
 * Produces a new object on each get from a stored source. Modes 0 and 1 build a list or set
 * multimap from a MultimapBuilder, and mode 2 passes a Comparator to ImmutableSortedMultiset.h.
 * Any other mode passes a Kotlin Sequence to StreamsKt.a.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.MultimapBuilder;

import java.util.Comparator;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class MultimapSupplier implements java.util.function.Supplier {
    public final int mode;
    public final Object source;

    public MultimapSupplier(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        Object source = this.source;
        switch (mode) {
            case 0:
                // Each get builds a fresh multimap, so callers do not share one.
                return ((MultimapBuilder.ListMultimapBuilder) source).build();
            case 1:
                return ((MultimapBuilder.SetMultimapBuilder) source).build();
            case 2:
                return ImmutableSortedMultiset.h((Comparator) source);
            default:
                return StreamsKt.a((Sequence) source);
        }
    }
}
