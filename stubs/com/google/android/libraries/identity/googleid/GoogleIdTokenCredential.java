// Stand-in for Google Identity's googleid library (com.google.android.libraries.identity.googleid, not served here): a Credential Manager credential holding a Google ID token and the account's e-mail (its id).
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.CustomCredential;

/**
 * This stub keeps only the e-mail id and the token and has no getIdToken getter; the googleid
 * class also exposes the token, display name, given and family names and profile picture URI.
 */
public final class GoogleIdTokenCredential extends CustomCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    static final String BUNDLE_KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID";
    static final String BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";

    private final String id;

    public GoogleIdTokenCredential(String id, String idToken) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, toBundle(id, idToken));
        this.id = id;
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) throws GoogleIdTokenParsingException {
        String id = data == null ? null : data.getString(BUNDLE_KEY_ID);
        String idToken = data == null ? null : data.getString(BUNDLE_KEY_ID_TOKEN);
        if (id == null || id.isEmpty() || idToken == null || idToken.split("\\.", -1).length != 3) {
            throw new GoogleIdTokenParsingException("The credential data holds no Google ID token");
        }
        return new GoogleIdTokenCredential(id, idToken);
    }

    public String getId() {
        return id;
    }

    private static Bundle toBundle(String id, String idToken) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ID, id);
        bundle.putString(BUNDLE_KEY_ID_TOKEN, idToken);
        return bundle;
    }
}
