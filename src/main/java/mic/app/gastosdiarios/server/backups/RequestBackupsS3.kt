/*
 * Talks to a remote backup service through Volley: it looks up or registers the user by the email
 * kept in shared preferences, then lists, uploads, deletes and downloads SQLite backups, and
 * restores a downloaded one over the app database. Each public call builds a JSON, multipart or
 * binary request, hands it to sendRequest, and routes the reply to a companion handler that
 * receives the instance explicitly and reports through a listener. The user id is shared state:
 * searchUser or insertUser set and persist it, and later backup requests read it, so those should
 * run first or id_user goes out without a known id.
 */
package mic.app.gastosdiarios.server.backups

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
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
import java.io.FileOutputStream
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.files.BackupManager
import mic.app.gastosdiarios.models.ModelFileBackup
import mic.app.gastosdiarios.server.Services
import mic.app.gastosdiarios.server.volley.BinaryRequest
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.PurchaseManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every request method returns at once; results arrive only through the listener passed in, by way
 * of the companion handlers.
 */
class RequestBackupsS3(private val context: Context) : Services() {
    private val functions: Functions = Functions(context)
    /**
     * Read once in init, so a later change to the stored backup email is not seen by this
     * instance; every JSON and multipart body sends this value.
     */
    private val email: String
    private val preferences: SharedPreferences = functions.sharedPreferences
    /**
     * Starts as the stored id; onInsertUserResponse and onSearchUserResponse overwrite it, and
     * getParamsBackupUser and paramsUpload read it when each request is built, so the newest id is
     * what gets sent.
     */
    private var idUser = ""

    init {
        // getString returns a nullable String, so the elvis fallback keeps both fields non-null
        // when a key is missing.
        email = preferences.getString("backup_email", VALUE_EMPTY) ?: VALUE_EMPTY
        idUser = preferences.getString(KEY_ID_USER, VALUE_EMPTY) ?: VALUE_EMPTY
    }

    /**
     * Deletes all backups network.
     *
     * @param listener OnFinished
     */
    fun deleteAll(listener: OnFinished) {
        Log.i(TAG, "deleteAll(): ${URL_BACKUP}delete-all")
        // The body comes from getParamsBackupUser evaluated here, so it holds idUser as it is at
        // call time, not when the request is sent; the anonymous subclass exists only to add
        // headers.
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, URL_BACKUP + "delete-all",
            getParamsBackupUser(),
            Response.Listener<JSONObject> { response ->
                onDeleteAllResponse(this@RequestBackupsS3, listener, response)
            },
            Response.ErrorListener { error ->
                onDeleteAllError(this@RequestBackupsS3, listener, error)
            }
        ) {
            // Same header override as the other JSON requests, taking headers from
            // getDefaultHeaders with this instance's context.
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }

    /**
     * Downloads a backup from URL public.
     *
     * @param name      String
     * @param urlPublic String
     * @param listener  OnFinished
     */
    fun download(name: String, urlPublic: String, listener: OnFinished) {
        Log.i(TAG, "download(): $urlPublic")
        // A BinaryRequest with no header override; on success the raw bytes go to saveFile under
        // name, which writes them into the backup container and restores the database, and on
        // failure onDownloadError reports the error.
        sendRequest(
            BinaryRequest(
                urlPublic,
                { fileData -> onDownloadData(this, name, listener, fileData) },
                { error -> onDownloadError(this, listener, error) }
            )
        )
    }

