/*
 * Defers a call on an i03 loader so it can run later, with the context, label, view and activity
 * captured up front. Mode 0 calls one loader method and every other mode the other, and the
 * loader's result becomes the callable's result.
 */
package unnamed;

import ads_mobile_sdk.i03;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

public final class ViewCallable implements Callable {
    public final Activity activity;
    public final Context context;
    public final i03 loader;
    public final String label;
    public final int mode;
    public final View view;

    public ViewCallable(i03 loader, Context context, String label, View view, Activity activity, int mode) {
        this.mode = mode;
        this.loader = loader;
        this.context = context;
        this.label = label;
        this.view = view;
        this.activity = activity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // All fields are copied to locals first, and both branches pass them in the same order:
        // context, label, view, activity.
        int mode = this.mode;
        Activity activity = this.activity;
        View view = this.view;
        String label = this.label;
        Context context = this.context;
        i03 loader = this.loader;
        switch (mode) {
            case 0:
                // Any exception the loader throws propagates out of call, as Callable allows.
                return loader.c(context, label, view, activity);
            default:
                return loader.d(context, label, view, activity);
        }
    }
}
