/*
 * Turns one of thirty two-argument calls into a Runnable, so each can be handed to any API that
 * accepts a Runnable. The constructor fixes opcode, receiver and argument; run casts both to the
 * chosen branch's types, makes the call and discards any result. A wrong pairing throws
 * ClassCastException inside run. Which thread runs the call depends entirely on who calls run, and
 * the opcode numbers belong to this class alone, not matching those of SwitchingFunction0.
 */
package unnamed

import android.app.ProgressDialog
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.DispatchQueue
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.skydoves.balloon.Balloon
import java.util.UUID
import kotlin.jvm.internal.Ref
import mic.app.gastosdiarios.activities.ActivityLicensePurchase
import mic.app.gastosdiarios.activities.ActivityStore
import mic.app.gastosdiarios.dropbox.DropboxV7
import mic.app.gastosdiarios.fragments.FragmentAccounts

/**
 * Shared runnable: [opcode] selects which call is made with [receiver] and [argument].
 */
class SwitchingRunnable(
    val opcode: Int,
    val receiver: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Opcodes 0 to 28 are matched exactly; every other value, negatives included, runs
     * FragmentAccounts.finishSaving.
     */
    override fun run() {
        when (opcode) {
            // Opcodes 0 and 1 pass QueryPurchasesParams to two different activities. Opcode 2
            // casts its argument to a nullable Int, so it accepts null, while the other two
            // branches throw on null.
            0 -> ActivityLicensePurchase.queryOwnedPurchasesAsync(
                receiver as ActivityLicensePurchase,
                argument as QueryPurchasesParams
            )
            1 -> ActivityStore.queryPurchasesAsync(
                receiver as ActivityStore,
                argument as QueryPurchasesParams
            )
            2 -> ActivityStore.showDelayedThanks(
                receiver as ActivityStore,
                argument as Int?
            )
            3 -> Balloon.e(
                receiver as Balloon,
                argument as View
            )
            // Opcode 4 hands a Supplier and a Runnable to Callables.b, and opcode 26 passes a
            // Runnable to DispatchQueue.a; in both, the Runnable passed on is the argument, not
            // this object.
            4 -> Callables.b(
                receiver as Supplier<*>,
                argument as Runnable
            )
            5 -> CancelWorkRunnable.d(
                receiver as WorkManagerImpl,
                argument as UUID
            )
            // Opcode 6 takes a WorkDatabase receiver with the WorkManagerImpl as argument, the
            // reverse of opcode 5's WorkManagerImpl-first order.
            6 -> CancelWorkRunnable.f(
                receiver as WorkDatabase,
                argument as WorkManagerImpl
            )
            // The receiver here is a List and the tracker is the argument, the opposite of the
            // usual pattern.
            7 -> ConstraintTracker.a(
                receiver as List<*>,
                argument as ConstraintTracker
            )
            // Opcodes 8, 9 and 10 share a CrashlyticsCore receiver and differ only in the argument
            // type: a map, a Throwable or a String. The opcode, not the argument's runtime type,
            // picks the method, so passing a String with opcode 8 throws.
            8 -> CrashlyticsCore.h(
                receiver as CrashlyticsCore,
                argument as Map<*, *>
            )
            9 -> CrashlyticsCore.c(
                receiver as CrashlyticsCore,
                argument as Throwable
            )
            10 -> CrashlyticsCore.d(
                receiver as CrashlyticsCore,
                argument as String
            )
            // Opcodes 11 to 24 give each credential controller a response or exception path; as in
            // SwitchingFunction0, the opcode and the argument type must match, or run throws.
            11 -> CreateDigitalCredentialController.d(
                receiver as CreateDigitalCredentialController,
                argument as CreateCredentialResponse
            )
            12 -> CreatePasswordCredentialController.k(
                receiver as CreatePasswordCredentialController,
                argument as CreateCredentialResponse
            )

            // Opcode 13 differs from its neighbours: the receiver is a CredentialManagerCallback,
            // not the controller.
            13 -> CreatePublicKeyCredentialController.g(
                receiver as CredentialManagerCallback<*>,
                argument as CreateCredentialException
            )
            14 -> CreatePublicKeyCredentialController.f(
                receiver as CreatePublicKeyCredentialController,
                argument as CreateCredentialResponse
            )

            15 -> CredentialProviderBeginSignInController.m(
                receiver as CredentialProviderBeginSignInController,
                argument as GetCredentialUnknownException
            )
            16 -> CredentialProviderBeginSignInController.g(
                receiver as CredentialProviderBeginSignInController,
                argument as GetCredentialResponse
            )
            // Opcodes 17 and 22 pass a Ref.ObjectRef box, so the callee reads the box's content at
            // run time, which may differ from its content when this runnable was made.
            17 -> CredentialProviderBeginSignInController.n(
                receiver as CredentialProviderBeginSignInController,
                argument as Ref.ObjectRef<*>
            )
            // Opcode 18 forwards argument uncast, so no type check happens in this class for it.
            18 -> CredentialProviderController.a(
                receiver as CredentialManagerCallback<*>,
                argument
            )

            19 -> CredentialProviderCreatePasswordController.g(
                receiver as CredentialProviderCreatePasswordController,
                argument as CreateCredentialResponse
            )
            20 -> CredentialProviderCreatePublicKeyCredentialController.j(
                receiver as CredentialProviderCreatePublicKeyCredentialController,
                argument as CreateCredentialResponse
            )

            21 -> CredentialProviderGetSignInIntentController.r(
                receiver as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnknownException
            )
            22 -> CredentialProviderGetSignInIntentController.p(
                receiver as CredentialProviderGetSignInIntentController,
                argument as Ref.ObjectRef<*>
            )
            23 -> CredentialProviderGetSignInIntentController.v(
                receiver as CredentialProviderGetSignInIntentController,
                argument as GetCredentialResponse
            )
            24 -> CredentialProviderGetSignInIntentController.i(
                receiver as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnsupportedException
            )

            25 -> DefaultSpecialEffectsController.c(
                receiver as DefaultSpecialEffectsController,
                argument as SpecialEffectsController.Operation
            )
            26 -> DispatchQueue.a(
                receiver as DispatchQueue,
                argument as Runnable
            )
            // Opcode 27, opcode 28 and the final branch take Android UI objects (TextView,
            // ListView, ProgressDialog) as arguments. Run does not switch threads itself, so these
            // calls happen on whatever thread invokes run.
            27 -> DropboxV7.loadEmail(
                receiver as DropboxV7,
                argument as TextView
            )

            // Opcode 28 and the final branch both expect a FragmentAccounts receiver, so a wrong
            // opcode between them passes that cast and fails only on the ListView or
            // ProgressDialog cast.
            28 -> FragmentAccounts.scrollCurrencies(
                receiver as FragmentAccounts,
                argument as ListView
            )
            else -> FragmentAccounts.finishSaving(
                receiver as FragmentAccounts,
                argument as ProgressDialog
            )

        }
    }
}
