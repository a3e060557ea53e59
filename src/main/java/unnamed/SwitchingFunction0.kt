/*
 * Packs one of twenty-four two-argument calls into a no-argument function that returns the call's
 * result; the calls span WorkManager, Credential Manager controllers and kotlinx.serialization.
 * The creator picks the call by opcode and supplies receiver and argument, which stay fixed, so
 * each invoke repeats the same call with the same objects. The casts check the types only when
 * invoke runs, so a receiver or argument that does not match its opcode throws ClassCastException
 * there, not at construction. Opcode comes first in this constructor, unlike SwitchingFunction1,
 * where it comes last.
 */
package unnamed

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.work.WorkRequest
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.StatusRunnable
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.a
import kotlinx.serialization.json.internal.b

/**
 * Shared function object: [opcode] selects which call is made with [receiver] and [argument].
 */
class SwitchingFunction0(
    val opcode: Int,
    val receiver: Any?,
    val argument: Any?
) : () -> Any? {
    /**
     * Opcodes 0 to 22 are matched exactly. For example, SwitchingFunction0(17, serializer, name)
     * casts serializer to EnumSerializer and name to String, then returns the result of
     * EnumSerializer.a.
     */
    override fun invoke(): Any? {
        return when (opcode) {
            // Opcode 0 and SwitchingRunnable opcode 5 both take a WorkManagerImpl and a UUID but
            // call different CancelWorkRunnable methods, so the two classes' opcode tables must
            // not be mixed.
            0 -> CancelWorkRunnable.c(
                receiver as WorkManagerImpl,
                argument as UUID
            )

            // Opcodes 1 to 16 pair each credential controller with either a response or an
            // exception type; for a given controller, the opcode alone decides which of the two
            // methods a caller reaches.
            1 -> CreateDigitalCredentialController.o(
                receiver as CreateDigitalCredentialController,
                argument as CreateCredentialException
            )

            2 -> CreateDigitalCredentialController.k(
                receiver as CreateDigitalCredentialController,
                argument as CreateCredentialResponse
            )

            3 -> CreatePasswordCredentialController.f(
                receiver as CreatePasswordCredentialController,
                argument as CreateCredentialException
            )

            4 -> CreatePasswordCredentialController.h(
                receiver as CreatePasswordCredentialController,
                argument as CreateCredentialResponse
            )

            5 -> CreatePublicKeyCredentialController.e(
                receiver as CreatePublicKeyCredentialController,
                argument as CreateCredentialResponse
            )

            6 -> CreatePublicKeyCredentialController.r(
                receiver as CreatePublicKeyCredentialController,
                argument as CreateCredentialException
            )

            7 -> CredentialProviderBeginSignInController.p(
                receiver as CredentialProviderBeginSignInController,
                argument as GetCredentialResponse
            )

            // Here and in opcode 14 the argument is a Ref.ObjectRef box, so the callee sees
            // whatever the box holds when invoke runs, not what it held when this function was
            // built.
            8 -> CredentialProviderBeginSignInController.l(
                receiver as CredentialProviderBeginSignInController,
                argument as Ref.ObjectRef<*>
            )

            9 -> CredentialProviderBeginSignInController.t(
                receiver as CredentialProviderBeginSignInController,
                argument as GetCredentialUnknownException
            )

            10 -> CredentialProviderCreatePasswordController.m(
                receiver as CredentialProviderCreatePasswordController,
                argument as CreateCredentialResponse
            )

            11 -> CredentialProviderCreatePasswordController.n(
                receiver as CredentialProviderCreatePasswordController,
                argument as CreateCredentialException
            )

            12 -> CredentialProviderCreatePublicKeyCredentialController.u(
                receiver as CredentialProviderCreatePublicKeyCredentialController,
                argument as CreateCredentialResponse
            )

            13 -> CredentialProviderGetSignInIntentController.m(
                receiver as CredentialProviderGetSignInIntentController,
                argument as GetCredentialResponse
            )

            14 -> CredentialProviderGetSignInIntentController.u(
                receiver as CredentialProviderGetSignInIntentController,
                argument as Ref.ObjectRef<*>
            )

            15 -> CredentialProviderGetSignInIntentController.d(
                receiver as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnknownException
            )

            16 -> CredentialProviderGetSignInIntentController.h(
                receiver as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnsupportedException
            )

            17 -> EnumSerializer.a(
                receiver as EnumSerializer<*>,
                argument as String
            )

            // Opcodes 18 and 19 call the top-level a and b imported from
            // kotlinx.serialization.json.internal; the imports, not any class, fix which functions
            // these are.
            18 -> a(
                receiver as SerialDescriptor,
                argument as Json
            )

            19 -> b(
                receiver as SerialDescriptor,
                argument as JsonNamingStrategy
            )

            // Opcodes 20 and 21 reverse the usual order: the String is the receiver and the
            // serializer is the argument.
            20 -> ObjectSerializer.b(
                receiver as String,
                argument as ObjectSerializer<*>
            )

            21 -> SealedClassSerializer.c(
                receiver as String,
                argument as SealedClassSerializer<*>
            )

            // Opcode 22 takes a function as receiver. Any opcode above 22 or below 0 falls to the
            // WorkerUpdater branch, so a mistyped opcode lands there and fails only if its casts
            // fail.
            22 -> StatusRunnable.e(
                receiver as Function1<Any?, Any?>,
                argument as WorkDatabase
            )

            else -> WorkerUpdater.c(
                receiver as WorkManagerImpl,
                argument as WorkRequest
            )
        }
    }
}
