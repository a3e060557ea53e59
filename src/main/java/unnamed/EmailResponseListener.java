/*
 * Volley listener for both the error and the success callbacks of RequestEmail calls. It forwards
 * each callback to a static RequestEmail handler, together with the captured Services.OnFinished
 * callback.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.RequestEmail;
import mic.app.gastosdiarios.server.Services;

public final class EmailResponseListener implements Response.ErrorListener, Response.Listener {
    // Selects which RequestEmail error handler is used.
    public final int type;
    public final RequestEmail requestEmail;
    public final Services.OnFinished onFinished;

    public EmailResponseListener(RequestEmail requestEmail, Services.OnFinished onFinished, int type) {
        this.type = type;
        this.requestEmail = requestEmail;
        this.onFinished = onFinished;
    }

    /**
     * The two-argument form fixes code 1, so its errors go to onSendMailWithFileError. Note that
     * the parameters come in the reverse order of the three-argument form.
     */
    public EmailResponseListener(Services.OnFinished onFinished, RequestEmail requestEmail) {
        this.type = 1;
        this.onFinished = onFinished;
        this.requestEmail = requestEmail;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int type = this.type;
        Services.OnFinished onFinished = this.onFinished;
        RequestEmail requestEmail = this.requestEmail;
        switch (type) {
            case 0:
                RequestEmail.onSendPasswordError(requestEmail, onFinished, volleyError);
                return;
            default:
                RequestEmail.onSendMailWithFileError(requestEmail, onFinished, volleyError);
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        RequestEmail requestEmail = this.requestEmail;
        RequestEmail.onSendMailWithFileResponse(this.onFinished, requestEmail, (NetworkResponse) obj);
    }
}
