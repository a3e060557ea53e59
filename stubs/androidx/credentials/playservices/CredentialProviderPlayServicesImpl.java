// Stand-in for the Credential Manager provider of androidx.credentials:credentials-play-services-auth
// (not used here: it needs Google Play services and play-services-auth). Credential Manager finds it
// through the meta-data "androidx.credentials.CREDENTIAL_PROVIDER_KEY" of a <service> in the
// manifest. It answers "Sign in with Google" requests with a GoogleIdTokenCredential for the
// device's Google account: the e-mail of the system property "stub.google.account" (default
// "user@example.com"); an empty property means no account (NoCredentialException). The ID token is
// an unsigned JWT naming that account and the app's server client id.
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;

public final class CredentialProviderPlayServicesImpl implements CredentialProvider {
    public static final String ACCOUNT_PROPERTY = "stub.google.account";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final Context context;

    public CredentialProviderPlayServicesImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Always true in this stub, whereas the library's provider reports availability only when
        // Google Play services can be used on the device.
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor,
                                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        // The cancellation signal is never read in this stub, so a cancelled request still gets
        // its answer; the library's provider checks for cancellation.
        String email = System.getProperty(ACCOUNT_PROPERTY, "user@example.com").trim();
        for (CredentialOption option : request.getCredentialOptions()) {
            if (!GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())) continue;
            if (email.isEmpty()) break;
            String clientId = option instanceof GetSignInWithGoogleOption
                    ? ((GetSignInWithGoogleOption) option).getServerClientId()
                    : this.context.getPackageName();
            GoogleIdTokenCredential credential = new GoogleIdTokenCredential(email, idToken(email, clientId));
            executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
            return;
        }
        executor.execute(() -> callback.onError(new NoCredentialException("No Google account on this device")));
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        // Every create request fails in this stub, while the library's provider can save passwords
        // and passkeys.
        executor.execute(() -> callback.onError(
                new CreateCredentialUnsupportedException("This provider only signs in with Google")));
    }

    /** The provider keeps no sign-in state, so there is nothing to clear. */
    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    private static String idToken(String email, String clientId) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", clientId)
                    .put("azp", clientId)
                    .put("sub", subjectOf(email))
                    .put("email", email)
                    .put("email_verified", true)
                    .put("iat", now)
                    .put("exp", now + TOKEN_LIFETIME_SECONDS);
            // The third part is left empty: unlike a token Google issues, this one carries no
            // signature, and its header says alg none.
            return encode(header.toString()) + "." + encode(payload.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stable numeric account id derived from the e-mail. */
    private static String subjectOf(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(email.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString().substring(0, 21);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
