/*
 * Callable that returns the result of one of two calls on a held l23 source, picked by kind: 0
 * calls d(), and any other value calls a().
 */
package unnamed;

import ads_mobile_sdk.l23;

import java.util.concurrent.Callable;

public final class AdSourceCallable implements Callable {
    public final int kind;
    public final l23 source;

    public AdSourceCallable(l23 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return this.source.d();
            default:
                return this.source.a();
        }
    }
}
