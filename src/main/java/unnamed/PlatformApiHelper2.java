/*
 * Static wrappers, each making a single platform call, for audio stream volume, JobInfo builder
 * settings, remote-entry slice specs and slice content, and display cutout insets.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.view.DisplayCutout;

import java.util.List;

public abstract class PlatformApiHelper2 {
    public static int getStreamMinVolume(AudioManager audioManager) {
        // Always queries stream type 3; no other stream can be requested through this helper.
        return audioManager.getStreamMinVolume(3);
    }

    public static SliceSpec createRemoteEntrySpec() {
        // Created at revision 1, unlike the revision-0 authentication action spec in
        // AuthActionHelper.
        return new SliceSpec("RemoteEntry", 1);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void addSliceAction(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        builder.addAction(pendingIntent, slice, null);
    }

    public static void addSliceInt(Slice.Builder builder, List list) {
        // Adds the int value 1 with no sub-type, using the caller's list as the item's hints.
        builder.addInt(1, null, list);
    }

    public static void getSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
}
