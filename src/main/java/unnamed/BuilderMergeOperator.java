/*
 * Combines two partial results of the same type into one. The kind chosen at construction decides
 * which Guava builder or accumulator type both arguments are cast to. Most branches merge the
 * second argument into the first and return the first, so the left operand is changed and reused.
 * The set, map, multiset, stats and Bloom filter branches instead return whatever the library call
 * returns. Arguments whose type does not match the kind fail with ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;
import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BinaryOperator;

public final class BuilderMergeOperator implements BinaryOperator {
    /**
     * Branch selector from 0 to 11; any value outside that range, negatives included, falls
     * through to the table-builder branch.
     */
    public final int kind;

    public BuilderMergeOperator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return BloomFilter.a((BloomFilter) first, (BloomFilter) second);
            case 1: {
                ImmutableBiMap.Builder builder = (ImmutableBiMap.Builder) first;
                // The return value of c is not used here; the first builder itself is returned, so
                // the merged contents live in the first argument.
                builder.c((ImmutableBiMap.Builder) second);
                return builder;
            }
            case 2: {
                ImmutableRangeSet.Builder builder = (ImmutableRangeSet.Builder) first;
                builder.a((ImmutableRangeSet.Builder) second);
                return builder;
            }
            case 3:
                // Here, and in the map branch, the result of the merge call is returned directly
                // rather than the first builder.
                return ((ImmutableSet.Builder) first).c((ImmutableSet.Builder) second);
            case 4: {
                ImmutableRangeMap.Builder builder = (ImmutableRangeMap.Builder) first;
                builder.a((ImmutableRangeMap.Builder) second);
                return builder;
            }
            case 5:
                return ((ImmutableMap.Builder) first).a((ImmutableMap.Builder) second);
            case 6: {
                ImmutableSortedSet.Builder builder = (ImmutableSortedSet.Builder) first;
                builder.d((ImmutableSortedSet.Builder) second);
                return builder;
            }
            case 7: {
                // The list-multimap and set-multimap branches both work through the shared
                // ImmutableMultimap.Builder type; only the casts differ between them.
                ImmutableMultimap.Builder builder = (ImmutableListMultimap.Builder) first;
                builder.a((ImmutableListMultimap.Builder) second);
                return builder;
            }
            case 8: {
                ImmutableMultimap.Builder builder = (ImmutableSetMultimap.Builder) first;
                builder.a((ImmutableSetMultimap.Builder) second);
                return builder;
            }
            case 9: {
                ImmutableSortedMap.Builder builder = (ImmutableSortedMap.Builder) first;
                builder.c((ImmutableSortedMap.Builder) second);
                return builder;
            }
            case 10:
                // The multiset and stats branches pass both operands to a static helper, so
                // whether either input is changed depends on that helper.
                return ImmutableSortedMultiset.l((Multiset) first, (Multiset) second);
            case 11:
                return Stats.b((StatsAccumulator) first, (StatsAccumulator) second);
            default: {
                ImmutableTable.Builder builder = (ImmutableTable.Builder) first;
                builder.a((ImmutableTable.Builder) second);
                return builder;
            }
        }
    }
}
