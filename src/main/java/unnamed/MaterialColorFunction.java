/*
 * Exposes fourteen derivations of MaterialDynamicColors as java.util.function.Function objects
 * that map a DynamicScheme to a result. Each instance fixes one MaterialDynamicColors and an
 * index, so one colors object can back many functions that differ only in index. Apply casts its
 * input to DynamicScheme before dispatching.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    public final int index;
    public final MaterialDynamicColors colors;

    @Override
    public final Object apply(Object obj) {
        int i = this.index;
        MaterialDynamicColors colors = this.colors;
        // The cast runs before the switch, so any input that is not a DynamicScheme throws
        // ClassCastException whatever the index.
        DynamicScheme scheme = (DynamicScheme) obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.e1(colors, scheme);

            case 1:
                return MaterialDynamicColors.I(colors, scheme);

            case 2:
                return MaterialDynamicColors.p1(colors, scheme);

            case 3:
                return MaterialDynamicColors.u1(colors, scheme);

            case 4:
                return MaterialDynamicColors.h(colors, scheme);

            case 5:
                return MaterialDynamicColors.J1(colors, scheme);

            case 6:
                return MaterialDynamicColors.B0(colors, scheme);

            case 7:
                return MaterialDynamicColors.f1(colors, scheme);

            case 8:
                return MaterialDynamicColors.t0(colors, scheme);

            case 9:
                return MaterialDynamicColors.a(colors, scheme);

            case 10:
                return MaterialDynamicColors.f(colors, scheme);

            case 11:
                return MaterialDynamicColors.Q(colors, scheme);

            case 12:
                return MaterialDynamicColors.z0(colors, scheme);

            // Indexes outside 0 to 12 all reach highestSurface. It is the only case that calls an
            // instance method instead of a static helper.
            default:
                return colors.highestSurface(scheme);
        }
    }

    public MaterialColorFunction(MaterialDynamicColors materialDynamicColors, int i) {
        this.index = i;
        this.colors = materialDynamicColors;
    }
}
