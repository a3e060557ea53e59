/*
 * Kotlin one-argument function that binds a stored List to one of two library routines. Kind 0
 * passes the list and the raw input to the sequence helper; any other kind passes the list and the
 * input, cast to WorkDatabase, to StatusRunnable.d.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$4;

public final class ListInvoker implements Function1 {
    public final int kind;
    public final List list;

    public ListInvoker(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return SequencesKt___SequencesKt$minus$4.a(this.list, input);
            default:
                return StatusRunnable.d(this.list, (WorkDatabase) input);
        }
    }
}
