/*
 * Each write changes a single key and saves with apply(), so the new value is visible in memory at
 * once and reaches disk later. The append helpers add a piece of text followed by a separator to a
 * StringBuilder owned by the caller. Repeated calls therefore build a delimited line whose last
 * piece also ends with the separator.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import mic.app.gastosdiarios.utils.Functions;

/**
 * Static helpers for the app's preference writes and for text built from string resources and
 * two-digit date parts.
 */
public final class PreferenceHelper {

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private PreferenceHelper() {
    }

    public static void putBooleanPref(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putIntPref(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void appendStringResource(Context context, int resId, StringBuilder sb, String separator) {
        sb.append(context.getString(resId));
        sb.append(separator);
    }

    public static void appendDoubleDigit(Functions functions, int value, StringBuilder sb, String separator) {
        sb.append(functions.doubleDigit(value));
        sb.append(separator);
    }
}
