/*
 * androidx Predicate with two uses: combining two predicates through Predicate.d (action 0) or
 * Predicate.b (action 1), or testing a value with a class and a predicate through
 * IntentSanitizer.Builder.e.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class FilterPredicate implements Predicate {
    public final int action;
    public final Object operand;
    public final Predicate predicate;

    /**
     * Fixes action 2, which reaches the IntentSanitizer branch; the other constructor stores its
     * second predicate in operand and accepts any action.
     */
    public FilterPredicate(Class cls, Predicate predicate) {
        this.action = 2;
        this.operand = cls;
        this.predicate = predicate;
    }

    public FilterPredicate(Predicate predicate, Predicate predicate2, int i6) {
        this.action = i6;
        this.predicate = predicate;
        this.operand = predicate2;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.action) {
            case 0:
                return Predicate.d(this.predicate, (Predicate) this.operand, obj);
            case 1:
                return Predicate.b(this.predicate, (Predicate) this.operand, obj);
            default:
                return IntentSanitizer.Builder.e((Class) this.operand, this.predicate, obj);
        }
    }
}
