/*
 * Wraps one of two deferred calls as a Kotlin Function0, so the call runs only when invoke is
 * called. The four stored objects are untyped, and their meaning depends on mode. Mode 0 treats
 * them as a CreatePublicKeyCredentialController, an Exception, an Executor and a
 * CredentialManagerCallback. Any other mode treats them as a WorkForegroundUpdater, a UUID, a
 * ForegroundInfo and a Context.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.work.ForegroundInfo;
import androidx.work.impl.utils.WorkForegroundUpdater;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class DeferredCredentialAction implements Function0 {

    /**
     * Fixes which runtime types the other fields must hold. The casts happen only inside invoke,
     * so a mismatch is not caught at construction and fails later with ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Serializable argument;
    public final Object extra;
    public final Object callback;

    public DeferredCredentialAction(Object target, Serializable argument, Object extra, Object callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        Object callback = this.callback;
        Object extra = this.extra;
        Serializable argument = this.argument;
        Object target = this.target;
        switch (mode) {
            case 0: return CreatePublicKeyCredentialController.k((CreatePublicKeyCredentialController) target, (Exception) argument, (Executor) extra, (CredentialManagerCallback) callback);
            default: return WorkForegroundUpdater.a((WorkForegroundUpdater) target, (UUID) argument, (ForegroundInfo) extra, (Context) callback);
        }
    }
}
