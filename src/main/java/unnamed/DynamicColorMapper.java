/*
 * Function that maps a DynamicScheme to one of thirty MaterialDynamicColors values, chosen by the
 * action number fixed at construction. This lets a color be passed around as a Function and
 * resolved later for whatever scheme is supplied.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorMapper implements Function {
    /**
     * Codes 0 to 28 each select a distinct method; 29, any larger value and any negative value all
     * reach J0, so an unexpected code yields a color rather than an error.
     */
    public final int action;

    public DynamicColorMapper(int i6) {
        this.action = i6;
    }

    @Override
    public final Object apply(Object obj) {
        int i6 = this.action;
        // The input is cast before the switch, so a non-DynamicScheme object throws
        // ClassCastException whatever the action is; a null input passes the cast and reaches the
        // chosen method as null.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        // The action number is the only link between a case and its method; for example, 6 gives
        // s1 and 7 gives T1, with no ordering by method name.
        switch (i6) {
            case 0:
                return MaterialDynamicColors.e2(dynamicScheme);
            case 1:
                return MaterialDynamicColors.D0(dynamicScheme);
            case 2:
                return MaterialDynamicColors.V(dynamicScheme);
            case 3:
                return MaterialDynamicColors.a2(dynamicScheme);
            case 4:
                return MaterialDynamicColors.s0(dynamicScheme);
            case 5:
                return MaterialDynamicColors.o(dynamicScheme);
            case 6:
                return MaterialDynamicColors.s1(dynamicScheme);
            case 7:
                return MaterialDynamicColors.T1(dynamicScheme);
            case 8:
                return MaterialDynamicColors.h0(dynamicScheme);
            case 9:
                return MaterialDynamicColors.A0(dynamicScheme);
            case 10:
                return MaterialDynamicColors.Y(dynamicScheme);
            case 11:
                return MaterialDynamicColors.W0(dynamicScheme);
            case 12:
                return MaterialDynamicColors.H(dynamicScheme);
            case 13:
                return MaterialDynamicColors.G(dynamicScheme);
            case 14:
                return MaterialDynamicColors.v(dynamicScheme);
            case 15:
                return MaterialDynamicColors.I1(dynamicScheme);
            case 16:
                return MaterialDynamicColors.x1(dynamicScheme);
            case 17:
                return MaterialDynamicColors.R0(dynamicScheme);
            case 18:
                return MaterialDynamicColors.E0(dynamicScheme);
            case 19:
                return MaterialDynamicColors.h1(dynamicScheme);
            case 20:
                return MaterialDynamicColors.p(dynamicScheme);
            case 21:
                return MaterialDynamicColors.y(dynamicScheme);
            case 22:
                return MaterialDynamicColors.M1(dynamicScheme);
            case 23:
                return MaterialDynamicColors.n1(dynamicScheme);
            case 24:
                return MaterialDynamicColors.k1(dynamicScheme);
            case 25:
                return MaterialDynamicColors.N0(dynamicScheme);
            case 26:
                return MaterialDynamicColors.i1(dynamicScheme);
            case 27:
                return MaterialDynamicColors.j1(dynamicScheme);
            case 28:
                return MaterialDynamicColors.z(dynamicScheme);
            default:
                return MaterialDynamicColors.J0(dynamicScheme);
        }
    }
}
