// Stand-in for Google Sign-In of Play services auth (play-services-auth, not used here): the sign-in screen. It shows nothing and answers at once with the device's Google account,
// the e-mail of the system property "stub.google.account" (default "user@example.com"); an empty
// property means no account, and the sign-in is cancelled. It needs an <activity> entry in the
// manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class SignInHubActivity extends Activity {
    public static final String EXTRA_SCOPES = "com.google.android.gms.auth.api.signin.EXTRA_SCOPES";
    public static final String EXTRA_ACCOUNT_EMAIL = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT_EMAIL";
    public static final String ACCOUNT_PROPERTY = "stub.google.account";

    public static String deviceAccount() {
        return System.getProperty(ACCOUNT_PROPERTY, "user@example.com").trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = deviceAccount();
        Log.i("SignInHubActivity", "sign-in as '" + email + "' for " + getIntent().getStringArrayListExtra(EXTRA_SCOPES));
        if (email.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_ACCOUNT_EMAIL, email);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
