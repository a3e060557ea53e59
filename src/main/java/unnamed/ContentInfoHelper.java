/*
 * Static wrappers over single platform calls. They complete an OutcomeReceiver with a result or an
 * error, create and fill ContentInfo.Builder objects, and read the top-left rounded corner from
 * window insets. No method adds checks, so nulls and invalid arguments reach the platform exactly
 * as given.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoHelper {

    public static void doNothing() {
    }

    public static void sendError(OutcomeReceiver outcomeReceiver, Throwable th) {
        outcomeReceiver.onError(th);
    }

    /**
     * Unchecked cast; an object of any other type fails here with ClassCastException.
     */
    public static OutcomeReceiver castOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }

    public static void sendResult(OutcomeReceiver receiver, Object result) {
        receiver.onResult(result);
    }

    public static ContentInfo.Builder newContentInfoBuilderFrom(ContentInfo info) {
        // Starts a builder preset from the fields of an existing ContentInfo, so the setters below
        // can change just some of them.
        return new ContentInfo.Builder(info);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // The platform returns null when the display has no rounded corner at that position, and
        // that null is passed straight back.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static void sendVoidResult(OutcomeReceiver outcomeReceiver, Void result) {
        outcomeReceiver.onResult(result);
    }
}
