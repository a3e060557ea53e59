/*
 * Talks to the backup backend for the user whose email is stored in preferences. searchUser posts
 * that email and, on a hit, stores id_user in the preferences and passes it back as the callback
 * message. insert takes an id_user and uploads the database file as a multipart POST, together
 * with that id, the email, a fixed origin tag and the automatic flag. It reports the new backup's
 * id as the message. Responses are handled in companion functions that receive the instance so
 * they can use the Services accessors and the preferences. The email is read once at construction,
 * so a changed preference needs a new instance.
 */
package mic.app.gastosdiarios.server.backups

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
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
import java.util.HashMap
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.files.BackupManager
import mic.app.gastosdiarios.server.Services
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest
import mic.app.gastosdiarios.utils.Functions
import org.json.JSONException
import org.json.JSONObject

class RequestBackups(private val context: Context) : Services() {


    private val functions: Functions = Functions(context)
    private val preferences: SharedPreferences = functions.sharedPreferences
    /**
     * Falls back to the R.string.email text when the preference is unset; a null result becomes
     * "".
     */
    private val email: String =
        preferences.getString("backup_email", context.getString(R.string.email)) ?: ""

    private fun getParamsEmail(): JSONObject {
        val params = JSONObject()

        try {
            params.put("email", email)
        } catch (e: JSONException) {
            captureException("Failed to get json user: ", e)
        }

        Log.i(TAG, "getParamsEmail(): $params")

        return params
    }

    /**
     * Builds a single part named "file" that holds the file's whole contents in memory under its
     * own name. It runs from getByteData while Volley is building the body, which is why a failure
     * here is thrown rather than returned.
     */
    private fun getParamsFile(file: File): Map<String, VolleyMultipartRequest.DataPart> {
        var fis: FileInputStream
        val videoByte = ByteArray(file.length().toInt())
        try {
            fis = FileInputStream(file)
            // readFully fails when fewer bytes than the file's length can be read.
            fis.use { inputStream -> DataInputStream(inputStream).readFully(videoByte) }
        } catch (e: Exception) {
            captureException("getParamsFile(): ", e)
            // Volley hands this to the error listener, so nothing is uploaded.
            throw AuthFailureError("getParamsFile(): " + e.message)
        }

        val params: MutableMap<String, VolleyMultipartRequest.DataPart> = HashMap()
        params["file"] = VolleyMultipartRequest.DataPart(file.name, videoByte, "application/octet-stream")
        return params
    }

    /**
     * These are the text fields sent beside the file: automatic becomes "1" or "0", and created_in
     * is always "V3".
     */
    private fun getParamsInsertBackup(idUser: String, isAutomatic: Boolean): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[KEY_ID_USER] = idUser
        params["email"] = email
        params[KEY_CREATED_IN] = "V3"
        params[KEY_AUTOMATIC] = if (isAutomatic) "1" else "0"

        Log.i(TAG, "params: $params")

