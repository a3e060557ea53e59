/*
 * Downloads a URL with a GET through Volley and returns the raw response body as a byte array.
 * Volley calls parseNetworkResponse to wrap the bytes, then deliverResponse hands them to the
 * listener. Errors go to the error listener passed to the base Request.
 */
package mic.app.gastosdiarios.server.volley

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

class BinaryRequest(
    url: String,
    private val listener: Response.Listener<ByteArray>,
    errorListener: Response.ErrorListener
) : Request<ByteArray>(Method.GET, url, errorListener) {

    companion object {
        const val TAG = "SERVER_RESPONSE"
    }

    /**
     * Built once during construction, so getHeaders returns the same fixed map on every call.
     */
    private val headers: Map<String, String> = getParamsHeaders()

    init {
        Log.i(TAG, "BinaryRequest()")
        // Caching is off, so Volley always fetches these bytes from the network rather than
        // reusing a stored copy.
        setShouldCache(false)
    }

    private fun getParamsHeaders(): Map<String, String> {
        return mapOf(
            "Accept" to "*/*",
            "User-Agent" to "AndroidApp"
        )
    }

    override fun deliverResponse(response: ByteArray) {
        Log.i(TAG, "deliverResponse()")
        listener.onResponse(response)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        Log.i(TAG, "parseNetworkResponse()")
        // The body bytes are passed through as received, with no decoding; an empty body gives an
        // empty array.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun getHeaders(): Map<String, String> {
        return headers
    }
}
