/*
 * Static factories and setters for Android credential-provider service objects: a begin-create
 * request, a response builder, calling-app info, and the create and remote entries built from a
 * Slice. Each method hands its arguments unchanged to one platform constructor or builder method.
 * A caller therefore creates the builder, adds entries to it with addCreateEntry, and then builds
 * the response from that same builder.
 */
package unnamed;

import android.app.slice.Slice;
import android.content.pm.SigningInfo;
import android.net.http.UrlResponseInfo;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateEntry;
import android.service.credentials.RemoteEntry;

public abstract class CredentialObjectFactory {
    // Intentionally empty.
    public static void noOp() {
    }

    // Intentionally empty.
    public static void emptyHook() {
    }

    /**
     * type names the credential type being created; bundle and callingAppInfo go through to the
     * request unchanged.
     */
    public static BeginCreateCredentialRequest newBeginCreateCredentialRequest(String type, Bundle bundle, CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(type, bundle, callingAppInfo);
    }

    public static BeginCreateCredentialResponse.Builder newBeginCreateCredentialResponseBuilder() {
        return new BeginCreateCredentialResponse.Builder();
    }

    /**
     * Bundles the caller's package name and signing info with an origin string into the platform
     * object that the request constructor above takes.
     */
    public static CallingAppInfo newCallingAppInfo(String packageName, SigningInfo signingInfo, String origin) {
        return new CallingAppInfo(packageName, signingInfo, origin);
    }

    /**
     * Create and remote entries are both built from a Slice that the caller has already filled.
     */
    public static CreateEntry newCreateEntry(Slice slice) {
        return new CreateEntry(slice);
    }

    public static RemoteEntry newRemoteEntry(Slice slice) {
        return new RemoteEntry(slice);
    }

    // Intentionally empty.
    public static void unusedHook() {
    }

    public static void readUrl(UrlResponseInfo urlResponseInfo) {
        urlResponseInfo.getUrl();
    }

    /**
     * Mutates the builder in place and discards its return value, so each entry added here stays
     * on the same builder that the caller later builds.
     */
    public static void addCreateEntry(BeginCreateCredentialResponse.Builder builder, CreateEntry createEntry) {
        builder.addCreateEntry(createEntry);
    }
}
