/*
 * Static wrappers around Context.registerReceiver, each fixing the export flag or permission for
 * its callers, plus one that returns a JobIntentService engine's binder.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

import com.google.android.gms.internal.measurement.zzql;

public abstract class ReceiverRegistrar {
    public static Intent registerReceiverNotExported(Context ctx, IntentFilter filter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // Intent matching the filter, or null if there is none.
        return ctx.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiverExported(Context ctx, BroadcastReceiver r, IntentFilter filter) {
        ctx.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerReceiverWithFlags(Context ctx, BroadcastReceiver r, IntentFilter filter, int flags) {
        ctx.registerReceiver(r, filter, flags);
    }

    public static IBinder getBinder(JobIntentService.JobServiceEngineImpl engine) {
        return engine.getBinder();
    }

    public static void registerLegacyReceiver(Context ctx, zzql receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerReceiverWithPermission(Context ctx, BroadcastReceiver r, IntentFilter filter, int flags) {
        // Only senders holding this fixed permission string can deliver to the receiver; the null
        // scheduler means onReceive runs on the main thread.
        ctx.registerReceiver(r, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }
}
