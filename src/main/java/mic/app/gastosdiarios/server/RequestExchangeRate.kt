/*
 * Fetches one currency exchange rate and reports it through OnFinished. All the work happens in
 * the constructor, which builds the URL from the base currency and queues a GET on the
 * application's Volley queue. The response handler then reads the target currency's rate from that
 * response. Every failure reports a rate of 1.0 along with a message.
 */
package mic.app.gastosdiarios.server

import android.util.Log

import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest

import java.util.Locale

import mic.app.gastosdiarios.MainApplication

import org.json.JSONException
import org.json.JSONObject

class RequestExchangeRate(fromCurrency: String, toCurrency: String, listener: OnFinished) {

    init {
        Log.i(TAG, "RequestExchangeRate()")
        // Codes are upper-cased with Locale.ROOT so a device locale cannot change letters such as
        // 'i'. For example, "usd" gives a URL ending in "/latest/USD".
        val url = (URL +
            fromCurrency.uppercase(Locale.ROOT))
        Log.i(TAG, url)
        val request: JsonObjectRequest = JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            { response: JSONObject ->
                Log.i(TAG, "response: $response")
                try {
                    val json = JSONObject(response.toString())
                    val status = json.getString("result")
                    if (status == "success") {
                        // A target code missing from conversion_rates makes getDouble throw
                        // JSONException, which the catch below reports as a failure.
                        val rate = json.getJSONObject("conversion_rates").getDouble(toCurrency.uppercase(
                            Locale.ROOT))
                        Log.i(TAG, "rate: $rate")
                        listener.onFinish(true, "", rate)
                    } else {
                        Log.e(TAG, "error: $status")
                        listener.onFinish(false, json.getString("error-type"), 1.0)
                    }
                } catch (error: JSONException) {
                    Log.e(TAG, "error: " + error.message)
                    listener.onFinish(false, error.message, 1.0)
                }
            },
            { error: VolleyError ->
                VolleyLog.d(TAG, "error: " + error.message)
                listener.onFinish(false, error.message, 1.0)
            }
        )
        // If MainApplication.instance is null, the request is never queued and the listener is
        // never called.
        MainApplication.instance?.addToRequestQueue(request, TAG)
    }

    companion object {
        const val TAG = "REQUEST_EXCHANGE_RATE"
        const val URL = "https://v6.exchangerate-api.com/v6/YOUR_API_KEY/latest/"
    }

    interface OnFinished {
        fun onFinish(success: Boolean, message: String?, rate: Double)
    }
}
