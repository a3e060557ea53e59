/*
 * Builds a multipart/form-data request body for Volley and hands the raw NetworkResponse to the
 * caller. A subclass supplies text fields through getParams() and files through getByteData().
 * getBody() writes every field part, then every file part, then the closing delimiter, all
 * separated by a boundary fixed when the request is created. Parsing keeps the response whole and
 * only attaches cache headers, so the listener decodes the body itself.
 */
package mic.app.gastosdiarios.server.volley

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * A POST of multipart/form-data: the text fields of getParams() and the file parts of
 * getByteData(), each part named by its key. The raw response reaches the listener.
 */
open class VolleyMultipartRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener
) : Request<NetworkResponse>(method, url, errorListener) {

    /**
     * Fixed for the life of the request; the same value goes into the Content-Type header and
     * before every part, so the server can split the body on it.
     */
    private val boundary = "volley-" + System.currentTimeMillis()

    /**
     * A file part: its file name, its bytes and its MIME type.
     */
    class DataPart(val fileName: String, val content: ByteArray, val type: String)

    /**
     * The file parts to send, by field name.
     */
    @Throws(AuthFailureError::class)
    protected open fun getByteData(): Map<String, DataPart>? = null

    override fun getBodyContentType(): String = "multipart/form-data;boundary=$boundary"

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        val output = ByteArrayOutputStream()
        try {
            // Params may be null when the subclass gives no fields, and then only file parts are
            // written; text fields always come before file parts.
            params?.forEach { (name, value) -> writeField(output, name, value) }
            getByteData()?.forEach { (name, part) -> writeFile(output, name, part) }
            // The boundary followed by two dashes ends the body; it is written even when there are
            // no parts at all.
            output.write("--$boundary--$LINE_END".toByteArray(charset(paramsEncoding)))
        } catch (e: IOException) {
            // getBody may only throw AuthFailureError, so the IOException is rewrapped with its
            // message.
            throw AuthFailureError("Multipart body could not be written: ${e.message}")
        }
        return output.toByteArray()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        return try {
            // The whole NetworkResponse is the result; parseCacheHeaders derives the cache entry
            // from its headers.
            Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: RuntimeException) {
            // A runtime failure while reading the headers becomes a ParseError, which goes to the
            // error listener instead of the success listener.
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: NetworkResponse) {
        listener.onResponse(response)
    }

    @Throws(IOException::class, UnsupportedEncodingException::class)
    private fun writeField(output: ByteArrayOutputStream, name: String, value: String) {
        val encoding = charset(paramsEncoding)
        // Example: a field note=lunch becomes the line --B, the line Content-Disposition:
        // form-data; name="note", an empty line, then lunch, each ended by CRLF, where B is the
        // boundary.
        output.write("--$boundary$LINE_END".toByteArray(encoding))
        output.write("Content-Disposition: form-data; name=\"$name\"$LINE_END".toByteArray(encoding))
        // The empty line ends the part headers; without it the value would be read as another
        // header line.
        output.write(LINE_END.toByteArray(encoding))
        output.write(value.toByteArray(encoding))
        output.write(LINE_END.toByteArray(encoding))
    }

    @Throws(IOException::class)
    private fun writeFile(output: ByteArrayOutputStream, name: String, part: DataPart) {
        val encoding = charset(paramsEncoding)
        output.write("--$boundary$LINE_END".toByteArray(encoding))
        // Unlike a text field, a file part also carries its file name here and its MIME type on
        // the next line.
        output.write(
            "Content-Disposition: form-data; name=\"$name\"; filename=\"${part.fileName}\"$LINE_END"
                .toByteArray(encoding)
        )
        output.write("Content-Type: ${part.type}$LINE_END".toByteArray(encoding))
        output.write(LINE_END.toByteArray(encoding))
        // The file bytes are written as they are; only the header lines pass through
        // paramsEncoding.
        output.write(part.content)
        output.write(LINE_END.toByteArray(encoding))
    }

    companion object {
        private const val LINE_END = "\r\n"
    }
}
