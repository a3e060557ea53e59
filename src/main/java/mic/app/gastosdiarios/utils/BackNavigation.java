package mic.app.gastosdiarios.utils;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class BackNavigation {
    private BackNavigation() {}  // This class is not meant to be instantiated.

    /**
     * Runs the given action whenever the back button is pressed in the activity.
     */
    public static void register(AppCompatActivity activity, Runnable action) {
        var dispatcher = activity.getOnBackPressedDispatcher();
        // Tied to the activity's lifecycle and enabled from the start, so this callback takes over
        // back presses while the activity is active.
        dispatcher.addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                action.run();
            }
        });
    }
}
