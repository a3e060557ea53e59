/*
 * Bundles a receiver and three arguments so that one object can serve both as a Play Services task
 * failure listener and as an exchange-rate completion callback. The constructor stores all four as
 * plain Object. Each callback reads kind, casts the stored values to the types its chosen target
 * expects, and forwards them together with the callback's own arguments. A kind that matches no
 * case in a switch takes that switch's default branch.
 */
package unnamed;

import android.os.CancellationSignal;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentTransfer;
import mic.app.gastosdiarios.server.RequestExchangeRate;

public final class CredentialCallbackAdapter implements OnFailureListener, RequestExchangeRate.OnFinished {
    // Selects which target this instance calls.
    public final int kind;
    /**
     * Held as Object so the same slot can carry a controller, a credential implementation or a
     * fragment; the cast happens only when a callback fires, so a mismatched type shows up then as
     * a ClassCastException.
     */
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public CredentialCallbackAdapter(int i, Object receiver, Object firstArg, Object secondArg, Object thirdArg) {
        this.kind = i;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onFailure(Exception exc) {
        int i = this.kind;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object receiver = this.receiver;
        // Kind 0 goes to the digital-credential controller and any other value goes to the Play
        // Services implementation; both receive the cancellation signal, executor and callback in
        // the same order.
        switch (i) {
            case 0:
                CredentialProviderGetDigitalCredentialController.g((CredentialProviderGetDigitalCredentialController) receiver, (CancellationSignal) firstArg, (Executor) secondArg, (CredentialManagerCallback) thirdArg, exc);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) receiver, (CancellationSignal) firstArg, (Executor) secondArg, (CredentialManagerCallback) thirdArg, exc);
                return;
        }
    }

    @Override // mic.app.gastosdiarios.server.RequestExchangeRate.OnFinished
    public void onFinish(boolean isSuccess, String currencySign, double exchangeRate) {
        int i = this.kind;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object receiver = this.receiver;
        // Kind 2 sends the rate result to FragmentAccounts and every other kind to
        // FragmentTransfer; both get the icon, the stored string and the amount field ahead of the
        // success flag, currency sign and rate.
        switch (i) {
            case 2:
                FragmentAccounts.onRatesRequested((FragmentAccounts) receiver, (ImageView) firstArg, (String) secondArg, (EditText) thirdArg, isSuccess, currencySign, exchangeRate);
                return;
            default:
                FragmentTransfer.onRatesRequested((FragmentTransfer) receiver, (ImageView) firstArg, (String) secondArg, (EditText) thirdArg, isSuccess, currencySign, exchangeRate);
                return;
        }
    }
}
