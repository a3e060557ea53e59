/*
 * A Predicate that checks a value against one stored string. Kind 1 uses String.equals directly.
 * Kind 2 passes the string and a ComponentName to IntentSanitizer.Builder.c. Kinds 0, 3 and 4, and
 * any other value, pass the string and a Uri to one IntentSanitizer.Builder method each.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Tests a value against the stored string; kind 1 is plain equality, the others delegate to IntentSanitizer.Builder.
 */
public final class SanitizerPredicate implements Predicate {
    public final int kind;
    public final String value;

    public SanitizerPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return IntentSanitizer.Builder.g(value, (Uri) obj);
            case 1:
                // equals returns false for a null argument, but a null stored value throws
                // NullPointerException here.
                return value.equals((String) obj);
            case 2:
                return IntentSanitizer.Builder.c(value, (ComponentName) obj);
            case 3:
                return IntentSanitizer.Builder.n(value, (Uri) obj);
            case 4:
                return IntentSanitizer.Builder.d(value, (Uri) obj);
            // Any kind above 4 or below 0 lands here and casts the input to Uri.
            default:
                return IntentSanitizer.Builder.h(value, (Uri) obj);
        }
    }
}
