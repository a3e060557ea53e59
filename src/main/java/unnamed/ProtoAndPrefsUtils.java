/*
 * Holds stateless static helpers for long arithmetic, integer division and saving one string
 * preference.
 */
package unnamed;

import android.content.SharedPreferences;

// Small arithmetic and preference helpers.
public abstract class ProtoAndPrefsUtils {
    /**
     * Example: 2, 3, 4, 5 gives 5 * (6 + 4) = 50; long overflow wraps silently.
     */
    public static long multiplyAddLong(long a, long b, long c, long d) {
        return d * (a * b + c);
    }

    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int halveAndAdd(int value, int divisor, int addend) {
        // Integer division truncates, so 7, 2, 1 gives 3 + 3 + 1 = 7; a zero divisor throws
        // ArithmeticException.
        int quotient = value / divisor;
        return quotient + quotient + addend;
    }
}
