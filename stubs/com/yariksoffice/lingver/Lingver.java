// Stand-in for Lingver (com.yariksoffice.lingver, not served here), a small working replacement:
// it keeps the app's chosen language in its own SharedPreferences and applies it to the app's
// Configuration, to every activity created afterwards and to Locale.setDefault. "Follow the system"
// goes back to the locale the device had when Lingver was initialized.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

public final class Lingver {
    private static final String PREFERENCES = "lingver_preference";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system_locale";

    private static Lingver instance;

    private final SharedPreferences preferences;
    private final Locale systemLocale;
    private final Application application;

    private Lingver(Application application) {
        this.application = application;
        this.preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.systemLocale = currentLocale(Resources.getSystem().getConfiguration());
    }

    /** A new Application (a new process, or a new test) gets a new Lingver. */
    public static Lingver init(Application application) {
        if (instance != null && instance.application == application) return instance;
        Lingver lingver = new Lingver(application);
        instance = lingver;
        // Only activity callbacks are registered, with no component callback for configuration
        // changes, so after such a change the Application's resources are not set to the chosen
        // locale again, unlike Lingver, which re-applies it then.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lingver.apply(activity, lingver.getLocale());
            }

            // Only creation matters: each new activity gets the chosen locale.
            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
        lingver.apply(application, lingver.getLocale());
        return lingver;
    }

    public static Lingver getInstance() {
        if (instance == null) throw new IllegalStateException("Lingver should be initialized first");
        return instance;
    }

    public void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        preferences.edit()
                .putString(KEY_LANGUAGE, language)
                .putBoolean(KEY_FOLLOW_SYSTEM, false)
                .apply();
        apply(context, locale);
    }

    public void setFollowSystemLocale(Context context) {
        preferences.edit().putBoolean(KEY_FOLLOW_SYSTEM, true).apply();
        apply(context, systemLocale);
    }

    private boolean isFollowingSystemLocale() {
        return preferences.getBoolean(KEY_FOLLOW_SYSTEM, true);
    }

    private Locale getLocale() {
        String language = preferences.getString(KEY_LANGUAGE, "");
        if (isFollowingSystemLocale() || language == null || language.isEmpty()) return systemLocale;
        return new Locale(language);
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    private void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context, locale);
        if (context != application) update(application, locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    private static Locale currentLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
        }
        return configuration.locale != null ? configuration.locale : Locale.getDefault();
    }
}
