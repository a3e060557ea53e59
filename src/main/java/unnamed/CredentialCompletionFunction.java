/*
 * Adapts a step of CredentialProviderPlayServicesImpl into a Kotlin Function1 that takes a
 * Boolean. It binds the cancellation signal, the executor and the callback captured at
 * construction, so the step receives them along with the Boolean it is called with.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialCompletionFunction implements Function1 {
   public final CancellationSignal cancellationSignal;
   public final Executor executor;
   public final CredentialManagerCallback callback;

   public CredentialCompletionFunction(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback callback) {
      this.cancellationSignal = cancellationSignal;
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument is cast to Boolean, so any other type throws ClassCastException before the
      // call is made.
      return CredentialProviderPlayServicesImpl.$r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(this.cancellationSignal, this.executor, this.callback, (Boolean)value);
   }
}
