/*
 * Static helpers that each wrap a single platform call.
 */
package unnamed;

import ads_mobile_sdk.lw0;

import android.view.textclassifier.TextClassifier;

import androidx.activity.ComponentActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class PlatformHelper {
    /**
     * Builds a DelegateLastClassLoader over dexPath, which searches its own path before the given
     * parent.
     */
    public static DelegateLastClassLoader createClassLoader(ClassLoader classLoader, String dexPath) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }

    /**
     * Installs the no-op classifier so the view performs no text classification.
     */
    public static void disableTextClassifier(lw0 view) {
        view.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void noOp() {
    }

    /**
     * Lets the activity be shown over the lock screen.
     */
    public static void showWhenLocked(ComponentActivity componentActivity) {
        componentActivity.setShowWhenLocked(true);
    }
}
