/*
 * Stateless MetricRecorder.Registration whose close only calls the static MetricRecorder.a.
 */
package unnamed;

import io.grpc.MetricRecorder;

public final class MetricRegistrationCloser implements MetricRecorder.Registration {

    @Override
    public void close() {
        MetricRecorder.a();
    }
}
