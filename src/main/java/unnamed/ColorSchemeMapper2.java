/*
 * Maps one input to one output by a selector fixed at construction, letting a single class serve
 * as many distinct Function objects. Indexes 0 through 14 treat the input as a DynamicScheme and
 * return one MaterialDynamicColors entry for it; 15 takes a stats snapshot; 16, 17 and 21 wrap a
 * boxed number in the matching Optional type; 18, 19, 20 and 22 pass a spliterator to a Streams
 * helper; any other index builds an ImmutableTable. The input's type must match the selected
 * branch, or the cast throws.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Streams;
import com.google.common.math.StatsAccumulator;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Spliterator;
import java.util.function.Function;

public final class ColorSchemeMapper2 implements Function {
    /**
     * Fixed for the life of the object; values outside 0 to 22, such as -1 or 99, all select the
     * table-building default.
     */
    public final int index;

    public ColorSchemeMapper2(int index) {
        this.index = index;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        int index = this.index;
        switch (index) {
            case 0:
                return MaterialDynamicColors.B1((DynamicScheme) input);
            case 1:
                return MaterialDynamicColors.R((DynamicScheme) input);
            case 2:
                return MaterialDynamicColors.u0((DynamicScheme) input);
            case 3:
                return MaterialDynamicColors.w0((DynamicScheme) input);
            case 4:
                return MaterialDynamicColors.K((DynamicScheme) input);
            case 5:
                return MaterialDynamicColors.Y1((DynamicScheme) input);
            case 6:
                return MaterialDynamicColors.O((DynamicScheme) input);
            case 7:
                return MaterialDynamicColors.d((DynamicScheme) input);
            case 8:
                return MaterialDynamicColors.J((DynamicScheme) input);
            case 9:
                return MaterialDynamicColors.S0((DynamicScheme) input);
            case 10:
                return MaterialDynamicColors.X0((DynamicScheme) input);
            case 11:
                return MaterialDynamicColors.q0((DynamicScheme) input);
            case 12:
                return MaterialDynamicColors.i0((DynamicScheme) input);
            case 13:
                return MaterialDynamicColors.W1((DynamicScheme) input);
            case 14:
                return MaterialDynamicColors.P1((DynamicScheme) input);
            case 15:
                return ((StatsAccumulator) input).snapshot();
            case 16:
                // The input is unboxed before wrapping, so a null input throws a
                // NullPointerException instead of producing an empty OptionalInt; the same holds
                // for cases 17 and 21.
                return OptionalInt.of(((Integer) input).intValue());
            case 17:
                return OptionalDouble.of(((Double) input).doubleValue());
            case 18:
                return Streams.b((Spliterator.OfDouble) input);
            case 19:
                return Streams.g((Spliterator.OfLong) input);
            case 20:
                return Streams.h((Spliterator) input);
            case 21:
                return OptionalLong.of(((Long) input).longValue());
            case 22:
                return Streams.c((Spliterator.OfInt) input);
            default:
                // buildOrThrow fails if the builder holds two cells with the same row and column
                // keys.
                return ((ImmutableTable.Builder) input).buildOrThrow();
        }
    }
}
