/*
 * Runs one of four calls when executed, giving each the same callback and a Ref.ObjectRef holding
 * a list of two-argument functions. Because the ref is a mutable holder, the call sees whatever
 * list it carries at run time.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CredentialException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import kotlin.jvm.internal.Ref

class SwitchRunnable(
    val callback: CredentialManagerCallback<Int, out CredentialException>,
    val ref: Ref.ObjectRef<List<Function2<Any, Any, Unit>>>,
    val selector: Int,
) : Runnable {
    /**
     * Selectors 0, 1 and 2 are fixed, and any other value, negatives included, takes the last
     * branch.
     */
    override fun run(): Unit = when (selector) {
        0 -> CredentialProviderCreateRestoreCredentialController.i(callback, ref)
        1 -> CredentialProviderGetRestoreCredentialController.l(callback, ref)
        2 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(callback, ref)
        else -> SignalCredentialStateController.g(callback, ref)
    }
}
