/*
 * Serves as both the Volley success listener and the error listener for a location request. It
 * forwards either outcome, with the stored OnFinished callback, to a static RequestLocationV2
 * method.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.RequestLocationV2;

import org.json.JSONObject;

public final class LocationResponseListener implements Response.Listener, Response.ErrorListener {
    public final RequestLocationV2.OnFinished callback;

    public LocationResponseListener(RequestLocationV2.OnFinished onFinished) {
        this.callback = onFinished;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        RequestLocationV2.onLocationError(this.callback, volleyError);
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException here.
        RequestLocationV2.onLocationResponse(this.callback, (JSONObject) response);
    }
}
