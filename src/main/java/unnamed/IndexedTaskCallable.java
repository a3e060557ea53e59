/*
 * Bundles three Callable jobs that each need a target, an argument and a serializable payload.
 * Call casts the three fields to the types its index expects and returns whatever the chosen
 * method returns.
 */
package unnamed;

import ads_mobile_sdk.c73;
import ads_mobile_sdk.ci2;

import androidx.work.impl.Processor;

import com.google.common.util.concurrent.SimpleTimeLimiter;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IndexedTaskCallable implements Callable {
    public final int index;
    public final Object target;
    public final Object argument;
    public final Serializable payload;

    @Override
    public final Object call() throws Exception {
        int i = this.index;
        Serializable serializable = this.payload;
        Object argument = this.argument;
        Object target = this.target;
        // Index 0 runs a WorkManager Processor call with a list and a string. Index 1 calls a
        // reflected Method through Guava's SimpleTimeLimiter with an argument array. Any other
        // index passes a ci2 and a byte array to a c73 target.
        switch (i) {
            case 0:
                return Processor.a((Processor) target, (ArrayList) argument, (String) serializable);
            case 1:
                return SimpleTimeLimiter.b((Method) target, argument, (Object[]) serializable);
            default:
                return ((c73) target).b((ci2) argument, (byte[]) serializable);
        }
    }

    public IndexedTaskCallable(Object target, Object argument, Serializable serializable, int i) {
        this.index = i;
        this.target = target;
        this.argument = argument;
        this.payload = serializable;
    }
}
