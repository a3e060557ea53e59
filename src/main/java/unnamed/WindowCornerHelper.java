/*
 * Static one-call wrappers over platform APIs: rounded-corner lookup on WindowInsets, marking a
 * job as expedited, and a package checksum request. The corner methods differ only in the position
 * int passed to getRoundedCorner. Each Compat variant passes the same value as its plain
 * counterpart, so each pair returns the same corner.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.pm.PackageManager;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class WindowCornerHelper {
    public static RoundedCorner topRightCorner(WindowInsets windowInsets) {
        // getRoundedCorner returns null when the display has no rounded corner at that position,
        // so callers must handle null.
        return windowInsets.getRoundedCorner(1);
    }

    public static void makeExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, ChecksumsCompleterListener checksumsCompleterListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // The false argument leaves split APKs out of the request; the result arrives later
        // through the listener instead of being returned.
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, checksumsCompleterListener);
    }

    public static RoundedCorner bottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(2);
    }

    public static RoundedCorner bottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(3);
    }

    public static RoundedCorner topRightCornerCompat(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    public static RoundedCorner bottomLeftCornerCompat(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(3);
    }

    public static RoundedCorner bottomRightCornerCompat(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(2);
    }

    public static RoundedCorner topLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }
}
