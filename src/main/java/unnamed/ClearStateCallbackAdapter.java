/*
 * Kotlin function object that takes a ClearCredentialStateResponse and passes it, with the
 * cancellation signal, executor and callback captured at construction, to a static method of
 * CredentialProviderPlayServicesImpl; invoke returns that call's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class ClearStateCallbackAdapter implements Function1 {
   public final CancellationSignal cancellationSignal;
   public final Executor executor;
   public final CredentialManagerCallback callback;

   public ClearStateCallbackAdapter(
         CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback callback) {
      super();
      this.cancellationSignal = cancellationSignal;
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object obj) {
      // The argument is cast to ClearCredentialStateResponse, so an argument of any other type
      // fails with ClassCastException before the call is made.
      return CredentialProviderPlayServicesImpl.$r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(
         this.cancellationSignal, this.executor, this.callback, (ClearCredentialStateResponse)obj);
   }
}
