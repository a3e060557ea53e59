/*
 * java.util.function.Function that applies one of fourteen two-argument helpers, with the captured
 * target as the first argument and the applied value as the second. Cases 0 to 8 and case 12 route
 * to credential provider utility companions. Cases 9 and 10 pass a TonalPalette or an Hct with a
 * DynamicScheme to DynamicColor. Case 11 passes a Comparator and a Multiset to
 * ImmutableSortedMultiset, and the default passes an Hct to TemperatureCache.
 */
package unnamed;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.Comparator;
import java.util.function.Function;

// Groups several lambdas in one class; the id picks the one to run.
public final class SwitchFunction implements Function {
   public final int id;
   /**
    * Its runtime class must match the id: CredentialUtilInvoker or MultiFunctionDispatcher for the
    * credential cases, TonalPalette for 9, Hct for 10, Comparator for 11, and TemperatureCache for
    * the default. A mismatch throws ClassCastException.
    */
   public final Object target;

   public SwitchFunction(Object target, int id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      switch (this.id) {
         case 0:
            // The companion reference is a typed null, so only static members can be reached
            // through it; an instance method would throw NullPointerException.
            return ((BeginCreateCredentialUtil.Companion)null).a((CredentialUtilInvoker)this.target, value);
         case 1:
            return ((BeginCreateCredentialUtil.Companion)null).c((MultiFunctionDispatcher)this.target, value);
         case 2:
            return ((BeginGetCredentialUtil.Companion)null).e((MultiFunctionDispatcher)this.target, value);
         case 3:
            return ((BeginGetCredentialUtil.Companion)null).c((CredentialUtilInvoker)this.target, value);
         case 4:
            return ((BeginGetCredentialUtil.Companion)null).s((MultiFunctionDispatcher)this.target, value);
         case 5:
            return ((BeginGetCredentialUtil.Companion)null).q((CredentialUtilInvoker)this.target, value);
         case 6:
            return ((BeginGetCredentialUtil.Companion)null).h((MultiFunctionDispatcher)this.target, value);
         case 7:
            return ((BeginGetCredentialUtil.Companion)null).f((CredentialUtilInvoker)this.target, value);
         case 8:
            return ((BeginGetCredentialUtil.Companion)null).b((MultiFunctionDispatcher)this.target, value);
         case 9:
            return DynamicColor.b((TonalPalette)this.target, (DynamicScheme)value);
         case 10:
            return DynamicColor.a((Hct)this.target, (DynamicScheme)value);
         case 11:
            return ImmutableSortedMultiset.k((Comparator)this.target, (Multiset)value);
         case 12:
            return ((PendingIntentHandler.Api34Impl.Companion)null).b((CredentialUtilInvoker)this.target, value);
         default:
            return TemperatureCache.a((TemperatureCache)this.target, (Hct)value);
      }
   }
}
