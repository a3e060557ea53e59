/*
 * Static factories that each return a new builder for an Android ad-services request or
 * frequency-cap type, so callers never share builder state. The class is abstract and has no
 * fields, so its methods are reached only statically.
 */
package unnamed;

import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.common.FrequencyCapFilters;
import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

public abstract class AdSelectionBuilders {

    public static void noOp() {

    }

    public static GetAdSelectionDataRequest.Builder createGetAdSelectionDataRequestBuilder() {
        return new GetAdSelectionDataRequest.Builder();
    }

    public static PersistAdSelectionResultRequest.Builder createPersistAdSelectionResultRequestBuilder() {
        return new PersistAdSelectionResultRequest.Builder();
    }

    public static FrequencyCapFilters.Builder createFrequencyCapFiltersBuilder() {
        return new FrequencyCapFilters.Builder();
    }

    /**
     * Passes the three arguments straight to the KeyedFrequencyCap builder constructor in the same
     * order; that builder applies any range checks on them.
     */
    public static KeyedFrequencyCap.Builder createKeyedFrequencyCapBuilder(int counterKey, int maxCount, Duration duration) {
        return new KeyedFrequencyCap.Builder(counterKey, maxCount, duration);
    }
}