    /**
     * Gets the list of backups by user.
     *
     * @param listener OnBackupFinished
     */
    fun getList(listener: OnBackupFinished) {
        Log.i(TAG, "getList(): ${URL_BACKUP}get-sqlite-files")
        // Sends id_user and email; a success reply is turned into ModelFileBackup entries by
        // processResponse, and a failure reaches the listener with a null list.
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, URL_BACKUP + "get-sqlite-files",
            getParamsBackupUser(),
            Response.Listener<JSONObject> { response ->
                onGetListResponse(this@RequestBackupsS3, listener, response)
            },
            Response.ErrorListener { error ->
                onGetListError(this@RequestBackupsS3, listener, error)
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }

    /**
     * Gets a public URL for download the backup.
     *
     * @param name     String
     * @param listener OnFinished
     */
    fun getPublicUrl(name: String, listener: OnFinished) {
        Log.i(TAG, "getPublicUrl(): ${URL_BACKUP}get-public-url")
        // Asks for a link to the backup called name; on success the listener's message is the link
        // itself, which download can take as urlPublic.
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, URL_BACKUP + "get-public-url",
            getParamsPublicUrl(name),
            Response.Listener<JSONObject> { response ->
                onGetPublicUrlResponse(this@RequestBackupsS3, listener, response)
            },
            Response.ErrorListener { error ->
                onGetPublicUrlError(this@RequestBackupsS3, listener, error)
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }

    /**
     * Inserts a user network.
     *
     * @param listener OnFinished
     */
    fun insertUser(listener: OnFinished) {
        Log.i(TAG, "insertUser(): ${URL_USER}insert")
        // paramsInsertUser is a getter, so each call builds a fresh body with the current license
        // state and app version.
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, URL_USER + "insert",
            paramsInsertUser,
            Response.Listener<JSONObject> { response ->
                onInsertUserResponse(this@RequestBackupsS3, response, listener)
            },
            Response.ErrorListener { error ->
                onInsertUserError(this@RequestBackupsS3, error, listener)
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }

    /**
     * Searches the user network.
     *
     * @param listener OnSearchFinished
     */
    fun searchUser(listener: OnSearchFinished) {
        Log.i(TAG, "searchUser(): ${URL_USER}search")
        // Only the email is sent; the reply tells whether a user exists and, when it does,
        // supplies the id stored in idUser.
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, URL_USER + "search",
            getParamsEmail(),
            Response.Listener<JSONObject> { response ->
                onSearchUserResponse(this@RequestBackupsS3, response, listener)
            },
            Response.ErrorListener { error ->
                onSearchUserError(this@RequestBackupsS3, error, listener)
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(context)
            }
        }
        sendRequest(request)
    }

    /**
     * Uploads a SQLite file.
     *
     * @param fileUpload File
     * @param onFinished OnFinished
     */
    fun upload(fileUpload: File, onFinished: OnFinished) {
        Log.i(TAG, "upload(): ${URL_BACKUP}upload")
        // Multipart POST: text fields come from paramsUpload and the file part from getParamsFile,
        // both rebuilt each time the overrides are called.
        val request: VolleyMultipartRequest = object : VolleyMultipartRequest(
            Request.Method.POST, URL_BACKUP + "upload",
            { response -> onUploadResponse(this@RequestBackupsS3, onFinished, response) },
            { error -> onUploadError(this@RequestBackupsS3, onFinished, error) }
        ) {
            // Returns a mutable copy of the freshly built map, as the override's type requires.
            override fun getParams(): MutableMap<String, String> {
                return paramsUpload.toMutableMap()
            }

            override fun getHeaders(): Map<String, String> {
                // Uses getMultipartHeaders instead of the getDefaultHeaders used by the JSON
                // requests.
                return getMultipartHeaders(context)
            }

            // The file is read whenever this override runs, not when upload is called; a read
            // failure surfaces as the AuthFailureError thrown in getParamsFile.
            override fun getByteData(): MutableMap<String, DataPart> {
                return getParamsFile(fileUpload).toMutableMap()
            }
        }
        sendRequest(request)
    }

    /**
     * Gets the JSON object backup user.
     *
     * @return JSONObject
     */
    private fun getParamsBackupUser(): JSONObject {
        // A JSONException is only captured, so a partly filled object can still be returned and
        // sent; id_user is included even when no id has been stored yet.
        val jsonUserBackup = JSONObject()
        try {
            jsonUserBackup.put(KEY_ID_USER, idUser)
            jsonUserBackup.put(KEY_EMAIL, email)
        } catch (e: JSONException) {
            captureException("Failed to get json backup user: ", e)
        }
        Log.i(TAG, "getParamsBackupUser(): $jsonUserBackup")
        return jsonUserBackup
    }

    /**
     * Gets the JSON object email.
     *
     * @return JSONObject
     */
    private fun getParamsEmail(): JSONObject {
        // Body for searchUser: only the email, so a lookup works before any id is known.
        val jsonUser = JSONObject()
        try {
            jsonUser.put(KEY_EMAIL, email)
        } catch (e: JSONException) {
            captureException("Failed to get json user: ", e)
        }
        Log.i(TAG, "getParamsEmail(): $jsonUser")
        return jsonUser
    }

    /**
     * Gets the map file.
     *
     * @param fileUpload File
     * @return Map<String, DataPart>
     */
    private fun getParamsFile(fileUpload: File): Map<String, VolleyMultipartRequest.DataPart> {
        var inputStream: FileInputStream? = null
        // The array is sized from File.length(), so readFully must fill exactly that many bytes; a
        // missing file has length 0 and then fails at FileInputStream.
        val fileData = ByteArray(fileUpload.length().toInt())
        try {
            inputStream = FileInputStream(fileUpload)
            // readFully throws EOFException if the file holds fewer bytes than the array, which
            // the catch turns into the same AuthFailureError.
            DataInputStream(inputStream).readFully(fileData)
        } catch (e: Exception) {
            captureException("getBody()", e)
            // Volley hands this to the error listener, so nothing is uploaded.
            throw AuthFailureError("getBody(): " + e.message)
        } finally {
            // Close failures are captured but not rethrown, so data already read is still used.
            try {
                inputStream?.close()
            } catch (e: Exception) {
                captureException("getBody()", e)
            }
        }
        val mapParams = HashMap<String, VolleyMultipartRequest.DataPart>()
        // One part under the key file, carrying the local file name and a generic binary content
        // type.
        mapParams[KEY_FILE] = VolleyMultipartRequest.DataPart(
            fileUpload.name,
            fileData,
            "application/octet-stream"
        )
        return mapParams
    }

    /**
     * Gets the JSON object insert user.
     *
     * @return JSONObject
     */
    private val paramsInsertUser: JSONObject
        get() {
            // Each access builds a new object; values are read now, so license and app version
            // reflect the moment insertUser is called.
            val jsonInsertUser = JSONObject()
            try {
                // Created per call; only JSONException is caught here, so any other exception from
                // PurchaseManager propagates out of the getter.
                val purchaseManager = PurchaseManager(context)
                jsonInsertUser.put(KEY_EMAIL, email)
                jsonInsertUser.put(KEY_PASSWORD, VALUE_EMPTY)
                // license is VALUE_ENABLED when PurchaseManager reports the app as licensed and
                // VALUE_DISABLED otherwise.
                jsonInsertUser.put(
                    KEY_LICENSE,
                    if (purchaseManager.isLicensed()) VALUE_ENABLED else VALUE_DISABLED
                )
                // Platform flags are fixed: only android_v3 is marked enabled, and only version_v3
                // carries a real version, from functions.appVersion.
                jsonInsertUser.put(KEY_ANDROID_V2, VALUE_DISABLED)
                jsonInsertUser.put(KEY_ANDROID_V3, VALUE_ENABLED)
                jsonInsertUser.put(KEY_IOS, VALUE_DISABLED)
                jsonInsertUser.put(KEY_VERSION_V2, VALUE_EMPTY)
                jsonInsertUser.put(KEY_VERSION_V3, functions.appVersion)
                jsonInsertUser.put(KEY_VERSION_IOS, VALUE_EMPTY)
                // Country code and city come from preferences under the separate user_ keys; a
                // missing preference falls back to VALUE_EMPTY.
                jsonInsertUser.put(
                    KEY_COUNTRY_CODE,
                    preferences.getString(KEY_USER_COUNTRY_CODE, VALUE_EMPTY)
                )
                jsonInsertUser.put(KEY_CITY, preferences.getString(KEY_USER_CITY, VALUE_EMPTY))
                // Device name, model and OS release come from android.os.Build.
                jsonInsertUser.put(KEY_DEVICE_NAME, Build.DEVICE)
                jsonInsertUser.put(KEY_DEVICE_MODEL, Build.MODEL)
                jsonInsertUser.put(KEY_DEVICE_OS_VERSION, Build.VERSION.RELEASE)
            } catch (e: JSONException) {
                captureException("Failed to create json user: ", e)
            }
            Log.i(TAG, "params: $jsonInsertUser")
            return jsonInsertUser
        }

    /**
     * Gets the JSON object public URL.
     *
     * @param name String
     * @return JSONObject
     */
    private fun getParamsPublicUrl(name: String): JSONObject {
        // Body for getPublicUrl: the email together with the name of the backup the link is
        // requested for.
        val jsonPublicUrl = JSONObject()
        try {
            jsonPublicUrl.put(KEY_EMAIL, email)
            jsonPublicUrl.put(KEY_NAME, name)
        } catch (e: JSONException) {
            captureException("Failed to get json public url: ", e)
        }
        Log.i(TAG, "getParamsPublicUrl(): $jsonPublicUrl")
        return jsonPublicUrl
    }

    /**
     * Gets the map upload.
     *
     * @return Map<String, String>
     */
    private val paramsUpload: Map<String, String>
        get() {
            // A new map per access, so an idUser set by a user lookup after construction is
            // included; created_in is fixed to V3 and automatic to the disabled flag.
            val mapParams = HashMap<String, String>()
            mapParams[KEY_ID_USER] = idUser
            mapParams[KEY_EMAIL] = email
            mapParams[KEY_CREATED_IN] = "V3"
            mapParams[KEY_AUTOMATIC] = VALUE_DISABLED
            Log.i(TAG, "params: $mapParams")
            return mapParams
        }

    /**
     * Process JSON response backup.
     *
     * @param response JSONObject
     * @param listener OnBackupFinished
     */
    private fun processResponse(response: JSONObject, listener: OnBackupFinished) {
        // Each array element becomes one ModelFileBackup; an empty array still reports success
        // with an empty list.
        val arrayData: JSONArray = getArrayData(response)
        val modelList: MutableList<ModelFileBackup> = ArrayList()

        for (i in 0..<arrayData.length()) {
            val objectBackup = getJSON(i, arrayData)
            val name = getString(objectBackup, "id_backup")
            // date_time is only a fallback; the nested backup object may replace it.
            var dateCreation = getString(objectBackup, "date_time")
            var createdIn = "?"
            var isFile = false
            try {
                // Reads run in order and stop at the first missing field, keeping defaults for the
                // rest: if backup has created_in but no date_creation, createdIn is set while
                // dateCreation stays date_time and isFile stays false; with no backup object all
                // three keep their defaults.
                val jsonBackup = objectBackup.getJSONObject("backup")
                createdIn = jsonBackup.getString("created_in")
                dateCreation = jsonBackup.getString("date_creation")
                // Only the number 1 counts as a file; 0 or any other value gives false.
                isFile =
                    jsonBackup.getInt("is_file") == 1
            } catch (e: JSONException) {
                Log.e(TAG, "processResponse(): $e")
            }
            Log.i(TAG, "$dateCreation -> ($name)")
            modelList.add(
                ModelFileBackup(
                    name,
                    dateCreation,
                    createdIn,
                    isFile
                )
            )
        }
        // The success message is VALUE_EMPTY, and the list is passed even when it has no entries.
        listener.onFinish(true, VALUE_EMPTY, modelList)
    }

    /**
     * Save file in appropriate folder.
     *
     * @param fileName String
     * @param fileData ByteArray
     * @param listener OnFinished
     */
    fun saveFile(fileName: String, fileData: ByteArray, listener: OnFinished) {
        // Public because onDownloadData calls it through the instance; it only writes into a
        // container that already exists and never creates one.
        Log.i(TAG, "saveFile(): " + fileData.size)
        val backupManager = BackupManager(context)
        // Target is the app's database file named database, which copyFile overwrites.
        val destFile = File(context.getDatabasePath("database").toString())
        val fileContainer = backupManager.getFileContainer(fileName)
        if (fileContainer.exists()) {
            try {
                // use closes the stream before copyFile reads the container, so the copy sees
                // every byte written.
                FileOutputStream(fileContainer).use { it.write(fileData) }
                // Account selection is refreshed only after a successful copy; a false result
                // reports the attention message and leaves it untouched.
                if (backupManager.copyFile(fileContainer, destFile)) {
                    backupManager.updateAccountSelectionAfterRestore()
                    // Success message: the information string, a blank line, then the file name.
                    listener.onFinish(
                        true,
                        context.getString(R.string.message_information_02) + "\n\n" + fileName
                    )
                } else {
                    listener.onFinish(false, context.getString(R.string.message_attention_04))
                }
            } catch (e: Exception) {
                val error = "Error writing SQLite file."
                Log.e(TAG, error, e)
                listener.onFinish(false, error)
            }
        } else {
            // The container path is included so the missing location shows in the message.
            val error = "File not found: " + fileContainer.absolutePath
            Log.e(TAG, error)
            listener.onFinish(false, error)
        }
    }

    /**
     * Handlers take the instance as a parameter because they live in the companion; each request
     * method's lambdas pass the current instance in.
     */
    companion object {
        const val TAG: String = "REQUEST_BACKUPS_S3"

        /**
         * Field names used in request bodies sent to the server.
         */
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_LICENSE = "license"
        private const val KEY_ANDROID_V2 = "android_v2"
        private const val KEY_ANDROID_V3 = "android_v3"
        private const val KEY_IOS = "ios"
        private const val KEY_VERSION_V2 = "version_v2"
        private const val KEY_VERSION_V3 = "version_v3"
        private const val KEY_VERSION_IOS = "version_ios"
        private const val KEY_COUNTRY_CODE = "country_code"
        private const val KEY_CITY = "city"
        private const val KEY_DEVICE_NAME = "device_name"
        private const val KEY_DEVICE_MODEL = "device_model"
        private const val KEY_DEVICE_OS_VERSION = "device_os_version"
        /**
         * These two are preference keys read by paramsInsertUser, not field names sent to the
         * server.
         */
        private const val KEY_USER_CITY = "user_city"
        private const val KEY_USER_COUNTRY_CODE = "user_country_code"


        private const val KEY_NAME = "name"
        /**
         * Serves as the preferences default and as the success message of processResponse.
         */
        private const val VALUE_EMPTY = ""
        /**
         * Flags travel as the strings 1 and 0, not as booleans.
         */
        private const val VALUE_ENABLED = "1"
        private const val VALUE_DISABLED = "0"
        /**
         * Used both as a body field name and as the preference key that stores the user id, so the
         * same name is read in init and written by the user handlers.
         */
        private const val KEY_ID_USER = "id_user"
        private const val KEY_CREATED_IN = "created_in"
        private const val KEY_AUTOMATIC = "automatic"

        private const val KEY_FILE = "file"


        /**
         * Both endpoint bases end with a slash, so endpoint names are appended directly, for
         * example URL_BACKUP plus upload.
         */
        const val ROOT: String = "https://backend.service.example/"
        const val URL_USER: String = ROOT + "users/"
        const val URL_BACKUP: String = ROOT + "backups/"

        /**
         * Inserts a user network.
         *
         * @param request  RequestBackupsS3
         * @param response JSONObject
         * @param listener OnFinished
         */
        private fun onInsertUserResponse(
            request: RequestBackupsS3,
            response: JSONObject,
            listener: OnFinished
        ) {
            Log.i(TAG, "response: $response")
            // On success the id is read from id_user inside the data object, kept in idUser for
            // later bodies and persisted; apply writes it asynchronously. The listener's message
            // is the new id.
            if (request.statusOK(response)) {
                request.idUser =
                    request.getString(request.getJsonData(response), KEY_ID_USER)
                // Save user ID backup.
                val editor = request.preferences.edit()
                editor.putString(KEY_ID_USER, request.idUser)
                editor.apply()
                listener.onFinish(true, request.idUser)
            } else {
                // On a failure status the server's message is passed on as is.
                listener.onFinish(false, request.getMessage(response))
            }
        }

        /**
         * Inserts user network error.
         *
         * @param request RequestBackupsS3
         * @param error   VolleyError
         * @param listener OnFinished
         */
        private fun onInsertUserError(
            request: RequestBackupsS3,
            error: VolleyError,
            listener: OnFinished
        ) {
            // The method name prefixes the message so the listener can tell which call failed.
            val message = request.getErrorMessage(error)
            VolleyLog.d(TAG, "insertUser(): $message")
            listener.onFinish(false, "insertUser(): $message")
        }

        /**
         * Searches user network.
         *
         * @param request  RequestBackupsS3
         * @param response JSONObject
         * @param listener OnSearchFinished
         */
        private fun onSearchUserResponse(
            request: RequestBackupsS3,
            response: JSONObject,
            listener: OnSearchFinished
        ) {
            Log.i(TAG, "response: $response")
            // Three outcomes: status OK, found and data present stores the id and reports it;
            // status OK and found but data null turns found to false and reports the server
            // message; otherwise found stays as reported and the message is the server's.
            var message: String?
            var found = request.found(response)
            if (request.statusOK(response) && found) {
                if (response.isNull("data")) {
                    found = false
                    message = request.getMessage(response)
                } else {
                    request.idUser =
                        request.getString(request.getJsonData(response), KEY_ID_USER)
                    message = request.idUser
                    // Save user ID backup.
                    val editor = request.preferences.edit()
                    editor.putString(KEY_ID_USER, request.idUser)
                    editor.apply()
                }
            } else {
                message = request.getMessage(response)
            }
            // The success flag is the status alone, so true with found false means the lookup
            // worked but no user matched, for example an unknown email.
            listener.onFinish(request.statusOK(response), message, found)
        }

        /**
         * Searches user network error.
         *
         * @param request  RequestBackupsS3
         * @param error    VolleyError
         * @param listener OnSearchFinished
         */
        private fun onSearchUserError(
            request: RequestBackupsS3,
            error: VolleyError,
            listener: OnSearchFinished
        ) {
            val message = request.getErrorMessage(error)
            VolleyLog.e(TAG, "searchUser(): $message")
            // A network failure reports found as false.
            listener.onFinish(false, "searchUser(): $message", false)
        }

        /**
         * Gets a public URL for download the backup.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param response JSONObject
         */
        private fun onGetPublicUrlResponse(
            request: RequestBackupsS3,
            finished: OnFinished,
            response: JSONObject
        ) {
            Log.i(TAG, "response: $response")
            // The link is read from the top-level data field of the reply and passed as the
            // message.
            if (request.statusOK(response)) finished.onFinish(
                true,
                request.getString(response, "data")
            )
            else finished.onFinish(false, request.getMessage(response))
        }

        /**
         * Gets a public URL for download the backup.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param error    VolleyError
         */
        private fun onGetPublicUrlError(
            request: RequestBackupsS3,
            finished: OnFinished,
            error: VolleyError
        ) {
            val message = request.getErrorMessage(error)
            VolleyLog.d(TAG, "getPublicUrl(): $message")
            finished.onFinish(false, "getPublicUrl(): $message")
        }

        /**
         * Downloads a backup from URL public.
         *
         * @param request  RequestBackupsS3
         * @param name     String
         * @param finished OnFinished
         * @param fileData ByteArray
         */
        private fun onDownloadData(
            request: RequestBackupsS3,
            name: String,
            finished: OnFinished,
            fileData: ByteArray
        ) {
            // Downloaded bytes go straight to saveFile, which calls finished itself.
            request.saveFile(name, fileData, finished)
        }

        /**
         * Downloads a backup from URL public error.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param error    VolleyError
         */
        private fun onDownloadError(
            request: RequestBackupsS3,
            finished: OnFinished,
            error: VolleyError
        ) {
            // The log uses getErrorMessage while the listener gets the error's toString, so the
            // two texts can differ.
            Log.e(TAG, "download(): " + request.getErrorMessage(error))
            finished.onFinish(false, "download(): $error")
        }

        /**
         * Uploads a SQLite file.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param response NetworkResponse
         */
        private fun onUploadResponse(
            request: RequestBackupsS3,
            finished: OnFinished,
            response: NetworkResponse
        ) {
            // The multipart reply arrives as raw bytes, decoded as UTF-8 and parsed here; a body
            // that is not JSON lands in the catch and reports failure with the insert(): prefix.
            try {
                val jsonResponse =
                    JSONObject(String(response.data, Charsets.UTF_8))
                Log.i(TAG, "response: $jsonResponse")
                finished.onFinish(
                    request.statusOK(jsonResponse),
                    request.getMessage(jsonResponse)
                )
            } catch (e: JSONException) {
                Services.captureException("insert(): ", e)
                finished.onFinish(false, "insert(): " + e.message)
            }
        }

        /**
         * Uploads a SQLite file error.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param error    VolleyError
         */
        private fun onUploadError(
            request: RequestBackupsS3,
            finished: OnFinished,
            error: VolleyError
        ) {
            // Network errors here are captured, whereas the other error handlers only log them.
            Services.captureException("upload(): ", error)
            finished.onFinish(false, request.getErrorMessage(error))
        }

        /**
         * Gets the list of backups by user.
         *
         * @param request  RequestBackupsS3
         * @param finished OnBackupFinished
         * @param response JSONObject
         */
        private fun onGetListResponse(
            request: RequestBackupsS3,
            finished: OnBackupFinished,
            response: JSONObject
        ) {
            Log.i(TAG, "response: $response")
            // Only a success status reaches processResponse; otherwise the list is null.
            if (request.statusOK(response)) {
                request.processResponse(response, finished)
            } else {
                finished.onFinish(false, request.getMessage(response), null)
            }
        }

        /**
         * Gets the list of backups by user error.
         *
         * @param request  RequestBackupsS3
         * @param finished OnBackupFinished
         * @param error    VolleyError
         */
        private fun onGetListError(
            request: RequestBackupsS3,
            finished: OnBackupFinished,
            error: VolleyError
        ) {
            val message = request.getErrorMessage(error)
            VolleyLog.e(TAG, "getList(): $message")
            // Failures pass a null list, matching the non-OK branch of onGetListResponse.
            finished.onFinish(false, "getList(): $message", null)
        }

        /**
         * Deletes all backups network.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param response JSONObject
         */
        private fun onDeleteAllResponse(
            request: RequestBackupsS3,
            finished: OnFinished,
            response: JSONObject
        ) {
            Log.i(TAG, "response: $response")
            // Success follows statusOK directly, and the server's message is passed either way.
            finished.onFinish(request.statusOK(response), request.getMessage(response))
        }

        /**
         * Deletes all backups network error.
         *
         * @param request  RequestBackupsS3
         * @param finished OnFinished
         * @param error    VolleyError
         */
        private fun onDeleteAllError(
            request: RequestBackupsS3,
            finished: OnFinished,
            error: VolleyError
        ) {
            val message = request.getErrorMessage(error)
            VolleyLog.d(TAG, "deleteAll(): $message")
            finished.onFinish(false, "deleteAll(): $message")
        }
    }
}
