/*
 * Static one-line wrappers that set options on the platform HTTP stream and request builders, so
 * callers can configure them through plain static calls. Each method passes its arguments
 * unchanged to the matching builder setter and returns nothing, so the caller keeps its own
 * reference to the builder between calls. Settings only reach a stream or request that is built
 * afterwards.
 */
package unnamed;

import android.net.http.BidirectionalStream;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class BidirectionalStreamHelper {
    public static void setTrafficStatsUid(BidirectionalStream.Builder builder, int uid) {
        builder.setTrafficStatsUid(uid);
    }

    public static void setPriority(BidirectionalStream.Builder builder, int priority) {
        builder.setPriority(priority);
    }

    public static void setHttpMethod(BidirectionalStream.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    public static void addHeader(BidirectionalStream.Builder builder, String header, String value) {
        builder.addHeader(header, value);
    }

    public static void setDelayRequestHeadersUntilFirstFlushEnabled(BidirectionalStream.Builder builder, boolean enabled) {
        builder.setDelayRequestHeadersUntilFirstFlushEnabled(enabled);
    }

    /**
     * Unlike the other methods, this one takes a UrlRequest builder rather than a bidirectional
     * stream builder; the executor is the one on which the provider's callbacks run.
     */
    public static void setUploadDataProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static void setTrafficStatsTag(BidirectionalStream.Builder builder, int tag) {
        builder.setTrafficStatsTag(tag);
    }
}
