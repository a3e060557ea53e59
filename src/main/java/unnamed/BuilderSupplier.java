/*
 * Hands out a builder or mutable container on each get call, so a consumer such as a collector can
 * start from an empty object every time. The id fixed at construction picks the kind. Cases 4 and
 * 8 give plain mutable collections rather than builders, and case 12 gives a StatsAccumulator.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.LinkedHashMultiset;
import com.google.common.collect.MoreCollectors;
import com.google.common.math.StatsAccumulator;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

// Groups several suppliers in one class; the id picks the one to run.
public final class BuilderSupplier implements Supplier {
   /**
    * Read on every get call; values 0 to 13 pick a named case, and any other value, including a
    * negative one, falls to the default branch.
    */
   public final int id;

   public BuilderSupplier(int id) {
      this.id = id;
   }

   @Override
   public final Object get() {
      // Most cases construct a new object on each call, so separate uses do not share state.
      switch (this.id) {
         case 0:
            return ImmutableRangeMap.builder();
         case 1:
            return ImmutableList.builder();
         case 2:
            return ImmutableSet.builder();
         case 3:
            return ImmutableRangeSet.builder();
         case 4:
            return LinkedHashMultiset.create();
         case 5:
            return new ImmutableMap.Builder<>();
         case 6:
            return ImmutableListMultimap.builder();
         case 7:
            return ImmutableSetMultimap.builder();
         case 8:
            return new LinkedHashMap<>();
         case 9:
            return new ImmutableBiMap.Builder<>();
         case 10:
            return MoreCollectors.b();
         case 11:
            return MoreCollectors.a();
         case 12:
            return new StatsAccumulator();
         case 13:
            return new ImmutableTable.Builder<>();
         default:
            return Utf8Old.a();
      }
   }
}
