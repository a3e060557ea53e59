/*
 * Adapts StatsAccumulator.add to ObjIntConsumer, so an int stream's collect can feed its values
 * into an accumulator.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjIntConsumer;

public final class StatsAccumulatorConsumer2 implements ObjIntConsumer {
    @Override
    public final void accept(Object accumulator, int value) {
        ((StatsAccumulator) accumulator).add(value);
    }
}
