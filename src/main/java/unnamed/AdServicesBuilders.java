/*
 * Static factories that each return a new builder from the Android ad services APIs, plus one
 * method that does nothing. Each call gives the caller a fresh builder whose fields the caller
 * then sets.
 */
package unnamed;

import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.adservices.common.AdFilters;
import android.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import android.net.Uri;

public abstract class AdServicesBuilders {

	public static void doNothing() {
		// Intentionally blank.
	}

	public static AdFilters.Builder newAdFiltersBuilder() {
		return new AdFilters.Builder();
	}

	public static AdSelectionFromOutcomesConfig.Builder newAdSelectionConfigBuilder() {
		return new AdSelectionFromOutcomesConfig.Builder();
	}

	public static FetchAndJoinCustomAudienceRequest.Builder newFetchAndJoinRequestBuilder(
			Uri fecthUri) {
		return new FetchAndJoinCustomAudienceRequest.Builder(fecthUri);
	}
}
