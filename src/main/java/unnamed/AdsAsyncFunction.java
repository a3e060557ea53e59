/*
 * Adapts a stored handler call into a Guava AsyncFunction so it can be chained after a future. The
 * constructor captures a context, a string, a view, an activity and a mode. apply forwards them,
 * together with the chained input, to one of two handler methods chosen by mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdsAsyncFunction implements AsyncFunction {
    public final ads_mobile_sdk.b7 adsHandler;
    public final Context context;
    public final String text;
    public final View view;
    public final Activity activity;
    /**
     * Mode 0 selects handler method a, and every other value selects b.
     */
    public final int mode;

    public AdsAsyncFunction(ads_mobile_sdk.b7 handler, Context context, String str, View view, Activity activity, int i) {
        this.mode = i;
        this.adsHandler = handler;
        this.context = context;
        this.text = str;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        int i = this.mode;
        Activity activity = this.activity;
        // Void has no instances, so the upstream future must complete with null, or this cast
        // throws ClassCastException.
        Void input = (Void) obj;
        ListenableFuture result;
        switch (i) {
            case 0:
                result = this.adsHandler.a(this.context, this.text, this.view, activity, input);
                return result;
            default:
                result = this.adsHandler.b(this.context, this.text, this.view, activity, input);
                return result;
        }
    }
}
