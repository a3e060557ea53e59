/*
 * Registration whose close simply delegates to the static MetricSink.a.
 */
package unnamed;

import io.grpc.MetricSink;

public final class MetricSinkRegistration implements MetricSink.Registration {
    @Override // io.grpc.MetricSink.Registration
    public final void close() {
        MetricSink.a();
    }
}
