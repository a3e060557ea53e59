/*
 * Static helpers that each build and throw one exception, so a caller can replace a throw
 * statement with a single call. None of them returns normally. Their messages are joined by plain
 * string concatenation in the order each method body uses, which is not always the parameter
 * order.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

/**
 * Static throw helpers. The instance only keeps the code it was built with.
 */
public final class TinkKeyFunctions {

    public final int switchingField;

    public TinkKeyFunctions(int i) {
        this.switchingField = i;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwIllegalArgumentWithChars(int i, String message, Object first, Object second, Object third) {
        // The message is message, first, second and third joined in that order, with i appended as
        // a char; for example, i of 41 adds ')'.
        throw new IllegalArgumentException(message + first + second + third + ((char) i));
    }

    public static void throwLimitNotFound(long limit, Object content) {
        // The checked EOFException goes through sneakyThrow, so this method needs no throws
        // clause; the text names the limit and content and ends with an ellipsis.
        throw sneakyThrow(new EOFException("\\n not found: limit=" + limit + " content=" + content + "…"));
    }

    public static void throwAlreadyAttached(Fragment fragment, String message) {
        throw new IllegalStateException(message + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwNumberFormat(Object obj, String message) {
        throw new NumberFormatException(message + obj);
    }

    public static void throwIndexedIllegalArgument(Object prefix, String message, int index, int max) {
        // The order is message, index, prefix, max rather than the parameter order, so message
        // "bad ", index 5, prefix "/" and max 3 give "bad 5/3".
        throw new IllegalArgumentException(message + index + prefix + max);
    }

    public static void throwIllegalArgumentWithValue(Object prefix, String message, Object value) {
        // Joins message first, then prefix, then value.
        throw new IllegalArgumentException(message + prefix + value);
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwEofException() {
        // Like throwLimitNotFound, it throws a checked EOFException without a throws clause by way
        // of sneakyThrow.
        throw sneakyThrow(new EOFException());
    }

    public static void throwIllegalArgumentFormatted(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the given Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
