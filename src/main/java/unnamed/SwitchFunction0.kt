/*
 * Defers one of three calls until invoked, passing each the same executor, callback and
 * Ref.ObjectRef. The ref is a mutable holder, so the Task slot it carries is shared with any other
 * code holding that ref.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CredentialException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class SwitchFunction0(
    val executor: Executor,
    val callback: CredentialManagerCallback<Int, out CredentialException>,
    val ref: Ref.ObjectRef<Task<Int>?>,
    val selector: Int,
) : Function0<Any> {
    /**
     * Selectors 0 and 1 are fixed, and every other value takes the last branch; the chosen call's
     * return value is returned as is.
     */
    override fun invoke(): Any = when (selector) {
        0 -> CredentialProviderCreateRestoreCredentialController.k(executor, callback, ref)
        1 -> CredentialProviderGetRestoreCredentialController.g(executor, callback, ref)
        else -> CredentialProviderPlayServicesImpl.`$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(executor, callback, ref)
    }
}
