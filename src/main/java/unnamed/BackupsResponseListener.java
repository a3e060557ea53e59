/*
 * Serves as both the success listener and the error listener of a Volley request. Either outcome
 * is forwarded, with the stored RequestBackups and search callback, to static handlers in
 * RequestBackups, so one object can fill both listener slots.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackups;

import org.json.JSONObject;

public final class BackupsResponseListener implements Response.Listener, Response.ErrorListener {
    public final Services.OnSearchFinished callback;
    public final RequestBackups requestBackups;

    public BackupsResponseListener(RequestBackups requestBackups, Services.OnSearchFinished onSearchFinished) {
        this.requestBackups = requestBackups;
        this.callback = onSearchFinished;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        RequestBackups.handleSearchUserError(this.requestBackups, this.callback, volleyError);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // The cast requires the request to deliver a JSONObject; any other response type throws
        // ClassCastException here.
        JSONObject jSONObject = (JSONObject) obj;
        RequestBackups.handleSearchUserResponse(this.requestBackups, this.callback, jSONObject);
    }
}
