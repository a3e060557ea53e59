package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

/**
 * Passes a string to one of two IntentSanitizer callbacks; kind selects which.
 */
public final class SanitizerConsumer implements Consumer {
    /**
     * Only 0 is distinguished; every other value falls to the second callback.
     */
    public final int kind;

    public SanitizerConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // The cast fails with ClassCastException if anything but a String is passed.
                IntentSanitizer.a((String) obj);
                return;
            default:
                IntentSanitizer.b((String) obj);
                return;
        }
    }
}
