/*
 * Serves as both the success and the error callback of a Volley request made through
 * RequestLicense. Each outcome is forwarded, with the RequestLicense and an OnFinishedListener, to
 * a static handler chosen by kind. Both callbacks read the same kind, but their two switches test
 * different values.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mic.app.gastosdiarios.server.RequestLicense;

import org.json.JSONObject;

public final class LicenseResponseListener implements Response.Listener, Response.ErrorListener {

    public final int kind;

    public final RequestLicense.OnFinishedListener listener;

    public final RequestLicense license;

    /**
     * Fixes kind to 0, which onResponse sends to onInsertResponse and onErrorResponse sends to
     * onValidateError.
     */
    public LicenseResponseListener(RequestLicense.OnFinishedListener listener, RequestLicense license) {
        this.kind = 0;
        this.listener = listener;
        this.license = license;
    }

    public LicenseResponseListener(RequestLicense license, RequestLicense.OnFinishedListener listener, int kind) {
        this.kind = kind;
        this.license = license;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        int kind = this.kind;
        RequestLicense.OnFinishedListener listener = this.listener;
        RequestLicense license = this.license;
        switch (kind) {
            // Only 1 reaches onInsertError; 0 and every other value go to onValidateError.
            case 1:
            {
                RequestLicense.onInsertError(license, listener, volleyError);
                return;
            }
            default:
            {
                RequestLicense.onValidateError(license, listener, volleyError);
                return;
            }
        }
    }

    @Override
    public void onResponse(Object object) {
        int kind = this.kind;
        RequestLicense.OnFinishedListener listener = this.listener;
        RequestLicense license = this.license;
        // Volley hands over the parsed body as an Object; this cast throws ClassCastException for
        // any type other than JSONObject.
        JSONObject json = (JSONObject) object;
        switch (kind) {
            case 0:
            {
                RequestLicense.onInsertResponse(listener, license, json);
                return;
            }
            default:
            {
                RequestLicense.onValidateResponse(listener, license, json);
                return;
            }
        }
    }
}
