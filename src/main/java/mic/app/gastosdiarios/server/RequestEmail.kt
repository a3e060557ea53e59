/*
 * Sends two kinds of email request to the backend mail endpoint, both posted with Volley to the
 * same URL through the inherited sendRequest. sendPassword posts a JSON body built by
 * getParamsPassword and reports whether the server status was OK. sendMailWithFile posts a
 * multipart form. Its text fields come from getParamsAttachedFile and its single file part comes
 * from getParamsData, and it parses the raw response bytes as JSON itself. Success, server
 * rejection, network error and an unparseable response all end in an onFinish call with a flag and
 * a message.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap
import java.util.Locale

import kotlin.text.Charsets

import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest

import org.json.JSONException
import org.json.JSONObject

class RequestEmail(private val context: Context) : Services() {

    /**
     * On success the listener gets the localized password_message text followed directly by the
     * email. A non-OK status passes on the server's own message from getMessage.
     */
    fun sendPassword(email: String, password: String, listener: Services.OnFinished) {
        Log.i(TAG, "sendPassword(): $URL")
        val params = getParamsPassword(email, password)
        val success = Response.Listener<JSONObject> { received ->
            Log.i(TAG, "response: $received")
            if (statusOK(received)) {
                listener.onFinish(true, context.getString(R.string.password_message) + email)
            } else {
                listener.onFinish(false, getMessage(received))
            }
        }
        // Network, timeout and HTTP errors arrive here instead of the success listener. The
        // message built by getVolleyErrorMessage is logged and also handed to the caller.
        val failure = Response.ErrorListener { onError: VolleyError ->
            val message = getVolleyErrorMessage("sendPassword()", onError)
            VolleyLog.d(TAG, message)
            listener.onFinish(false, message)
        }
        sendRequest(object : JsonObjectRequest(
            Request.Method.POST,
            URL,
            params,
            success,
            failure
        ) {
            // The anonymous subclass exists only to attach the default headers from Services to
            // this request.
            public override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        })
    }

    fun sendMailWithFile(email: String, file: File, listener: Services.OnFinished) {
        Log.i(TAG, "sendMailWithFile(): $URL")
        // An empty address is rejected locally with a localized message, and no request is queued.
        if (email.isNotEmpty()) {
            val requestOk = Response.Listener<NetworkResponse> { received ->
                try {
                    val isIsSuccess: Boolean
                    // The multipart request delivers the raw NetworkResponse, so the body is
                    // decoded as UTF-8 and parsed here. A body that is not a JSON object lands in
                    // the catch and is reported as a failure carrying the parse message.
                    val data: String = String(received.data, Charsets.UTF_8)
                    val response = JSONObject(data)
                    Log.i(TAG, "response: $response")
                    isIsSuccess = statusOK(response)
                    listener.onFinish(isIsSuccess, getMessage(response))
                } catch (error: JSONException) {
                    Services.captureException("sendMailWithFile(): ", error)
                    // error.message may be null, in which case the listener gets an empty string.
                    listener.onFinish(false, error.message ?: "")
                }
            }
            // The error is declared nullable, and a null error still produces a failure with an
            // empty message so the caller is always answered.
            val requestErrorListener = Response.ErrorListener { onError: VolleyError? ->
                if (onError != null) {
                    val message = getVolleyErrorMessage("sendMailWithFile()", onError)
                    VolleyLog.d(TAG, message)
                    listener.onFinish(false, message)
                } else {
                    listener.onFinish(false, "")
                }
            }
            sendRequest(object : VolleyMultipartRequest(
                Request.Method.POST,
                URL,
                requestOk,
                requestErrorListener
            ) {
                // Text form fields, where the file name doubles as the mail subject.
                override fun getParams(): MutableMap<String, String> {
                    return getParamsAttachedFile(email, file).toMutableMap()
                }

                override fun getHeaders(): Map<String, String> {
                    return getMultipartHeaders(context)
                }

                override fun getByteData(): MutableMap<String, VolleyMultipartRequest.DataPart> {
                    return getParamsData(file).toMutableMap()
                }
            })
        } else {
            Log.i(TAG, "sendMailWithFile(): empty email")
            listener.onFinish(false, context.getString(R.string.message_email_empty))
        }
    }

    private fun getParamsAttachedFile(email: String, file: File): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[KEY_EMAIL] = email
        params[KEY_SUBJECT] = file.name
        params[KEY_MESSAGE] = context.getString(R.string.message_email_body)
        params[KEY_ICON_NAME] = VALUE_ICON_NAME
        params[KEY_FOOTER] = context.getString(R.string.message_email_footer)
        params[KEY_SUPPORT_EMAIL] = context.getString(R.string.support_email)
        params[KEY_APP_NAME] = context.getString(R.string.app_name)
        params[KEY_LANGUAGE] = context.getString(R.string.language)
        return params
    }

    private fun getParamsData(file: File): Map<String, VolleyMultipartRequest.DataPart> {
        // The buffer is sized from file.length() converted to Int, so the whole attachment is held
        // in memory as one array.
        val bytes = ByteArray(file.length().toInt())
        try {
            // readFully fails when fewer bytes than the file's length can be read; on IOException
            // Volley hands the error to the error listener, so no mail is sent.
            FileInputStream(file).use { stream -> DataInputStream(stream).readFully(bytes) }
        } catch (e: IOException) {
            Services.captureException("getBody()", e)
            throw AuthFailureError("getBody(): " + e.message)
        }
        val fileParam: MutableMap<String, VolleyMultipartRequest.DataPart> = HashMap()
        fileParam[KEY_FILE] = VolleyMultipartRequest.DataPart(file.name, bytes, VALUE_MIME_TEXT_PLAIN)
        return fileParam
    }

    /**
     * Unlike the attached-file request, the language here comes from the device's default locale
     * rather than a string resource. The password appears under its own key and also at the end of
     * the message text.
     */
    private fun getParamsPassword(email: String, password: String): JSONObject {
        val json = JSONObject()
        try {
            val appName = context.getString(R.string.app_name)
            json.put(KEY_EMAIL, email)
            json.put(KEY_PASSWORD, password)
            // The subject has the form "<app name>: <password_recover text>".
            val subject = appName + 
                ": " + 
                context.getString(R.string.password_recover)
            json.put(KEY_SUBJECT, subject)
            json.put(
                KEY_MESSAGE,
                context.getString(R.string.password_text_2) + 
                " " + 
                password
            )
            json.put(KEY_ICON_NAME, VALUE_ICON_NAME)
            json.put(KEY_APP_NAME, appName)
            json.put(KEY_TITLE, context.getString(R.string.password_recover))
            json.put(KEY_LANGUAGE, Locale.getDefault().language)
        } catch (error: JSONException) {
            // On failure the object is still returned, holding whatever keys were added before the
            // exception.
            Services.captureException("Failed to get json password: ", error)
        }
        return json
    }

    companion object {
        const val TAG = "REQUEST_EMAIL"
        private const val VALUE_ICON_NAME = "daily_expenses_3"
        private const val VALUE_MIME_TEXT_PLAIN = "text/plain"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBJECT = "subject"
        private const val KEY_MESSAGE = "message"
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_ICON_NAME = "icon_name"
        private const val KEY_FOOTER = "footer"
        private const val KEY_SUPPORT_EMAIL = "support_email"
        private const val KEY_APP_NAME = "app_name"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_FILE = "file"
        const val URL: String = "https://backend.example/email/send"
    }
}
