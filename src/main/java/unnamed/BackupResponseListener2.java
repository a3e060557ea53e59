/*
 * Routes both outcomes of one Volley request for the backup list back into RequestBackupsS3. It
 * carries the request and the caller's OnBackupFinished listener into whichever static handler
 * fires.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

import org.json.JSONObject;

public final class BackupResponseListener2 implements Response.Listener, Response.ErrorListener {
   public final RequestBackupsS3 request;
   public final Services.OnBackupFinished listener;

   public BackupResponseListener2(RequestBackupsS3 request, Services.OnBackupFinished listener) {
      this.request = request;
      this.listener = listener;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      RequestBackupsS3.onGetListError(this.request, this.listener, error);
   }

   @Override
   public void onResponse(Object response) {
      // The response is cast to JSONObject, so a request that delivers any other body type fails
      // here with ClassCastException.
      RequestBackupsS3.onGetListResponse(this.request, this.listener, (JSONObject)response);
   }
}
