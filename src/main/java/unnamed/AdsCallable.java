/*
 * Wraps a deferred call on a stored handler as a Callable so it can run on an executor. The
 * captured context, string, view and activity go to handler method e when mode is 0 and to f
 * otherwise, and that result is returned as is.
 */
package unnamed;

import ads_mobile_sdk.bg1;
import ads_mobile_sdk.m03;
import ads_mobile_sdk.rj3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

public final class AdsCallable implements Callable {
    public final m03 adsHandler;
    public final Context context;
    public final String text;
    public final View view;
    public final Activity activity;
    public final int mode;

    public AdsCallable(m03 handler, Context context, String str, View view, Activity activity, int i) {
        this.mode = i;
        this.adsHandler = handler;
        this.context = context;
        this.text = str;
        this.view = view;
        this.activity = activity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws bg1, rj3 {
        int i = this.mode;
        Activity activity = this.activity;
        View view = this.view;
        String str = this.text;
        Context context = this.context;
        m03 handler = this.adsHandler;
        switch (i) {
            case 0:
                return handler.e(context, str, view, activity);
            default:
                return handler.f(context, str, view, activity);
        }
    }
}
