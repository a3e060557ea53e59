/*
 * Both methods first rebuild the list of installed widget providers that belong to this app's
 * package, then ask AppWidgetManager for the widget ids placed for each provider. isPresent stops
 * at the first provider that has ids. update sends one explicit update broadcast to every provider
 * that has ids. Nothing is cached, so widgets placed or removed since the last call are seen.
 */
package mic.app.gastosdiarios.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the home-screen widgets of this app and asks their providers to redraw them, so they
 * show the balances after the records changed.
 */
public class WidgetHandler {

    private final Context context;
    private final Activity activity;
    private final AppWidgetManager appWidgetManager;

    public WidgetHandler(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
    }

    /**
     * True when at least one widget of the app is placed on a home screen.
     */
    public boolean isPresent() {
        for (ComponentName provider : getProviders()) {
            if (appWidgetManager.getAppWidgetIds(provider).length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends each provider the update broadcast for its placed widgets.
     */
    public void update() {
        // Nothing is sent while the owning activity is closing.
        if (activity.isFinishing()) {
            return;
        }
        for (ComponentName provider : getProviders()) {
            int[] ids = appWidgetManager.getAppWidgetIds(provider);
            if (ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The explicit component sends the broadcast to that provider alone, carrying only its
            // own ids.
            intent.setComponent(provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    private List<ComponentName> getProviders() {
        List<ComponentName> providers = new ArrayList<>();
        // Without a manager the list is empty, so isPresent answers false and update sends
        // nothing.
        if (appWidgetManager == null) {
            return providers;
        }
        for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProviders()) {
            // Keeps only providers from this app's package, leaving out other apps' widgets.
            if (info.provider != null && context.getPackageName().equals(info.provider.getPackageName())) {
                providers.add(info.provider);
            }
        }
        return providers;
    }
}
