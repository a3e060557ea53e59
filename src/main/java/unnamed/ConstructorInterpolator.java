/*
 * Serves as both a Gson ObjectConstructor and a ConstraintLayout Interpolator, built from a string
 * value and a type code. construct() passes the string to one of six static methods on
 * ConstructorConstructor, chosen by the code. getInterpolation ignores the code and always passes
 * the string and the input fraction to Transition.d.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

public final class ConstructorInterpolator implements ObjectConstructor, Interpolator {
    public final int type;
    public final String value;

    public ConstructorInterpolator(String str, int i) {
        this.type = i;
        this.value = str;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        switch (this.type) {
            case 0:
                return ConstructorConstructor.o(this.value);
            case 1:
                return ConstructorConstructor.n(this.value);
            case 2:
                return ConstructorConstructor.k(this.value);
            case 3:
                return ConstructorConstructor.q(this.value);
            case 4:
                return ConstructorConstructor.d(this.value);
            // Codes outside 0 to 4, negative ones included, all fall through to this call.
            default:
                return ConstructorConstructor.u(this.value);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        return Transition.d(this.value, f);
    }
}
