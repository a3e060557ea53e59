// Stand-in for Play services auth-base (com.google.android.gms.auth, not served here): OAuth2 access tokens for the device's Google account, which GoogleAccountCredential
// (google-api-client-android) puts on Drive requests. The device's account is the e-mail of the
// system property "stub.google.account" (default "user@example.com"). A token is issued per
// account and scope and stays the same until clearToken drops it; no server is asked.
package com.google.android.gms.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    /**
     * This stub does not check the calling thread, unlike Play services, whose getToken throws
     * IllegalStateException when called on the main thread.
     */
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        String deviceAccount = System.getProperty("stub.google.account", "user@example.com").trim();
        if (accountName == null || deviceAccount.isEmpty() || !deviceAccount.equalsIgnoreCase(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        if (scope == null || !scope.startsWith("oauth2:")) {
            throw new GoogleAuthException("Scope must start with oauth2:");
        }
        synchronized (TOKENS) {
            String key = context.getPackageName() + "|" + accountName.toLowerCase() + "|" + scope;
            String token = TOKENS.get(key);
            if (token == null) {
                token = "ya29." + UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(key, token);
            }
            return token;
        }
    }

    public static void clearToken(Context context, String token) {
        synchronized (TOKENS) {
            TOKENS.values().remove(token);
        }
    }
}
