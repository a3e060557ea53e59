/*
 * A Guava Function that turns a Throwable into a result by calling one of three g73 static methods
 * with the stored pd3 source. Kind 0 picks a, 1 picks b, and any other value picks c. The input is
 * cast to Throwable.
 */
package unnamed;

import ads_mobile_sdk.g73;
import ads_mobile_sdk.pd3;

import com.google.common.base.Function;

/**
 * Maps a Throwable to a result via g73; kind selects the mapping.
 */
public final class FailureMapper implements Function {
    public final int kind;
    public final pd3 source;

    public FailureMapper(pd3 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return g73.a(source, (Throwable) obj);
            case 1:
                return g73.b(source, (Throwable) obj);
            default:
                return g73.c(source, (Throwable) obj);
        }
    }
}
