/*
 * Thin static wrappers around the Android credential request constructors and builder setters, so
 * callers can build clear, create and get requests through plain static calls.
 */
package unnamed;

import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;

/**
 * Abstract with only static members, so it is used without creating instances.
 */
public abstract class CredentialRequests {

    public static ClearCredentialStateRequest createClearRequest(Bundle clearRequestRawData) {
        return new ClearCredentialStateRequest(clearRequestRawData);
    }

    public static CreateCredentialRequest.Builder enableAppInfoSending(CreateCredentialRequest.Builder builder) {
        // Returns the builder it was given, so the call can sit in a chain; the flag is always set
        // to true here, never cleared.
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    public static void noOp() {
    }

    public static void idle() {
    }

    public static void skip() {
    }

    public static void pass() {
    }

    public static CreateCredentialRequest.Builder createCredentialRequestBuilder(String credentialType, Bundle requestData, Bundle candidateQueryData) {
        // The three arguments go straight into the builder constructor in the given order: type,
        // then request data, then candidate query data.
        return new CreateCredentialRequest.Builder(credentialType, requestData, candidateQueryData);
    }

    public static CredentialOption.Builder createCredentialOptionBuilder(String credentialType, Bundle credentialRequestData, Bundle candidateQueryData) {
        return new CredentialOption.Builder(credentialType, credentialRequestData, candidateQueryData);
    }

    public static GetCredentialRequest.Builder createGetRequestBuilder(Bundle getRequestRawData) {
        return new GetCredentialRequest.Builder(getRequestRawData);
    }

    /**
     * Mutates the builder in place and returns nothing, unlike enableAppInfoSending, so it cannot
     * be used inside a call chain.
     */
    public static void setCreateOrigin(CreateCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }

    public static void addGetOption(GetCredentialRequest.Builder builder, CredentialOption option) {
        // Each call appends one more option; adding the same option twice is not filtered here.
        builder.addCredentialOption(option);
    }

    public static void setGetOrigin(GetCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }
}
