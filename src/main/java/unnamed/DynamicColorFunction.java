/*
 * java.util.function.Function that maps a DynamicScheme to the result of one of thirty static
 * MaterialDynamicColors methods, passing the MaterialDynamicColors instance captured at
 * construction as the first argument. The integer code picks the method once per instance, so one
 * class can stand in for many distinct color lookups, each created with its own code. The input is
 * cast to DynamicScheme on every call, so passing any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
  /**
   * Selects the static method, and because it is final an instance always performs the same
   * lookup.
   */
  public final int switchingField;
  /**
   * Passed unchanged as the first argument of whichever method the code selects.
   */
  public final MaterialDynamicColors colors;

  public DynamicColorFunction(MaterialDynamicColors materialDynamicColors, int i) {
    this.switchingField = i;
    this.colors = materialDynamicColors;
  }

  /**
   * The cast happens inside each case, so the argument is checked only when a case runs; a null
   * input passes the cast and reaches the method as null.
   */
  @Override
  public final Object apply(Object obj) {
    // Codes 0 to 28 each name one method, and 29 or any other value, negatives included, falls to
    // w. For example, an instance built with 12 calls A(colors, scheme), and one built with 40
    // calls w(colors, scheme).
    switch (this.switchingField) {
      case 0:
        return MaterialDynamicColors.Z1(this.colors, (DynamicScheme) obj);
      case 1:
        return MaterialDynamicColors.B(this.colors, (DynamicScheme) obj);
      case 2:
        return MaterialDynamicColors.z1(this.colors, (DynamicScheme) obj);
      case 3:
        return MaterialDynamicColors.Q1(this.colors, (DynamicScheme) obj);
      case 4:
        return MaterialDynamicColors.L1(this.colors, (DynamicScheme) obj);
      case 5:
        return MaterialDynamicColors.g1(this.colors, (DynamicScheme) obj);
      case 6:
        return MaterialDynamicColors.j0(this.colors, (DynamicScheme) obj);
      case 7:
        return MaterialDynamicColors.l(this.colors, (DynamicScheme) obj);
      case 8:
        return MaterialDynamicColors.K1(this.colors, (DynamicScheme) obj);
      case 9:
        return MaterialDynamicColors.C0(this.colors, (DynamicScheme) obj);
      case 10:
        return MaterialDynamicColors.V0(this.colors, (DynamicScheme) obj);
      case 11:
        return MaterialDynamicColors.C(this.colors, (DynamicScheme) obj);
      case 12:
        return MaterialDynamicColors.A(this.colors, (DynamicScheme) obj);
      case 13:
        return MaterialDynamicColors.p0(this.colors, (DynamicScheme) obj);
      case 14:
        return MaterialDynamicColors.X1(this.colors, (DynamicScheme) obj);
      case 15:
        return MaterialDynamicColors.l1(this.colors, (DynamicScheme) obj);
      case 16:
        return MaterialDynamicColors.I0(this.colors, (DynamicScheme) obj);
      case 17:
        return MaterialDynamicColors.x(this.colors, (DynamicScheme) obj);
      case 18:
        return MaterialDynamicColors.y1(this.colors, (DynamicScheme) obj);
      case 19:
        return MaterialDynamicColors.S(this.colors, (DynamicScheme) obj);
      case 20:
        return MaterialDynamicColors.n(this.colors, (DynamicScheme) obj);
      case 21:
        return MaterialDynamicColors.a0(this.colors, (DynamicScheme) obj);
      case 22:
        return MaterialDynamicColors.Z0(this.colors, (DynamicScheme) obj);
      case 23:
        return MaterialDynamicColors.D1(this.colors, (DynamicScheme) obj);
      case 24:
        return MaterialDynamicColors.P(this.colors, (DynamicScheme) obj);
      case 25:
        return MaterialDynamicColors.G1(this.colors, (DynamicScheme) obj);
      case 26:
        return MaterialDynamicColors.t(this.colors, (DynamicScheme) obj);
      case 27:
        return MaterialDynamicColors.S1(this.colors, (DynamicScheme) obj);
      case 28:
        return MaterialDynamicColors.g0(this.colors, (DynamicScheme) obj);
      default:
        return MaterialDynamicColors.w(this.colors, (DynamicScheme) obj);
    }
  }
}
