/*
 * Guava Function that passes its input to an overload of a on the stored i03 object, chosen by
 * mode, and returns the boolean result boxed as a Boolean.
 */
package unnamed;

import ads_mobile_sdk.ci2;
import ads_mobile_sdk.i03;
import ads_mobile_sdk.qh2;

import com.google.common.base.Function;

public final class SignalFilter implements Function {
    public final int mode;
    public final i03 filter;

    public SignalFilter(i03 filter, int i) {
        this.mode = i;
        this.filter = filter;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        boolean a;
        int i = this.mode;
        i03 filter = this.filter;
        switch (i) {
            case 0:
                a = filter.a((ci2) obj);
                break;
            // Any mode other than 0 casts the input to qh2; an input of another type throws
            // ClassCastException.
            default:
                a = filter.a((qh2) obj);
                break;
        }
        return Boolean.valueOf(a);
    }
}
