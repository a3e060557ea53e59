/*
 * Captures an m03 instance and five call arguments so that one call on it can run later through
 * the Runnable interface. The int mode picks which of two m03 methods receives the stored
 * arguments.
 */
package unnamed;

import ads_mobile_sdk.m03;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

public final class AdTaskRunnable implements Runnable {

    public final m03 adHelper;
    public final HashMap map;
    public final Context context;
    public final View view;
    public final Activity activity;
    public final String name;

    public AdTaskRunnable(m03 adHelper, HashMap map, Context context, View view, Activity activity, String name, int mode) {
        this.mode = mode;
        this.adHelper = adHelper;
        this.map = map;
        this.context = context;
        this.view = view;
        this.activity = activity;
        this.name = name;
    }

    public final int mode;

    @Override
    public void run() {
        // Mode 0 calls b; every other value, including negatives, calls a, with the same five
        // arguments in the same order.
        switch (mode) {
            case 0: adHelper.b(map, context, view, activity, name); return;
            default: adHelper.a(map, context, view, activity, name); return;
        }
    }
}
