/*
 * Guava Function that applies one of 25 small conversions chosen by the fixed id. The conversions
 * pull keys or values from map entries, read a Range field, copy into immutable or unmodifiable
 * collections, parse a media type, turn milliseconds into a Duration, or pass throwables and other
 * values to helpers in other packages. The argument's type must match the cast used by the chosen
 * case, or apply throws ClassCastException.
 */
package unnamed;

import ads_mobile_sdk.e41;
import ads_mobile_sdk.fh2;
import ads_mobile_sdk.i03;
import ads_mobile_sdk.m03;
import ads_mobile_sdk.ph3;
import ads_mobile_sdk.qh3;
import ads_mobile_sdk.s43;
import ads_mobile_sdk.sh3;
import ads_mobile_sdk.uh2;
import ads_mobile_sdk.vh2;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Range;
import com.google.common.collect.TreeBasedTable;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Groups several lambdas in one class; the id picks the one to run.
public final class ConverterFunction2 implements Function {
   public final int id;

   public ConverterFunction2(int id) {
      this.id = id;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.id) {
         case 0:
            return ClosingFuture.Combiner.a((ClosingFuture)value);
         case 1:
            return ((Iterable)value).iterator();
         case 2:
            return ((Map.Entry)value).getValue();
         case 3:
            return ((Range)value).c;
         case 4:
            return ((Range)value).b;
         case 5:
            return ((Map.Entry)value).getKey();
         case 6:
            return MediaType.a((String)value);
         case 7:
            // Duplicates are kept as counts; for example, [a, a, b] yields a with count 2 and b
            // with count 1.
            return ImmutableMultiset.copyOf((Collection)value);
         case 8:
            // The Long is unboxed, so a null value throws NullPointerException; for example, 1500
            // becomes a Duration of 1.5 seconds.
            return Duration.ofMillis((Long)value);
         case 9:
            // Works like case 2 but also casts the value to Comparable, so a value that is not
            // comparable fails here rather than later.
            return (Comparable)((Map.Entry)value).getValue();
         case 10:
            // The result wraps the map without copying it, so later changes to the source map show
            // through the returned view.
            return Collections.unmodifiableMap((Map)value);
         case 11:
            return TreeBasedTable.k((Map)value);
         case 12:
            return e41.a((List)value);
         case 13:
            return fh2.a((Throwable)value);
         case 14:
            return fh2.b((Throwable)value);
         case 15:
            return fh2.c((Throwable)value);
         case 16:
            return i03.a((Throwable)value);
         case 17:
            return i03.b((Boolean)value);
         case 18:
            return m03.a((Throwable)value);
         case 19:
            return s43.a((Throwable)value);
         case 20:
            return sh3.a(value);
         case 21:
            return sh3.a((ph3)value);
         case 22:
            return sh3.a((qh3)value);
         case 23:
            return sh3.a((Throwable)value);
         default:
            return vh2.a((uh2)value);
      }
   }
}
