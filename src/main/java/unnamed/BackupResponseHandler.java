/*
 * Receives both outcomes of a Volley request and passes each to a static handler on
 * RequestBackups, along with the RequestBackups instance and completion callback captured at
 * construction. Because it implements both listener interfaces, one instance can act as the
 * success listener and the error listener of the same request.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackups;

public final class BackupResponseHandler implements Response.Listener, Response.ErrorListener {
    public final RequestBackups backups;
    public final Services.OnFinished finishedCallback;

    public BackupResponseHandler(RequestBackups backups, Services.OnFinished onFinished) {
        this.backups = backups;
        this.finishedCallback = onFinished;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        RequestBackups.handleInsertError(this.backups, this.finishedCallback, volleyError);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object result) {
        Services.OnFinished onFinished = this.finishedCallback;
        // The success payload must be a NetworkResponse; any other type throws ClassCastException
        // here.
        NetworkResponse response = (NetworkResponse) result;
        RequestBackups.handleInsertResponse(this.backups, onFinished, response);
    }
}
