/*
 * Defers a three-object static call behind a Function0, choosing one of six targets by mode. The
 * targets are a room connection wrapper, three credential-callback dispatchers taking an executor,
 * a work progress update and a worker update. The general constructor takes receiver, argument and
 * extra in that order with any mode. The second constructor fixes mode 5 and maps its parameters
 * into the same slots.
 */
package unnamed;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.room.BaseRoomConnectionManager;
import androidx.work.Data;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.WorkProgressUpdater;

import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class MultiArgInvoker implements Function0 {
    public final Object receiver;
    public final Object argument;
    public final Object extra;
    /**
     * 0 through 4 are explicit cases. Mode 5, and any other value, falls to WorkerUpdater.a.
     */
    public final int mode;

    public MultiArgInvoker(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    /**
     * The parameter order differs from the slot order. The request goes into argument, the manager
     * into receiver and the string into extra, which is where invoke's default branch reads them.
     */
    public MultiArgInvoker(WorkRequest workRequest, WorkManagerImpl workManagerImpl, String str) {
        this.mode = 5;
        this.receiver = workManagerImpl;
        this.extra = str;
        this.argument = workRequest;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Object obj = this.argument;
        Object obj2 = this.extra;
        Object obj3 = this.receiver;
        switch (i) {
            case 0:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) obj3, (BaseRoomConnectionManager.DriverWrapper) obj, (String) obj2);
            case 1:
                return CreatePublicKeyCredentialController.h((Executor) obj3, (CredentialManagerCallback) obj, (CreatePublicKeyCredentialResponse) obj2);
            case 2:
                // Unlike cases 1 and 3, this passes the response uncast, so any object type
                // reaches CredentialProviderController.b.
                return CredentialProviderController.b((Executor) obj3, (CredentialManagerCallback) obj, obj2);
            case 3:
                return CredentialProviderCreateRestoreCredentialController.g((Executor) obj3, (CredentialManagerCallback) obj, (CreateCredentialResponse) obj2);
            case 4:
                return WorkProgressUpdater.a((WorkProgressUpdater) obj3, (UUID) obj, (Data) obj2);
            default:
                // If the general constructor is given a mode above 4, the call lands here, so its
                // receiver must be a WorkManagerImpl or the cast throws ClassCastException.
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) obj3;
                String str = (String) obj2;
                return WorkerUpdater.a((WorkRequest) obj, workManagerImpl, str);
        }
    }
}
