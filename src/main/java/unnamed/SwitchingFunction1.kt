/*
 * Binds three fixed arguments and takes the fourth when called, giving one of four four-argument
 * calls the shape of a one-argument function whose result is returned. The opcode, last in the
 * constructor, picks the call, and the stored arguments are cast again on every invoke, so a
 * mismatched combination throws only when the function is called.
 */
package unnamed

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.a

/**
 * Shared one-argument function: [opcode] selects which call gets the three stored arguments and the input value.
 */
class SwitchingFunction1(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val opcode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Every opcode other than 0, 1 and 2 goes to Transformations.a, which receives value
        // without any cast.
        return when (opcode) {
            // The Array<Any?> cast checks only that thirdArg is an object array, so a String array
            // also passes.
            0 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                firstArg as String,
                secondArg as String,
                thirdArg as Array<Any?>,
                value as SupportSQLiteDatabase
            )

            1 -> SignalCredentialStateController.d(
                firstArg as Executor,
                secondArg as SignalCredentialStateController,
                thirdArg as CredentialManagerCallback<*>,
                value as SignalCredentialStateResponse
            )

            // Value is cast to a nullable Throwable, so null is accepted here; a is the top-level
            // function imported from kotlinx.coroutines.tasks.
            2 -> a(
                firstArg as CancellationTokenSource,
                secondArg as Deferred<*>,
                thirdArg as TaskCompletionSource<*>,
                value as Throwable?
            )

            else -> Transformations.a(
                firstArg as Function1<Any?, Any?>,
                secondArg as Ref.ObjectRef<*>,
                thirdArg as MediatorLiveData<*>,
                value
            )
        }
    }
}
