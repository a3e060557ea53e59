/*
 * Adapts Volley's success and error callbacks to static handlers on RequestBackupsS3, so one
 * object can be registered as both Response.Listener and Response.ErrorListener for a backup
 * request. Each handler receives the OnFinished callback, the request object and the response or
 * error. The id picks the handler. Success ids are 0, 2 and 4, error ids are 1, 3, 5 and 6, and
 * any other id reaches the insert-user handlers on either path.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

import org.json.JSONObject;

public final class BackupResponseListener implements Response.Listener, Response.ErrorListener {

    public final int id;
    public final RequestBackupsS3 requestBackupsS3;
    public final Services.OnFinished mOnFinished;

    /**
     * Stores the OnFinished callback and the request used by every branch; the id alone decides
     * which handler gets them.
     */
    public BackupResponseListener(Services.OnFinished onFinished, RequestBackupsS3 requestBackupsS3, int i) {
        this.id = i;
        this.mOnFinished = onFinished;
        this.requestBackupsS3 = requestBackupsS3;
    }

    /**
     * Stores exactly the same state as the constructor above; only the parameter order differs.
     */
    public BackupResponseListener(RequestBackupsS3 requestBackupsS3, Services.OnFinished onFinished, int i) {
        this.id = i;
        this.requestBackupsS3 = requestBackupsS3;
        this.mOnFinished = onFinished;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        int i = this.id;
        final Services.OnFinished onFinished = this.mOnFinished;
        final RequestBackupsS3 requestBackupsS3 = this.requestBackupsS3;
        switch (i) {
            case 1:
                RequestBackupsS3.onUploadError(onFinished, requestBackupsS3, volleyError);
                break;
            case 3:
                RequestBackupsS3.onDeleteAllError(onFinished, requestBackupsS3, volleyError);
                break;
            case 5:
                RequestBackupsS3.onGetPublicUrlError(onFinished, requestBackupsS3, volleyError);
                break;
            case 6:
                RequestBackupsS3.onDownloadError(onFinished, requestBackupsS3, volleyError);
                break;
            // Ids 0, 2, 4 and any unlisted id land here. For example, an instance built with id 0
            // for an upload response sends a Volley error to onInsertUserError.
            default:
                RequestBackupsS3.onInsertUserError(onFinished, requestBackupsS3, volleyError);
                break;
        }
    }

    @Override
    public void onResponse(Object object) {
        int i = this.id;
        final Services.OnFinished onFinished = this.mOnFinished;
        final RequestBackupsS3 requestBackupsS3 = this.requestBackupsS3;
        switch (i) {
            case 0:
                // Only this branch expects a NetworkResponse; the others cast to JSONObject, so
                // the Volley request type must match the id or the cast throws.
                RequestBackupsS3.onUploadResponse(onFinished, requestBackupsS3, (NetworkResponse) object);
                break;
            case 2:
                RequestBackupsS3.onDeleteAllResponse(onFinished, requestBackupsS3, (JSONObject) object);
                break;
            case 4:
                RequestBackupsS3.onGetPublicUrlResponse(onFinished, requestBackupsS3, (JSONObject) object);
                break;
            // Id 6 and any unlisted id land here. With id 6, errors go to onDownloadError while a
            // success goes to onInsertUserResponse.
            default:
                RequestBackupsS3.onInsertUserResponse(onFinished, requestBackupsS3, (JSONObject) object);
                break;
        }
    }
}
