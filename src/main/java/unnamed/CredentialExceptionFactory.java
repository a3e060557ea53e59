/*
 * Static factories for the three Android credential-manager exception types. Each passes a type
 * string and a message straight to the platform constructor and returns the new exception for the
 * caller to throw or report.
 */
package unnamed;

import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;

public abstract class CredentialExceptionFactory {
    // Intentionally empty.
    public static void noOp() {
    }

    /**
     * Nothing is thrown here; the caller decides whether to throw the returned object, and the
     * type string travels with it unchanged.
     */
    public static ClearCredentialStateException newClearCredentialStateException(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static CreateCredentialException newCreateCredentialException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    public static GetCredentialException newGetCredentialException(String type, String message) {
        return new GetCredentialException(type, message);
    }

    // Intentionally empty.
    public static void emptyHook() {
    }

    // Intentionally empty.
    public static void unusedHook() {
    }
}
