/*
 * Volley listener that serves as both the success callback and the error callback of one request.
 * It forwards either outcome to RequestBackupsS3 together with the OnSearchFinished listener it
 * was built with.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

import org.json.JSONObject;

public final class RequestBackupsListener implements Response.Listener, Response.ErrorListener {
   public final Services.OnSearchFinished listener;
   public final RequestBackupsS3 backups;

   public RequestBackupsListener(
         RequestBackupsS3 requestbackupss3, Services.OnSearchFinished onsearchfinished) {
      super();
      this.backups = requestbackupss3;
      this.listener = onsearchfinished;
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      RequestBackupsS3.onSearchUserError(
         this.backups, this.listener, volleyError
      );
   }

   @Override
   public void onResponse(Object response) {
      // Volley passes the parsed body as Object, and the cast assumes the request was built to
      // return a JSONObject.
      RequestBackupsS3.onSearchUserResponse(
         this.backups, this.listener, (JSONObject)response);
   }
}
