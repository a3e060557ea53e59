/*
 * Talks to the license service over Volley. insert() registers a purchase (email, order id and
 * token), and validate() looks up the license for an email; both send JSON POSTs with
 * getDefaultHeaders(context) and hand them to sendRequest(). Replies go through the companion's
 * static handlers, which receive this instance explicitly and report back through a single
 * OnFinishedListener call that carries a flag and a message. Only a successful validate() writes
 * state. updateLicense() copies the order id and the license flags into a PurchaseManager before
 * the listener runs, so a caller reading PurchaseManager inside the callback already sees the new
 * values.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import mic.app.gastosdiarios.utils.PurchaseManager
import org.json.JSONException
import org.json.JSONObject
import unnamed.SerializerHelpers.logError

class RequestLicense(val context: Context): Services() {
    companion object {
        //Url dominio
        const val URL = "https://api.example/licenses/"
        //endpoints
        const val INSERT = "insert"
        const val SEARCH = "search"
        //Params y data
        const val RECORD = "record"
        const val VERSION = "version"
        const val EMAIL = "email"
        const val STORE = "store"
        const val APK_LICENSE = "apk_license"
        const val TOKEN = "token"
        const val ORDER_ID = "order_id"

        //Tags
        const val TAG = "REQUEST_LICENSE"

        //Insertar una licencia
        private fun onInsertResponse(finish: OnFinishedListener, requestLicense: RequestLicense, json: JSONObject) {
            // The flag is success(json) for the whole reply, so an insert the server rejects still
            // arrives here and reports false with the server's message.
            Log.i(TAG, "response: $json")
            finish.finish(requestLicense.success(json), requestLicense.getMessage(json))
        }

        private fun onInsertError(requestLicense: RequestLicense, finish: OnFinishedListener, e: VolleyError) {
            // Network and HTTP failures end here; the "insert()" label is passed so the error text
            // names the call that failed.
            finish.finish(false, requestLicense.getVolleyErrorMessage("insert()", e))
        }

        //Verificar si existe la licencia
        private fun onValidateResponse(finish: OnFinishedListener, requestLicense: RequestLicense, json: JSONObject) {
            Log.i(TAG, "response: $json")
            if (requestLicense.success(json)) {
                //actualizar licencia
                requestLicense.updateLicense(json)
                // Here the flag is found(json), not success, so a successful lookup that finds no
                // license reports false with an empty message.
                finish.finish(requestLicense.found(json), "")
            } else {
                // A failed lookup reports the server message and leaves PurchaseManager untouched.
                finish.finish(false, requestLicense.getMessage(json))
            }
        }

        private fun onValidateError(requestLicense: RequestLicense, finish: OnFinishedListener, e: VolleyError) {
            finish.finish(false, requestLicense.getVolleyErrorMessage("validate()", e))
        }
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnFinishedListener {
        fun finish(success: Boolean, message: String)
    }

    //---------------------------------Params-------------------------------------
    private fun getParamsInsert(email: String, orderId: String?, token: String): JSONObject {
        val json = JSONObject()
        try {
            json.put(EMAIL, email)
            json.put(VERSION, "3")
            json.put(ORDER_ID, orderId)
            json.put(TOKEN, token)

            json.put(STORE, 1)
            json.put(APK_LICENSE, 0) //0 no es licencia apk
        } catch (e: JSONException) {
            logError("Failed to get params: ", e.message, TAG)
        }
        return json
    }

    /**
     * Has the same fields as getParamsInsert but with the token masked; it is built only for the
     * log line in insert() and never sent.
     */
    private fun getParamsInsertLog(email: String, orderId: String?, token: String): JSONObject {
        val json = JSONObject()
        try {
            json.put(EMAIL, email)
            json.put(VERSION, "3")
            json.put(ORDER_ID, orderId)
            json.put(TOKEN, mask(token))

            json.put(STORE, 1)
            json.put(APK_LICENSE, 0) //0 no es licencia apk
        } catch (e: JSONException) {
            logError("Failed to get log params: ", e.message, TAG)
        }
        return json
    }

    private fun getParamsSearch(email: String): JSONObject {
        val json = JSONObject()
        try {
            json.put(EMAIL, email)
            json.put(VERSION, "3")
        } catch (e: JSONException) {
            logError("Failed to get params: ", e.message, TAG)
        }
        return json
    }

    //Oculta el valor para el log, dejando visibles solo sus extremos
    private fun mask(value: String): String {
        // Short values are hidden completely, because with 8 characters or fewer, showing 4 at
        // each end would reveal the whole value.
        if (value.length <= 8) {
            return "***"
        }
        // Example: the 12-character "abcdefghijkl" logs as "abcd...ijkl"; a 9-character value
        // hides only its middle character.
        return value.take(4) + "..." + value.takeLast(4)
    }

    private fun getRecord(response: JSONObject): JSONObject {
        // Starts empty, so a reply without a "record" object yields an empty record instead of an
        // exception.
        var record = JSONObject()
        try {
            record = response.getJSONObject(RECORD)
        } catch (e: JSONException) {
            Log.e(TAG, "getRecord(): ", e)
        }
        return record
    }

    /**
     * Called only from onValidateResponse after success(). It either reads order_id and
     * apk_license from the record, or falls back to "" and 0 when no license was found, then
     * writes three values to a new PurchaseManager.
     */
    private fun updateLicense(response: JSONObject) {
        Log.i(TAG, "updateLicense()")
        val orderId: String?
        val apkLicense: Int
        if (found(response)) {
            //obtener parametros
            Log.i(TAG, "License found!")
            val record = getRecord(response)
            orderId = getString(record, ORDER_ID)
            apkLicense = getInt(record, APK_LICENSE)
        } else {
            //Reset value
            Log.i(TAG, "License not found!")
            orderId = ""
            apkLicense = 0
        }
        //Update license status
        val purchaseManager = PurchaseManager(context)
        purchaseManager.orderId = orderId
        purchaseManager.isLicense = found(response)
        //determinar si esta licencia es la de apk o no
        if (apkLicense == 1) {
            Log.i(TAG, "APK License is valid!")
            purchaseManager.isApkLicense = true
        } else {
            Log.i(TAG, "License with order id and token!")
            purchaseManager.isApkLicense = false
        }
    }

    fun insert(email: String, orderId: String?, token: String, listener: OnFinishedListener) {
        //url
        val urlInsert = "$URL$INSERT"
        //params
        val params = getParamsInsert(email, orderId, token)
        //logs
        Log.i(TAG, "insert() url: $urlInsert")
        // Logs through getParamsInsertLog so the token appears masked, while the request body
        // keeps it whole.
        Log.i(TAG, "params: " + getParamsInsertLog(email, orderId, token))

        //Responses
        val responseListener = Response.Listener<JSONObject> { response -> onInsertResponse(listener, this, response) }
        val errorListener = Response.ErrorListener { error -> onInsertError(this, listener, error) }

        //Request server
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, urlInsert, params,
            responseListener, errorListener
        ) {
            // Overridden so the request carries getDefaultHeaders(context) instead of Volley's
            // empty default header map.
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }

    /**
     * Looks up by email only. The result lands in onValidateResponse, which updates
     * PurchaseManager before calling the listener.
     */
    fun validate(email: String, listener: OnFinishedListener) {
        //url
        val urlSearch = "$URL$SEARCH"
        //params
        val params = getParamsSearch(email)
        //logs
        Log.i(TAG, "validate() url: $urlSearch")

        //Responses
        val responseListener = Response.Listener<JSONObject> { response -> onValidateResponse(listener, this, response) }
        val errorListener = Response.ErrorListener { error -> onValidateError(this, listener, error) }

        //Request server
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, urlSearch, params,
            responseListener, errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }
}
