/*
 * Packs two captured values and a selector into a one-argument function that forwards them, with
 * the argument, to one of twenty-five calls. Selector 0 goes to a Room database helper, 1 to a
 * consent request, and 2 to 8 to credential controllers. The rest go to WorkManager DAO calls
 * taking a SQLiteConnection, DriveV3.onFileDeleted, future and handler helpers, a credential
 * response helper, and sequence and LiveData helpers. Each branch casts first, second and the
 * argument to what its call takes, so the creator must pair the selector with values of those
 * types.
 */
package unnamed

import android.app.PendingIntent
import android.os.CancellationSignal
import androidx.arch.core.util.Function
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.ResponseUtils
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.identitycredentials.CreateCredentialHandle
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import mic.app.gastosdiarios.google.DriveV3

/**
 * Holds the two captured values untyped; the types they must have are set by selector alone.
 */
class SwitchFunction1(val selector: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
    /**
     * Reorders its arguments into the primary constructor for branches whose key string is first.
     * Example: SwitchFunction1(drive, 10, "id") gives selector 10, first "id" and second drive,
     * and invoke(null) then calls DriveV3.onFileDeleted(drive, "id", null).
     */
    constructor(second: Any?, selector: Int, first: String?) : this(selector, first, second)

    /**
     * A cast of o to a non-null type throws when o is null. Branches 10, 11 and 12 cast to
     * nullable types, and 15, 17, 18 and 19 pass o uncast, so only these branches accept null.
     */
    override fun invoke(
        o: Any?,
    ): Any? = when (selector) {
        // Here first must be a String, second an Array<Any?> and o the SupportSQLiteDatabase.
        0 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(
            this@SwitchFunction1.first as String, this@SwitchFunction1.second as Array<Any?>,
            o as SupportSQLiteDatabase,
        )
        // Two different types share the name ConsentInformation here: first is the
        // com.google.android.ump one, and second is the one in the app's own ads_next_gen package.
        1 -> mic.app.gastosdiarios.ads_next_gen.ConsentInformation.requestConsentUpdate(
            this@SwitchFunction1.first as ConsentInformation,
            this@SwitchFunction1.second as mic.app.gastosdiarios.ads_next_gen.ConsentInformation,
            o as ConsentRequestParameters,
        )
        // Branches 2 to 8 share one shape: first is a CancellationSignal, second is the controller
        // whose static method is called, and o is the value that method takes.
        2 -> CreateDigitalCredentialController.g(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CreateDigitalCredentialController,
            o as CreateCredentialHandle,
        )
        3 -> CreatePasswordCredentialController.p(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CreatePasswordCredentialController,
            o as CreateCredentialHandle,
        )
        4 -> CredentialProviderBeginSignInController.e(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CredentialProviderBeginSignInController,
            o as BeginSignInResult,
        )
        5 -> CredentialProviderCreatePasswordController.j(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CredentialProviderCreatePasswordController,
            o as SavePasswordResult,
        )
        6 -> CredentialProviderCreatePublicKeyCredentialController.x(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CredentialProviderCreatePublicKeyCredentialController,
            o as PendingIntent,
        )
        7 -> CredentialProviderGetDigitalCredentialController.d(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CredentialProviderGetDigitalCredentialController,
            o as PendingGetCredentialHandle,
        )
        8 -> CredentialProviderGetSignInIntentController.j(
            this@SwitchFunction1.first as CancellationSignal,
            this@SwitchFunction1.second as CredentialProviderGetSignInIntentController,
            o as PendingIntent,
        )
        // Branches 9, 13, 16, 20, 21 and the final else share one shape: a DAO, a model object,
        // and the SQLiteConnection passed as o.
        9 -> DependencyDao_Impl.b(
            this@SwitchFunction1.first as DependencyDao_Impl,
            this@SwitchFunction1.second as Dependency,
            o as SQLiteConnection,
        )
        // Here second is the DriveV3 and first the String, the order the secondary constructor
        // produces; o may be null.
        10 -> DriveV3.onFileDeleted(
            this@SwitchFunction1.second as DriveV3,
            this@SwitchFunction1.first as String,
            o as Void?,
        )
        // o is cast to a nullable Throwable, so invoking with null also reaches the call.
        11 -> FutureKt.b(
            this@SwitchFunction1.first as CompletableFuture<*>,
            this@SwitchFunction1.second as Deferred<*>,
            o as Throwable?,
        )
        12 -> HandlerContext.b(
            this@SwitchFunction1.first as HandlerContext,
            this@SwitchFunction1.second as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
            o as Throwable?,
        )
        13 -> PreferenceDao_Impl.c(
            this@SwitchFunction1.first as PreferenceDao_Impl,
            this@SwitchFunction1.second as Preference,
            o as SQLiteConnection,
        )
        // first is the Executor and second the callback; o must be a GetCredentialException.
        14 -> ResponseUtils.e(
            this@SwitchFunction1.first as Executor,
            this@SwitchFunction1.second as CredentialManagerCallback<Int, out CredentialException>,
            o as GetCredentialException,
        )
        // Only this branch leaves second uncast as well as o, so values of any type reach the
        // call.
        15 -> `SequencesKt___SequencesKt$minus$1`.a(this@SwitchFunction1.first as Ref.BooleanRef, this@SwitchFunction1.second, o)
        16 -> SystemIdInfoDao_Impl.e(
            this@SwitchFunction1.first as SystemIdInfoDao_Impl,
            this@SwitchFunction1.second as SystemIdInfo,
            o as SQLiteConnection,
        )
        // Branches 17, 18 and 19 all take a MediatorLiveData as first and pass o untouched. They
        // differ in second: a Kotlin Function1, a Ref.BooleanRef or an androidx.arch Function.
        17 -> Transformations.b(
            this@SwitchFunction1.first as MediatorLiveData<*>,
            this@SwitchFunction1.second as Function1<Any?, Any>,
            o,
        )
        18 -> Transformations.d(
            this@SwitchFunction1.first as MediatorLiveData<*>,
            this@SwitchFunction1.second as Ref.BooleanRef,
            o,
        )
        19 -> Transformations.c(
            this@SwitchFunction1.first as MediatorLiveData<*>,
            this@SwitchFunction1.second as Function<Any?, Any>,
            o,
        )
        20 -> WorkNameDao_Impl.c(
            this@SwitchFunction1.first as WorkNameDao_Impl,
            this@SwitchFunction1.second as WorkName,
            o as SQLiteConnection,
        )
        21 -> WorkProgressDao_Impl.d(
            this@SwitchFunction1.first as WorkProgressDao_Impl,
            this@SwitchFunction1.second as WorkProgress,
            o as SQLiteConnection,
        )
        // Branches 22 and 23 call WorkSpecDao_Impl with second before the String in first; second
        // is a Data for 22 and a WorkInfo.State for 23.
        22 -> WorkSpecDao_Impl.R(
            this@SwitchFunction1.second as Data,
            this@SwitchFunction1.first as String,
            o as SQLiteConnection,
        )
        // The else branch catches every selector other than 0 to 23, negatives included, and sends
        // it to the WorkTagDao_Impl call.
        23 -> WorkSpecDao_Impl.d(
            this@SwitchFunction1.second as WorkInfo.State,
            this@SwitchFunction1.first as String,
            o as SQLiteConnection,
        )
        else -> WorkTagDao_Impl.a(
            this@SwitchFunction1.first as WorkTagDao_Impl,
            this@SwitchFunction1.second as WorkTag,
            o as SQLiteConnection,
        )
    }
}
