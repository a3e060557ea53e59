/*
 * Adds each double to the StatsAccumulator given as the first argument, the shape
 * DoubleStream.collect expects for its accumulator.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjDoubleConsumer;

public final class StatsAddConsumer implements ObjDoubleConsumer {
    @Override
    public final void accept(Object obj, double value) {
        ((StatsAccumulator) obj).add(value);
    }
}
