/*
 * Guava Function that takes a byte array and passes it to one of two methods of the stored m03
 * converter, chosen by the type code fixed at construction.
 */
package unnamed;

import ads_mobile_sdk.m03;

import com.google.common.base.Function;

public final class ByteArrayTransform implements Function {
    public final int type;
    public final m03 converter;

    public ByteArrayTransform(m03 otherConverter, int codecType) {
        this.type = codecType;
        this.converter = otherConverter;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        byte[] bytes = (byte[]) obj;
        switch (this.type) {
            case 0:
                return this.converter.b(bytes);
            // Every type code other than 0 takes this branch.
            default:
                return this.converter.a(bytes);
        }
    }
}
