/*
 * A java.util.function.Function that takes a DynamicScheme and returns the result of one
 * MaterialDynamicColors static method. The index passed at construction fixes which method is
 * used, so a caller builds one instance per index and applies it to any scheme. The result is
 * whatever that getter returns. The input is cast to DynamicScheme inside each case, so any other
 * object type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps a DynamicScheme to a value from MaterialDynamicColors; index selects the getter.
 */
public final class ColorSchemeMapper implements Function {
    /**
     * Indexes 0 to 28 each select a listed getter. Every other value, including negatives, selects
     * X.
     */
    public final int index;

    public ColorSchemeMapper(int index) {
        this.index = index;
    }

    /**
     * Casting null succeeds in Java, so a null input is not stopped here and goes straight to the
     * chosen getter.
     */
    @Override
    public final Object apply(Object obj) {
        // This case order is the only mapping from index to getter. For example, index 2 calls b0,
        // and index 29 or -1 calls X. Reordering the cases changes the value every existing
        // instance returns.
        switch (index) {
            case 0:
                return MaterialDynamicColors.s((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.A1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.d2((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.E1((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.t1((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.L((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.M0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.U((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.o1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.c((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.P0((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.H1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.R1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.b((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.E((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.T0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.v1((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.Q0((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.X((DynamicScheme) obj);
        }
    }
}
