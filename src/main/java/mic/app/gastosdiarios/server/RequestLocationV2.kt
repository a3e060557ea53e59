/*
 * Finds the device's city and country through ipbase's IP geolocation API. The GET request is
 * queued as soon as the object is constructed, so creating an instance is the whole call. The
 * companion handlers read data.location.country.alpha3 and data.location.city.name and pass them
 * upper-cased to OnFinished, or report false with two empty strings.
 */
package mic.app.gastosdiarios.server

import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import mic.app.gastosdiarios.MainApplication
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import unnamed.SerializerHelpers.logError

class RequestLocationV2(listener: OnFinished) {
    companion object {
        //url
        const val URL_API = "https://api.ipbase.com/v2/info" +
                "?apikey=YOUR_IPBASE_API_KEY"

        //Tags
        const val TAG = "REQUEST_LOCATION"

        //Obtener location de ipbase.com
        private fun onLocationResponse(listener: OnFinished, response: JSONObject) {
            // A missing key or a wrong type anywhere on that path throws JSONException, which
            // becomes a failed result rather than a crash.
            try {
                val data = response.getJSONObject("data").getJSONObject("location")
                val countryObj = data.getJSONObject("country")
                val cityObj = data.getJSONObject("city")
                // Locale.ROOT keeps upper-casing independent of the device language.
                val country = countryObj.getString("alpha3").uppercase(Locale.ROOT)
                val city = cityObj.getString("name").uppercase(Locale.ROOT)
                // The city comes first and the country code second, matching the order in
                // OnFinished.
                listener.onFinish(true, city, country)
            } catch (e: JSONException) {
                logError("catch -> RequestLocationV2(): ", e.message, TAG)
                listener.onFinish(false, "", "")
            }
        }

        private fun onLocationError(listener: OnFinished, e: VolleyError) {
            logError("error -> RequestLocationV2(): ", e.message, TAG)
            listener.onFinish(false, "", "")
        }
    }

    interface OnFinished {
        fun onFinish(success: Boolean, city: String, countryCode: String)
    }

    init {
        Log.i(TAG, "RequestLocationV2()")
        val request = JsonObjectRequest(
            Request.Method.GET, URL_API, null,
            Response.Listener<JSONObject> { response -> onLocationResponse(listener, response) },
            Response.ErrorListener { error -> onLocationError(listener, error) }
        )
        // When MainApplication.instance is null the request is never queued and the listener is
        // never called.
        MainApplication.instance?.addToRequestQueue(request)
    }
}
