/*
 * Adapts five tests to the androidx Predicate, chosen by kind. Kind 0 delegates to a
 * java.util.function.Predicate on a ClipData.Item, 1 compares component names with equals, 2 and 3
 * call static methods of Predicate, and any other value matches a Uri with UriMatcherCompat.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate<Object> {
   public final int kind;
   /**
    * Its type must match kind because test casts it; a mismatch throws ClassCastException.
    */
   public final Object target;

   public PredicateAdapter(Object obj, int kind) {
      super();
      this.kind = kind;
      this.target = obj;
   }

   @Override
   public final boolean test(Object ref) {
      switch (this.kind) {
         default:
            return UriMatcherCompat.a((UriMatcher)this.target, (Uri)ref);
         case 0:
            return ((java.util.function.Predicate)this.target).test((ClipData.Item)ref);
         case 1:
            return ((ComponentName)this.target).equals((ComponentName)ref);
         case 2:
            return Predicate.c(this.target, ref);
         case 3:
            return Predicate.a((Predicate)this.target, ref);
      }
   }
}
