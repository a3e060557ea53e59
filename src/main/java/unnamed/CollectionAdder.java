/*
 * Adds one element to a Guava container, with a fixed mode choosing the container type, so one
 * BiConsumer type can add to several immutable builders, a Bloom filter or a statistics
 * accumulator.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;
import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BiConsumer;

public final class CollectionAdder implements BiConsumer {
    public final int mode;

    public CollectionAdder(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object container, Object element) {
        switch (this.mode) {
            // The boolean that put returns is dropped.
            case 0:
                ((BloomFilter) container).put(element);
                return;
            case 1:
                ((ImmutableList.Builder) container).add(element);
                return;
            case 2:
                ((ImmutableSet.Builder) container).add(element);
                return;
            // Mode 3 requires the element to be a Range; anything else fails the cast.
            case 3:
                ((ImmutableRangeSet.Builder) container).add((Range) element);
                return;
            case 4:
                ((ImmutableSortedSet.Builder) container).add(element);
                return;
            // Mode 5 merges a whole second accumulator into the first, as a combine step, rather
            // than adding one value.
            case 5:
                StatsAccumulator statsAccumulator = (StatsAccumulator) container;
                statsAccumulator.addAll((StatsAccumulator) element);
                return;
            default:
                Stats.a((StatsAccumulator) container, (Number) element);
                return;
        }
    }
}
