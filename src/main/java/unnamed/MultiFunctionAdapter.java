/*
 * Gathers several small single-method implementations in one class: a WorkSpec list function, a
 * Tink primitive constructor, a text length counter, a set of constraint-layout easing curves and
 * an update failure listener. It also holds static helpers that build a message and throw. Only
 * getInterpolation reads the selector; the other interface methods ignore it and always behave the
 * same. Every throwing helper ends in a throw and never returns normally.
 */
package unnamed;

import android.text.Editable;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.work.impl.model.WorkSpec;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.VerifyException;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.streamingaead.internal.LegacyFullStreamingAead;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.NoSuchElementException;

import mic.app.gastosdiarios.utils.UpdateManager;

public final class MultiFunctionAdapter implements PrimitiveConstructor.PrimitiveConstructionFunction, TextInputLayout.LengthCounter, Interpolator, OnFailureListener, Function {
    public final int type;

    public MultiFunctionAdapter(int i) {
        this.type = i;
    }

    public static void throwWriteFailure(int i, int i2) {
        // The int is cast to char before concatenation, so 65 prints as A rather than 65; for
        // example, (65, 3) gives "Failed writing A at index 3".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + i2);
    }

    public static void throwWriteFailureLongIndex(int i, long j) {
        // Same message as throwWriteFailure, but the index is a long.
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + j);
    }

    public static void throwIllegalArgumentWithIndex(int i, String str, Object obj, Object obj2) {
        // The int is appended last, after the two objects, and no separators are added between the
        // parts.
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(i).toString());
    }

    public static void throwUtf8LengthOverflow(long j) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + j);
    }

    public static void throwJsonParseException(JsonParser jsonParser, String str, Object obj) {
        try {
            // The checked JsonParseException is thrown inside try only so that the catch can pass
            // it through rethrow, which lets this method throw it without a throws clause.
            throw new JsonParseException(jsonParser, new StringBuilder(str).append(obj).toString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(String.valueOf(obj));
    }

    public static void throwIllegalArgumentJoined(Object obj, Object obj2, int i, Object obj3, int i2) {
        // The parts are joined in argument order with no separators; for example, ("a", "b", 1,
        // "c", 2) gives "ab1c2".
        throw new IllegalArgumentException("" + obj + obj2 + i + obj3 + i2);
    }

    public static void throwGeneralSecurityException(Object obj, String str) {
        try {
            // Same rethrow pattern as throwJsonParseException, here for GeneralSecurityException.
            throw new GeneralSecurityException(new StringBuilder(str).append(obj).toString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwIllegalArgumentWithLong(Object obj, String str, long j) {
        // The long is appended before obj, which is the reverse of the parameter order.
        throw new IllegalArgumentException(new StringBuilder(str).append(j).append(obj).toString());
    }

    public static void throwIllegalState(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    public static void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static void throwIllegalArgumentConcat(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalArgumentAppendInt(StringBuilder sb, int i) {
        // The caller's builder is changed by this append even though the method never returns.
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwLessThanMinimum(StringBuilder sb, Object obj) {
        // Completes a message the caller has already started; a builder holding "size 3" with obj
        // 5 ends as "size 3 is less than minimum 5.".
        sb.append(" is less than minimum ");
        sb.append(obj);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentAppend(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwWriteFailureAtIndex(int i, int i2) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) i) + " at index " + i2);
    }

    public static void throwFileNotFound(Object obj, String str) throws FileNotFoundException {
        // Unlike the rethrow-based helpers, this one declares FileNotFoundException, so callers
        // must catch or declare it.
        throw new FileNotFoundException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwVerifyException(String str) {
        throw new VerifyException(str);
    }

    public static void throwRuntimeException(Object obj, String str) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString());
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Ignores the selector; the input must be a List or the cast throws ClassCastException.
        return WorkSpec.a((List) obj);
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Ignores the selector; the key must be a LegacyProtoKey or the cast throws
        // ClassCastException.
        return LegacyFullStreamingAead.create((LegacyProtoKey) key);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        return TextInputLayout.c(editable);
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // Selectors 7 to 12 pick their own Transition curves; every other value, including 0 to 6
        // and 13 and above, uses Transition.b.
        switch (this.type) {
            case 7:
                return Transition.a(f);
            case 8:
                return Transition.h(f);
            case 9:
                return Transition.f(f);
            case 10:
                return Transition.e(f);
            case 11:
                return Transition.c(f);
            case 12:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Passes every failure to the update manager, whatever the selector.
        UpdateManager.onUpdateFailure(exc);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable escapes unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(th) so that the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
