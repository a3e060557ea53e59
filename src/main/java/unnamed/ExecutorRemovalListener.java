/*
 * Guava cache RemovalListener that keeps a delegate listener and an Executor. It hands each
 * removal notification, together with both of them, to RemovalListeners.a.
 */
package unnamed;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

public final class ExecutorRemovalListener implements RemovalListener {

    public final Executor executor;
    public final RemovalListener delegate;

    public ExecutorRemovalListener(RemovalListener listener, Executor executor) {
        this.executor = executor;
        this.delegate = listener;
    }

    @Override
    public void onRemoval(RemovalNotification notification) {
        RemovalListeners.a(executor, delegate, notification);
    }
}
