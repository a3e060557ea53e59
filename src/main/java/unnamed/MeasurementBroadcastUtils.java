/*
 * Static wrappers over Android platform calls for building web trigger registration requests and
 * sending broadcasts.
 */
package unnamed;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public abstract class MeasurementBroadcastUtils {
    public static WebTriggerRegistrationRequest.Builder createWebTriggerBuilder(List webTriggerParams, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
        // Always turns identity sharing on; there is no way to pass false through this helper.
        return options.setShareIdentityEnabled(true);
    }

    public static void doNothing() {
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle options) {
        // A null receiver permission means receivers need no permission to get the broadcast; the
        // bundle is passed as the broadcast options.
        context.sendBroadcast(intent, null, options);
    }

    public static void sendBroadcastWithExtras(Context context, Intent intent, Bundle options) {
        // Makes the same call as sendBroadcastWithOptions.
        context.sendBroadcast(intent, null, options);
    }
}
