/*
 * Provider whose get runs one of three static factory methods over the stored target and argument,
 * chosen by mode. A fresh call is made on every get, and nothing is cached here.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ProviderFactory implements Provider {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ProviderFactory(int i, Object obj, Object argument) {
        this.mode = i;
        this.target = obj;
        this.argument = argument;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        Object argument = this.argument;
        Object target = this.target;
        // The field order differs by case: mode 0 passes the argument before the target, while
        // mode 1 and the default pass the target first, so each mode needs the matching type in
        // each slot.
        switch (this.mode) {
            case 0:
                return ComponentRuntime.a((Component) argument, (ComponentRuntime) target);
            case 1:
                return DefaultHeartBeatController.b((Context) target, (String) argument);
            default:
                return FirebaseApp.b((FirebaseApp) target, (Context) argument);
        }
    }
}
