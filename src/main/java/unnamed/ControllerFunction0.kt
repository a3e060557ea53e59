/*
 * Wraps a stored function and a Ref.ObjectRef box as a no-argument function for two
 * CredentialProviderController calls. The opcode is fixed at construction and picks the call, and
 * every invoke passes the same two objects.
 */
package unnamed

import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.Ref

/**
 * Shared function object: [opcode] selects which [CredentialProviderController] call gets [function] and [ref].
 */
class ControllerFunction0(
    function: Function1<Any?, Any?>,
    ref: Ref.ObjectRef<*>,
    val opcode: Int
) : () -> Any? {
    val function = function
    val ref = ref

    override fun invoke(): Any? {
        return when (opcode) {
            // Only opcode 0 reaches a; every other value, negatives included, falls through to b.
            0 -> CredentialProviderController.a(
                function,
                ref
            )

            else -> CredentialProviderController.b(
                function,
                ref
            )

        }
    }
}
