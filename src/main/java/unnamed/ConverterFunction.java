/*
 * Wraps one vh2 converter as a Guava Function. Index 0 casts the input to ak and any other index
 * casts it to ci2 before the matching overload runs, so an input of the wrong type throws
 * ClassCastException.
 */
package unnamed;

import ads_mobile_sdk.ci2;
import ads_mobile_sdk.vh2;

import com.google.common.base.Function;

public final class ConverterFunction implements Function {
    public final int index;
    public final vh2 converter;

    @Override
    public final Object apply(Object obj) {
        if (this.index == 0) {
            return this.converter.a((ads_mobile_sdk.ak) obj);
        }
        return this.converter.a((ci2) obj);
    }

    public ConverterFunction(vh2 converter, int i) {
        this.index = i;
        this.converter = converter;
    }
}
