/*
 * Wraps a static call on the heartbeat controller as a Callable. Branch 0 runs a and any other
 * value runs d, each with the stored controller, and the result is returned unchanged.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCallable implements Callable {
    public final int branch;
    public final DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController, int n) {
        this.branch = n;
        this.controller = defaultHeartBeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.branch) {
            default: {
                return DefaultHeartBeatController.d(this.controller);
            }
            case 0: {
                return DefaultHeartBeatController.a(this.controller);
            }
        }
    }
}
