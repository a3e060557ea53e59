/*
 * Static one-line wrappers around the android.service.credentials types. Each one creates an
 * Action, BeginGetCredentialOption, CredentialEntry or request or response builder, or sets a
 * value on a builder the caller passes in. The class holds no state, so the helpers can be called
 * in any order. The caller owns the returned builders and fills them through these setters before
 * building them. Three methods have empty bodies and do nothing.
 */
package unnamed;

import android.app.slice.Slice;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CredentialEntry;
import android.service.credentials.RemoteEntry;

public abstract class CredentialFactory {
   public CredentialFactory() {
   }

   public static void noOpA() {
   }

   public static void addAuthAction(BeginGetCredentialResponse.Builder builder, Action entry) {
      builder.addAuthenticationAction(entry);
   }

   public static void noOpD() {
   }

   public static Action createAction(Slice slice) {
      return new Action(slice);
   }

   public static BeginGetCredentialOption createBeginGetOption(String id, String type) {
      // Bundle.EMPTY gives the option an empty shared bundle rather than a new one;
      // createBeginGetOptionWithBundle is the variant that carries real data.
      Bundle bundle = Bundle.EMPTY;
      return new BeginGetCredentialOption(id, type, bundle);
   }

   public static BeginGetCredentialOption createBeginGetOptionWithBundle(String name, String dir, Bundle bundle) {
      return new BeginGetCredentialOption(name, dir, bundle);
   }

   public static BeginGetCredentialRequest.Builder newBeginGetRequestBuilder() {
      return new BeginGetCredentialRequest.Builder();
   }

   public static BeginGetCredentialResponse.Builder newBeginGetResponseBuilder() {
      return new BeginGetCredentialResponse.Builder();
   }

   public static CredentialEntry createCredentialEntry(BeginGetCredentialOption option, Slice slice) {
      return new CredentialEntry(option, slice);
   }

   public static void noOpT() {
   }

   /**
    * The builder holds a single remote create entry, so this replaces any entry set earlier rather
    * than adding to it.
    */
   public static void addRemoteCreateEntry(BeginCreateCredentialResponse.Builder response, RemoteEntry remote) {
      response.setRemoteCreateEntry(remote);
   }

   public static void setCallingAppInfo(BeginGetCredentialRequest.Builder request, CallingAppInfo appInfo) {
      request.setCallingAppInfo(appInfo);
   }

   /**
    * Unlike the remote entry setters, this appends, so calling it twice leaves two actions on the
    * builder.
    */
   public static void addAction(BeginGetCredentialResponse.Builder response, Action action) {
      response.addAction(action);
   }

   /**
    * Replaces any remote credential entry already on the builder.
    */
   public static void setRemoteCredentialEntry(BeginGetCredentialResponse.Builder response, RemoteEntry remote) {
      response.setRemoteCredentialEntry(remote);
   }
}
