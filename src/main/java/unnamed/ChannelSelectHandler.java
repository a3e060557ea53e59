/*
 * Function3 that forwards a callback's three arguments to BufferedChannel.a, together with the
 * element, channel and select instance captured at construction.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final class ChannelSelectHandler implements Function3 {
    public final Object element;
    public final BufferedChannel channel;
    public final SelectInstance selectInstance;

    public ChannelSelectHandler(BufferedChannel channel, SelectInstance selectInstance, Object element) {
        this.element = element;
        this.channel = channel;
        this.selectInstance = selectInstance;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The captured values go first; the first argument is cast to Throwable and the third to
        // CoroutineContext, while the second passes through untyped.
        return BufferedChannel.a(element, channel, selectInstance, (Throwable) p1, p2, (CoroutineContext) p3);
    }
}
