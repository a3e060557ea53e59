/*
 * Works like ColorSchemeMapper but with a different set of getters. Applying it to a DynamicScheme
 * returns the result of the MaterialDynamicColors static method chosen by the index fixed at
 * construction. The input is cast inside each case, so anything other than a DynamicScheme throws
 * ClassCastException, while null passes the cast unchanged.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps a DynamicScheme to a value from MaterialDynamicColors; index selects the getter.
 */
public final class DynamicColorFunction2 implements Function {
    /**
     * Indexes 0 to 28 each select a listed getter. Every other value, including negatives, selects
     * V1.
     */
    public final int index;

    public DynamicColorFunction2(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        // This switch alone links index to getter. For example, index 0 calls O0, index 17 calls
        // f2, and index 29 or -1 calls V1. Reordering the cases changes the value every existing
        // instance returns.
        switch (index) {
            case 0:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.T((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.W((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.C1((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.v0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.N((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.y0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.D((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.w1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.H0((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.r1((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.u((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.q1((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.V1((DynamicScheme) obj);
        }
    }
}
