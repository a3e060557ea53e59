/*
 * Static helpers that each build one exception or error and throw it, so a caller can fail with a
 * single call instead of building the message inline. Several wrap the throw in try/catch and pass
 * it through a generic rethrow, which lets checked exceptions escape methods that declare no
 * throws clause. No method here ever returns normally.
 */
package unnamed;

import ads_mobile_sdk.cg1;

import com.google.android.gms.internal.fido.zzhf;
import com.google.android.gms.internal.gtm.zzacp;
import com.google.android.gms.internal.gtm.zzacq;
import com.google.android.gms.internal.measurement.zzaeg;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;

public final class ThrowHelper {
    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so this cast never fails at runtime and the original throwable
        // leaves unchanged, whether it is checked or not.
        throw (T) thrown;
    }

    /**
     * The cg1 throw is declared in the signature, unlike the rethrow-based helpers, so callers
     * must handle or declare it.
     */
    public static void throwAdsException() throws cg1 {
        throw new cg1();
    }

    public static void throwAssertion(String message, Throwable cause) {
        throw new AssertionError(message, cause);
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    public static void throwCodedException(int code, int detailCode, Throwable cause) {
        // The try/catch exists only to route the new exception through rethrow, whatever its
        // checked status; the same pattern repeats below for the other library exception types.
        try {
            throw new zzce(code, detailCode, cause);
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    public static void throwDecodingException(String message) {
        try {
            throw new zznn(message);
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    public static void throwEncodingException(String message) {
        try {
            throw new zzhb(message);
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    /**
     * The pieces are appended in order with no separators, so spacing must come from the pieces
     * themselves; for example "size ", 5, " exceeds ", 3, "" gives "size 5 exceeds 3".
     */
    public static void throwIllegalArgumentDetailed(String prefix, long number, Object middle, int count, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(number).append(middle).append(count).append(suffix).toString());
    }

    /**
     * capacity only sets the builder's starting size and does not cap the message, which reads
     * prefix, first, middle, second.
     */
    public static void throwIllegalArgumentFormatted(int capacity, int first, int second, Object prefix, Object middle) {
        throw new IllegalArgumentException(new StringBuilder(capacity).append(prefix).append(first).append(middle).append(second).toString());
    }

    /**
     * The message is prefix immediately followed by value; capacity only presizes the builder.
     */
    public static void throwIllegalArgumentMessage(int capacity, int value, Object prefix) {
        throw new IllegalArgumentException(new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    public static void throwIllegalState(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwInvalidReadResult(int result, Object stream) {
        // String.valueOf prints a null stream as "null", and the result value follows the fixed
        // text, for example "...returned invalid result: -5".
        throw new IllegalStateException(String.valueOf(stream) + "#read(byte[]) returned invalid result: " + result + "\nThe InputStream implementation is buggy.");
    }

    /**
     * The three wire-type helpers throw the same message, each as a different library's exception
     * type.
     */
    public static void throwInvalidWireTypeGtm() {
        try {
            throw new zzacp("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    public static void throwInvalidWireTypeGms() {
        try {
            throw new zzaeg("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    public static void throwInvalidWireTypeRecaptcha() {
        try {
            throw new zznm("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    /**
     * The suffix is appended with no space, so 300 with suffix " is too large" gives "Integer
     * value 300 is too large".
     */
    public static void throwIntegerValue(long value, Object suffix) throws zzhf {
        throw new zzhf("Integer value " + value + suffix);
    }

    /**
     * A size of -4 gives "serialized size must be non-negative, was -4"; capacity only presizes
     * the builder.
     */
    public static void throwNegativeSerializedSize(int capacity, int size) {
        throw new IllegalStateException(new StringBuilder(capacity).append("serialized size must be non-negative, was ").append(size).toString());
    }

    /**
     * Throws an Error with no message, which generic catch blocks for Exception do not catch.
     */
    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    public static void throwParseException(String message) {
        try {
            throw new zzaeh(message);
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }

    public static void throwProtoException(String message) {
        try {
            throw new zzacq(message);
        } catch (Throwable thrown) {
            rethrow(thrown);
        }
    }
}
