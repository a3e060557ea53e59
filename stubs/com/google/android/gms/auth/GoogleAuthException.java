// Stand-in for Play services auth-base (com.google.android.gms.auth, not served here): an authentication failure, as GoogleAccountCredential (google-api-client-android) expects.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
