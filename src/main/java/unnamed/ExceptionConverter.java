/*
 * Guava Function that hands an exception-like input to one overload of the stored xh2's method a;
 * kind decides which overload by the cast it applies.
 */
package unnamed;

import ads_mobile_sdk.xh2;
import ads_mobile_sdk.yy0;

import com.google.common.base.Function;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class ExceptionConverter implements Function {
    public final int kind;
    public final xh2 converter;

    public ExceptionConverter(xh2 converter, int kind) {
        this.kind = kind;
        this.converter = converter;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        // Kind 0 casts to yy0, 1 to UnknownHostException and any other value to SocketException;
        // an input of another type throws ClassCastException before a is reached.
        switch (this.kind) {
            case 0:
                return this.converter.a((yy0) input);
            case 1:
                return this.converter.a((UnknownHostException) input);
            default:
                return this.converter.a((SocketException) input);
        }
    }
}
