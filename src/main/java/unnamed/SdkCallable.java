/*
 * Callable whose every call returns whatever the static e73.d returns.
 */
package unnamed;

import ads_mobile_sdk.e73;

import java.util.concurrent.Callable;

public final class SdkCallable implements Callable {
    @Override
    public final Object call() {
        return e73.d();
    }
}
