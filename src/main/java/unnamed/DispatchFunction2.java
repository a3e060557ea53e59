/*
 * Stateless Function2 whose id picks one of sixteen static two-argument calls from coroutine,
 * credential, serialization and backup code, returning that call's result. The id is the only
 * state, so an instance can be reused freely.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import java.util.List;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.serialization.SerializersCacheKt;

import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.models.ModelFileBackup;

public final class DispatchFunction2 implements Function2 {
    public final int id;

    public DispatchFunction2(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case casts p1 and p2 to the types its callee takes, so the id must be paired with
        // matching arguments or a ClassCastException follows; any id outside 0 to 14 reaches
        // ThreadContextKt.a.
        switch(id) {
            case 0:
                // Cases 0, 3, 4, 5, 11, 14 and the default all take a CoroutineContext.Element
                // second, with p1 a String, CoroutineContext, Boolean, Integer or raw object
                // depending on the case.
                return CombinedContext.b((String) p1, (CoroutineContext.Element) p2);
            case 1:
                return ConcurrentWeakMap.a(p1, p2);
            case 2:
                return ConcurrentWeakMap.b(p1, p2);
            case 3:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) p1, (CoroutineContext.Element) p2);
            case 4:
                return CoroutineContextKt.c((Boolean) p1, (CoroutineContext.Element) p2);
            case 5:
                return CoroutineContextKt.b((CoroutineContext) p1, (CoroutineContext.Element) p2);
            case 6:
                // Cases 6, 7 and 10 share one argument shape: a CancellationSignal and a
                // Function0.
                return CredentialProviderBeginSignInController.u((CancellationSignal) p1, (Function0) p2);
            case 7:
                return CredentialProviderGetSignInIntentController.k((CancellationSignal) p1, (Function0) p2);
            case 8:
                // Cases 8 and 9 both take two ModelFileBackup values, one for the Drive backup
                // code and one for the Dropbox backup code.
                return DriveV3.n((ModelFileBackup) p1, (ModelFileBackup) p2);
            case 9:
                return DropboxV7.g((ModelFileBackup) p1, (ModelFileBackup) p2);
            case 10:
                return ((ResponseUtils.Companion) null).a((CancellationSignal) p1, (Function0) p2);
            case 11:
                return SafeCollector.a((Integer) p1, (CoroutineContext.Element) p2);
            case 12:
                // Cases 12 and 13 both take a KClass and a List.
                return SerializersCacheKt.e((KClass) p1, (List) p2);
            case 13:
                return SerializersCacheKt.d((KClass) p1, (List) p2);
            case 14:
                return ThreadContextKt.b(p1, (CoroutineContext.Element) p2);
            default:
                return ThreadContextKt.a((ThreadContextElement) p1, (CoroutineContext.Element) p2);
        }
    }
}
