/*
 * Turns a Guava collection builder or mutable collection into its immutable form, or applies a
 * lookup to an Optional or a DynamicScheme. It does this as a java.util.function.Function whose
 * behaviour is fixed by the kind given at construction, so one instance fits any API that expects
 * a Function. Input whose type does not match the kind's cast fails with ClassCastException before
 * any work happens.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.Comparators;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.SetMultimap;

import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;

public final class CollectionFinisher implements Function {

    /**
     * 0 to 13 finish Guava collections and 14 and 15 take an Optional; 16 to 28 and every other
     * value, negatives included, take a DynamicScheme.
     */
    public final int kind;

    public CollectionFinisher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                // buildOrThrow throws IllegalArgumentException when two entries share a key; for a
                // BiMap a repeated value also throws.
                return ((ImmutableBiMap.Builder) input).buildOrThrow();
            case 1:
                return ((ImmutableRangeSet.Builder) input).build();
            case 2:
                return ((ImmutableList.Builder) input).build();
            case 3:
                return ((ImmutableSet.Builder) input).build();
            case 4:
                // The result is an immutable copy of the multimap's entries at this moment, so
                // later changes to the input do not affect it.
                return ImmutableListMultimap.copyOf((ListMultimap) input);
            case 5:
                return ((ImmutableRangeMap.Builder) input).build();
            case 6:
                return ImmutableSetMultimap.copyOf((SetMultimap) input);
            case 7:
                // copyOfSorted keeps the TreeMap's comparator and key order; for example, a
                // reverse-order TreeMap with keys 1, 2, 3 yields 3, 2, 1.
                return ImmutableSortedMap.copyOfSorted((TreeMap) input);
            case 8:
                return ((ImmutableMap.Builder) input).buildOrThrow();
            case 9:
                return ((ImmutableSortedSet.Builder) input).build();
            case 10:
                return ((ImmutableListMultimap.Builder) input).build();
            case 11:
                return ((ImmutableSetMultimap.Builder) input).build();
            case 12:
                // The result keeps the LinkedHashMap's insertion order.
                return ImmutableMap.copyOf((LinkedHashMap) input);
            case 13:
                return ((ImmutableSortedMap.Builder) input).buildOrThrow();
            case 14:
                return Comparators.a((Optional) input);
            case 15:
                return Comparators.b((Optional) input);
            case 16:
                return MaterialDynamicColors.m1((DynamicScheme) input);
            case 17:
                return MaterialDynamicColors.b2((DynamicScheme) input);
            case 18:
                return MaterialDynamicColors.M((DynamicScheme) input);
            case 19:
                return MaterialDynamicColors.k((DynamicScheme) input);
            case 20:
                return MaterialDynamicColors.m((DynamicScheme) input);
            case 21:
                return MaterialDynamicColors.o0((DynamicScheme) input);
            case 22:
                return MaterialDynamicColors.r((DynamicScheme) input);
            case 23:
                return MaterialDynamicColors.e((DynamicScheme) input);
            case 24:
                return MaterialDynamicColors.F((DynamicScheme) input);
            case 25:
                return MaterialDynamicColors.c0((DynamicScheme) input);
            case 26:
                return MaterialDynamicColors.f0((DynamicScheme) input);
            case 27:
                return MaterialDynamicColors.G0((DynamicScheme) input);
            case 28:
                return MaterialDynamicColors.i((DynamicScheme) input);
            default:
                // Reached for 29 and for any value outside 0 to 28.
                return MaterialDynamicColors.F0((DynamicScheme) input);
        }
    }
}
