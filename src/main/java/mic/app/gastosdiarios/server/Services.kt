/*
 * Sends Volley requests through the application's shared queue and reads server JSON replies
 * without throwing. Each accessor catches JSONException, logs it under TAG and returns a fallback:
 * "" for strings, an empty JSONObject or JSONArray, 0 for ints and false for flags, so callers
 * never handle parse errors. Subclasses such as RequestBackups build requests with the header
 * helpers and parse replies with these accessors. The nested interfaces are the callbacks those
 * subclasses use to report results.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import mic.app.gastosdiarios.MainApplication
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.models.ModelFileBackup
import mic.app.gastosdiarios.server.volley.BinaryRequest
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Services {

    /**
     * All three overloads go to the same queue. If MainApplication.getInstance() returns null, the
     * safe call skips queueing, so no listener of the request ever runs.
     */
    fun sendRequest(req: JsonObjectRequest) {
        MainApplication.getInstance()?.addToRequestQueue(req)
    }

    fun sendRequest(req: VolleyMultipartRequest) {
        MainApplication.getInstance()?.addToRequestQueue(req)
    }

    fun sendRequest(req: BinaryRequest) {
        MainApplication.getInstance()?.addToRequestQueue(req)
    }

    /**
     * A missing key and a present empty string both come back as "", so callers cannot tell them
     * apart.
     */
    fun getString(response: JSONObject, key: String): String {
        return try {
            response.getString(key)
        } catch (e: JSONException) {
            captureException("getString(): ", e)
            ""
        }
    }

    fun getJSONObject(response: JSONObject, key: String): JSONObject {
        return try {
            response.getJSONObject(key)
        } catch (e: JSONException) {
            captureException("getJSONObject(): ", e)
            JSONObject()
        }
    }

    fun getArrayData(response: JSONObject): JSONArray {
        return try {
            response.getJSONArray("data")
        } catch (e: JSONException) {
            captureException("getArrayData(): ", e)
            JSONArray()
        }
    }

    fun getJSON(index: Int, array: JSONArray): JSONObject {
        return try {
            array.getJSONObject(index)
        } catch (e: JSONException) {
            captureException("getJSON(): ", e)
            JSONObject()
        }
    }

    fun getJsonData(response: JSONObject) : JSONObject {
        return try {
            response.getJSONObject("data")
        } catch (e: JSONException) {
            captureException("getJsonData(): ", e)
            JSONObject()
        }
    }

    /**
     * A missing or non-numeric value gives 0, the same result as a real zero.
     */
    fun getInt(response: JSONObject, key: String): Int {
        return try {
            response.getInt(key)
        } catch (e : JSONException) {
            captureException("getInt(): ", e)
            0
        }
    }

    /**
     * Only a status equal to 1 counts as OK: {"status":1} gives true, while {"status":0} and a
     * reply with no status both give false.
     */
    fun statusOK(response: JSONObject): Boolean {
        return try {
            response.getInt("status") == 1
        } catch (e: JSONException) {
            captureException("status(): ", e)
            false
        }
    }

    fun success(response: JSONObject): Boolean {
        return try {
            response.getBoolean("success")
        } catch (e: JSONException) {
            captureException("success(): ", e)
            false
        }
    }

    /**
     * The server may send found as a number or a boolean: {"found":1} and {"found":true} give
     * true, but {"found":"1"} gives false. Unlike the other accessors, this one logs through Log.e
     * with the full exception.
     */
    fun found(response: JSONObject): Boolean {
        return try {
            val value = response.get("found")
            when (value) {
                is Int -> value == 1
                is Boolean -> value
                else -> false
            }
        } catch (e: JSONException) {
            Log.e(TAG, "found(): ", e)
            false
        }
    }

    fun getMessage(response: JSONObject): String {
        return try {
            response.getString("message")
        } catch (e: JSONException) {
            captureException("getMessage(): ", e)
            ""
        }
    }

    /**
     * These headers are for JSON requests; getMultipartHeaders sends only the token, leaving
     * Content-Type to the multipart request.
     */
    fun getDefaultHeaders(context: Context): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            X_TOKEN to context.getString(R.string.x_token)
        )
    }

    fun getErrorMessage(error: VolleyError): String {
        return error.message ?: "Unknown error"
    }

    /**
     * {"message":"Bad"} gives "Bad", a non-JSON body such as "oops" is returned unchanged, and
     * null or "" gives null so the caller can fall back.
     */
    fun getMessageFromBody(body: String?): String? {
        if (body.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(body)
            if (json.has("message")) json.getString("message") else body
        } catch (e: JSONException) {
            body
        }
    }

    /**
     * The returned text is chosen in this order: the body's message field, the raw body, the
     * VolleyError's message, then "Unknown error". statusCode is null when no response arrived,
     * for example on a timeout. The method logs the chosen message and, separately, the raw body
     * with the error class name.
     */
    fun getVolleyErrorMessage(source: String, error: VolleyError): String {
        val statusCode = error.networkResponse?.statusCode
        val bodyMessage = error.networkResponse?.data?.let { String(it, Charsets.UTF_8) }
        val message = getMessageFromBody(bodyMessage) ?: getErrorMessage(error)
        VolleyLog.d(TAG, "$source status: $statusCode, message: $message")
        val bodyText = bodyMessage ?: "null"
        val errorType = error::class.java.simpleName
        Log.e(TAG, "$source status: $statusCode, body: $bodyText, error: $errorType")
        return message
    }

    fun getMultipartHeaders(context: Context): Map<String, String> {
        return mapOf(
            X_TOKEN to context.getString(R.string.x_token)
        )
    }

    interface OnFinished {
        fun onFinish(success: Boolean, message: String)
    }

    interface OnSearchFinished {
        fun onFinish(success: Boolean, message: String, found: Boolean)
    }

    interface OnBackupFinished {
        fun onFinish(success: Boolean, message: String, listFiles: List<ModelFileBackup>?)
    }

    interface OnProcessEnd {
        fun onEnd()
    }

    companion object {

        const val TAG = "SERVER_RESPONSE"

        const val UPLOAD_FILE = 0
        const val GET_FILE_LIST = 2

        const val KEY_ID_USER = "id_user"
        const val KEY_ID_BACKUP = "id_backup"
        const val KEY_CREATED_IN = "created_in"
        const val KEY_AUTOMATIC = "automatic"
        const val KEY_DATE_CREATION = "date_creation"
        const val X_TOKEN = "X-Token"

        @JvmStatic
        fun captureException(msg: String, e: Exception) {
            Log.e(TAG, msg + ": " + e.message)
        }
    }

}
