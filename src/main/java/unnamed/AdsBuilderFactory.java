/*
 * Static helpers create fresh ad-selection and ad-data builders, set a background activity start
 * mode on ActivityOptions, and cast an object to AdSelectionManager.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.common.AdData;
import android.app.ActivityOptions;

public abstract class AdsBuilderFactory {
    public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    /**
     * The cast is the only effect: a non-null object of any other type throws ClassCastException,
     * while null passes.
     */
    public static void checkAdSelectionManager(Object obj) {
        AdSelectionManager adSelectionManager = (AdSelectionManager) obj;
    }
}
