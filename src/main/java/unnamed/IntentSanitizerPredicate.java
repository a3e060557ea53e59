/*
 * Wraps static tests of IntentSanitizer.Builder as androidx Predicate objects. The index is the
 * only state, so two instances with the same index behave alike.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    public final int index;

    @Override
    public final boolean test(Object obj) {
        // Indexes 0 to 10 call Builder methods on component names, strings, URIs, clip data or
        // plain objects. Each casts the input first, so an input of the wrong type throws
        // ClassCastException. Any other index falls to Predicate's own static method.
        switch (this.index) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicate.e(obj);
        }
    }

    public IntentSanitizerPredicate(int i) {
        this.index = i;
    }
}
