// Stand-in for Google Identity's googleid library (com.google.android.libraries.identity.googleid, not served here): a credential's data is not a Google ID token.
package com.google.android.libraries.identity.googleid;

public class GoogleIdTokenParsingException extends Exception {
    public GoogleIdTokenParsingException(String message) {
        super(message);
    }
}
