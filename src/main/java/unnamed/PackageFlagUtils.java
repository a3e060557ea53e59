/*
 * Static factories for PackageManager flag objects, plus one helper that returns the position of
 * the 24-hour cycle in the ICU HourCycle enum.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.icu.text.DateFormat;

public abstract class PackageFlagUtils {
    public static int hourCycleOrdinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        // GET_META_DATA asks the package manager to fill the metaData bundle; the 0L variants
        // below ask for no extra data.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static PackageManager.PackageInfoFlags emptyPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
