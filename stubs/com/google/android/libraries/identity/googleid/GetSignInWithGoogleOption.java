// Stand-in for Google Identity's googleid library (com.google.android.libraries.identity.googleid, not served here): the Credential Manager option that asks for a "Sign in with Google" credential for the app's
// server client id.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.GetCustomCredentialOption;

/**
 * This stub's builder takes only the server client id; the googleid builder also offers setters
 * such as setNonce and setHostedDomainFilter.
 */
public final class GetSignInWithGoogleOption extends GetCustomCredentialOption {
    static final String BUNDLE_KEY_SERVER_CLIENT_ID =
            "com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID";

    private final String serverClientId;

    private GetSignInWithGoogleOption(String serverClientId) {
        super(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, toBundle(serverClientId), toBundle(serverClientId), false);
        this.serverClientId = serverClientId;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    private static Bundle toBundle(String serverClientId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_SERVER_CLIENT_ID, serverClientId);
        return bundle;
    }

    public static final class Builder {
        private final String serverClientId;

        public Builder(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("serverClientId should not be empty");
            }
            this.serverClientId = serverClientId;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId);
        }
    }
}
