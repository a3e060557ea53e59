/*
 * Supplies a signal handler whose handle method does nothing, so a signal it is registered for is
 * swallowed.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class EmptySignalHandler
implements SignalHandler {
    // Ignores the signal.
    @Override
    public void handle(Signal signal) {
    }
}
