/*
 * Java Predicate that forwards each test to one of four helpers on the begin-create or begin-get
 * credential utility companions. It passes the captured Kotlin function and the tested value. The
 * companion reference is a typed null, so only static members can be reached this way without a
 * NullPointerException.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

// Groups several predicates in one class; the id picks the one to run.
public final class CredentialPredicate implements Predicate {
   public final int id;
   /**
    * Cast to MultiFunctionDispatcher in every case, so a function of any other class makes test
    * throw ClassCastException.
    */
   public final Function1 function;

   public CredentialPredicate(int id, Function1 function) {
      this.id = id;
      this.function = function;
   }

   @Override
   public final boolean test(Object value) {
      switch (this.id) {
         case 0:
            return ((BeginCreateCredentialUtil.Companion)null).e((MultiFunctionDispatcher)this.function, value);
         case 1:
            return ((BeginGetCredentialUtil.Companion)null).k((MultiFunctionDispatcher)this.function, value);
         case 2:
            return ((BeginGetCredentialUtil.Companion)null).i((MultiFunctionDispatcher)this.function, value);
         default:
            return ((BeginGetCredentialUtil.Companion)null).p((MultiFunctionDispatcher)this.function, value);
      }
   }
}
