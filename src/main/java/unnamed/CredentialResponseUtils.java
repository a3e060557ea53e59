/*
 * Static wrapper that adds one CredentialEntry to a BeginGetCredentialResponse.Builder, changing
 * the given builder in place.
 */
package unnamed;

import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public abstract class CredentialResponseUtils {
    public static void addCredentialEntry(BeginGetCredentialResponse.Builder receiver, CredentialEntry credentialEntry) {
        receiver.addCredentialEntry(credentialEntry);
    }
}
