package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.play_billing.zzfx;
import com.google.android.recaptcha.internal.zzln;

import java.util.List;

// Small arithmetic and preference helpers.
public abstract class ProtoAndPrefsUtils {
    public static int varintSum3(int tagSize, int typeSize, int count) {
        // This returns zzE of the first argument plus the other two summed as given. Only the
        // first argument passes through zzE.
        return zzada.zzE(tagSize) + typeSize + count;
    }

    public static int varintSum4(int tagSize, int typeSize, int lenSize, int count) {
        return zzada.zzE(tagSize) + typeSize + lenSize + count;
    }

    public static long multiplyAddLong(long a, long b, long c, long d) {
        // The order is (a*b + c) * d. For example, 2,3,4,5 gives 50. Overflow wraps silently.
        return d * (a * b + c);
    }

    public static zzaef doubleSize(zzaef proto) {
        int size = proto.size();
        // Requests twice the current size. A size above Integer.MAX_VALUE / 2 overflows to a
        // negative value.
        return proto.zzg(size + size);
    }

    public static Object checkedListGet(zzbk type, int expectedSize, List args, int index) {
        // The check runs before the read. index is not checked against expectedSize, so get may
        // still throw IndexOutOfBoundsException.
        zzh.zza(type.name(), expectedSize, args);
        return args.get(index);
    }

    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        // apply writes asynchronously, so a read right after the call in another process may not
        // see the value.
        prefs.edit().putString(key, value).apply();
    }

    public static int halveAndAdd(int value, int divisor, int addend) {
        // Integer division truncates first. For example, 7,2,1 gives 3+3+1 = 7. A divisor of 0
        // throws ArithmeticException.
        int quotient = value / divisor;
        return quotient + quotient + addend;
    }

    public static int fieldSum4(int tagSize, int typeSize, int length, int count) {
        return zzfx.zzy(tagSize) + typeSize + length + count;
    }

    public static int fieldSum3(int tagSize, int typeSize, int length) {
        return zzfx.zzy(tagSize) + typeSize + length;
    }

    public static int recordSum3(int tagSize, int typeSize, int length) {
        return zzln.zzA(tagSize) + typeSize + length;
    }

    public static int prefixSum3(int p, int l, int o) {
        return zzpv.zzC(p) + l + o;
    }
}