        return params
    }

    fun insert(idUser: String, isAutomatic: Boolean, mCallback: OnFinished) {

        Log.i(TAG, "insert()")

        // Only the file's path is fixed here; its bytes are read later, when Volley asks for the
        // body.
        val file =
            BackupManager(context).fileDatabase

        val requestBackup: VolleyMultipartRequest = object : VolleyMultipartRequest(
            Request.Method.POST,
            INSERT_BACKUP,
            Response.Listener<NetworkResponse> { response ->
                handleInsertResponse(this@RequestBackups, mCallback, response)
            },
            Response.ErrorListener { error ->
                handleInsertError(this@RequestBackups, mCallback, error)
            }
        ) {
            override fun getParams(): Map<String, String> {
                return getParamsInsertBackup(idUser, isAutomatic).toMutableMap()
            }

            override fun getHeaders(): Map<String, String> {
                return getMultipartHeaders(context)
            }

            override fun getByteData(): Map<String, DataPart> {
                return getParamsFile(file).toMutableMap()
            }
        }

        sendRequest(requestBackup)
    }


    /**
     * An empty email, or the literal "Email", counts as unset. In that case no request is sent,
     * and the callback gets false with the current email shown in angle brackets.
     */
    fun searchUser(mCallback: OnSearchFinished) {

        Log.i(TAG, "searchUser()")

        if (email.isEmpty() || email == "Email") {
            val askEmail = context.getString(R.string.message_empty_email) + "\n\n <<$email>>"
            mCallback.onFinish(false, askEmail, false)
            return
        }

        // The body is {"email": ...}, sent with the JSON headers and the token.
        sendRequest(
            object : JsonObjectRequest(
                Request.Method.POST,
                SEARCH_USER,
                getParamsEmail(),
                Response.Listener<JSONObject> { response ->
                    handleSearchUserResponse(this@RequestBackups, mCallback, response)
                },
                Response.ErrorListener { error ->
                    handleSearchUserError(this@RequestBackups, mCallback, error)
                }
            ) {
                override fun getHeaders(): Map<String, String> {
                    return getDefaultHeaders(context)
                }
            }
        )
    }

    companion object {

        // Constants
        const val TAG = "REQUEST_BACKUPS"

        // URLs
        const val URL_NEW_BACKEND = "https://backend.example/"
        const val SEARCH_USER = URL_NEW_BACKEND + "users/search"
        const val INSERT_BACKUP = URL_NEW_BACKEND + "backups/upload"

        /**
         * Only the VolleyError's own message is reported, prefixed with "insert(): "; the response
         * body is not read.
         */
        private fun handleInsertError(request: RequestBackups, mCallback: OnFinished, error: VolleyError) {
            VolleyLog.d(TAG, "insert(): " + request.getErrorMessage(error))
            mCallback.onFinish(false, "insert(): " + request.getErrorMessage(error))
        }

        /**
         * The body is decoded as UTF-8 and parsed.
         * {"status":1,"data":{"backup":{"id_backup":"42"}}} gives onFinish(true, "42"). With
         * status 1 but missing nested keys, the message is "" while success is still true. Any
         * other status passes the server's message with false, and unparseable bytes report the
         * exception text.
         */
        private fun handleInsertResponse(request: RequestBackups, mCallback: OnFinished, uploadResponse: NetworkResponse) {
            try {
                val result = String(uploadResponse.data, charset("UTF-8"))
                val obj = JSONObject(result)
                Log.i(TAG, "response: $obj")
                if (request.statusOK(obj)) {
                    val backup = request.getJSONObject(request.getJsonData(obj), "backup")
                    mCallback.onFinish(true, request.getString(backup, Services.KEY_ID_BACKUP))
                } else {
                    mCallback.onFinish(false, request.getMessage(obj))
                }
            } catch (e: JSONException) {
                captureException("insert(): ", e)
                mCallback.onFinish(
                    false,
                    "insert(): " + e.message
                )
            }
        }

        private fun handleSearchUserError(request: RequestBackups, mCallback: OnSearchFinished, error: VolleyError) {
            mCallback.onFinish(
                false,
                "searchUser(): " + request.getErrorMessage(error),
                false
            )
        }

        /**
         * A status of 1 with found set and a non-null data object saves id_user and returns it.
         * {"status":1,"found":true,"data":{"id_user":"7"}} gives onFinish(true, "7", true).
         * {"status":1,"found":0} gives onFinish(false, "", false).
         */
        private fun handleSearchUserResponse(request: RequestBackups, mCallback: OnSearchFinished, response: JSONObject) {
            Log.i(TAG, "response: $response")
            if (request.statusOK(response)) {
                val found = request.found(response)
                val idUser: String = if (found && !response.isNull("data")) {
                    val idUserValue =
                        request.getString(request.getJsonData(response), Services.KEY_ID_USER)

                    // Save id_user in shared preferences
                    request.preferences.edit {
                        putString(Services.KEY_ID_USER, idUserValue)
                    }

                    idUserValue
                } else {
                    ""
                }
                // Success means an id was obtained: found with an empty id_user still reports
                // false, though the third argument reports true.
                val status = idUser.isNotEmpty()
                mCallback.onFinish(status, idUser, request.found(response))
            } else {
                mCallback.onFinish(false, request.getMessage(response), false)
            }
        }
    }
}
