/*
 * Callback for server results in the password screen and the S3 backup code, implementing both the
 * app's finish callback and Volley's response listener. The constructor fills target, label and
 * arg, and kind later decides which casts apply and which method receives them. onFinish serves
 * kind 0 and all other kinds, while onResponse acts only for kind 7.
 */
package unnamed;

import android.app.Dialog;

import com.android.volley.Response;

import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

public final class MultiCallback implements Services.OnFinished, Response.Listener {
    public final int kind;
    public final Object target;
    public final Object label;
    public final Object arg;

    /**
     * The argument order here is target, arg, label, whereas the other constructor takes kind
     * first and label second; mixing them up stores values in the wrong fields, and the casts in
     * the callbacks then fail.
     */
    public MultiCallback(Object target, Object arg, Object label, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.label = label;
    }

    @Override // mic.app.gastosdiarios.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        // Kind 0 expects target to be the password activity, arg a loading dialog and label a
        // String. Every other kind, including 7, expects a backups server, a String label and a
        // Dialog.
        switch (this.kind) {
            case 0:
                ActivityPassword.setLoadingMessage((ActivityPassword) this.target, (DialogLoading) this.arg, (String) this.label, success, message);
                return;
            default:
                ServerBackupsS3.onPublicUrlResult((ServerBackupsS3) this.target, (String) this.label, (Dialog) this.arg, success, message);
                return;
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // Kind 7 expects a raw byte[] response, saved under the name in label.
        switch (this.kind) {
            case 7:
                ((RequestBackupsS3) this.target).saveFile((String) this.label, (byte[]) response, (Services.OnFinished) this.arg);
                return;
        }
    }

    /**
     * Types label as a String at compile time. For kind 7, target must be a RequestBackupsS3 and
     * arg the finish callback that is passed on to saveFile.
     */
    public MultiCallback(int kind, String label, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.label = label;
        this.arg = arg;
    }
}
