/*
 * The main looper is paused, so every click must be followed by idle() before posted work and
 * newly started activities run. Each launch begins at the splash screen, and follow then chases
 * every activity that screen starts until one stays put. The first pass steps through the welcome
 * pages only if they appear. The second pass accepts the privacy policy only if it is shown. The
 * servers are stopped in finally, so they stop even when a step throws.
 */
package mic.app.gastosdiarios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mic.app.gastosdiarios.activities.ActivityPrivacyPolicy;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.activities.ActivityWelcome;
import servers.LocalServers;

/**
 * The README's start command: opens the app from its launcher as a user would, on a fresh install
 * (through the welcome pages) and then a second time, with the local servers of stubs/ beside it.
 * Each screen reached is saved as a PNG under target/start/ and its visible texts are printed.
 * Not part of the test suite (its name matches no test pattern): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartApp {
    private final File output = new File("target/start");

    @Test
    public void start() throws IOException {
        LocalServers servers = LocalServers.start(0, new File(output, "servers"));
        // Set before any activity is built, so startup code that reads this setting sees the local
        // address.
        System.setProperty(MainApplication.SERVER_SETTING, servers.address());
        try {
            System.out.println("== First start (fresh install)");
            Activity screen = follow(launch(ActivitySplash.class));
            // If the splash led somewhere other than the welcome screen, the page steps are
            // skipped and that screen is captured directly.
            if (screen instanceof ActivityWelcome) {
                show(screen, "welcome");
                // Each click is followed by idle() so the page change is processed before the next
                // click finds its view.
                screen.findViewById(R.id.imageContinue).performClick();
                idle();
                screen.findViewById(R.id.imageContinue).performClick();
                idle();
                show(screen, "welcome-last-page");
                screen.findViewById(R.id.imageButton).performClick();
                // The last welcome button starts the next screen, which follow picks up.
                screen = follow(screen);
            }
            show(screen, "main-first-start");

            System.out.println("== Second start");
            // The second launch runs in the same process and storage, so it sees whatever state
            // the first pass left behind.
            screen = follow(launch(ActivitySplash.class));
            show(screen, "second-start");
            if (screen instanceof ActivityPrivacyPolicy) {
                screen.findViewById(R.id.buttonAgree).performClick();
                screen = follow(screen);
                show(screen, "main-second-start");
            }
        } finally {
            servers.stop();
        }
    }

    private static Activity launch(Class<? extends Activity> activity) {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out before being drawn.
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Lets the screen run, then follows each screen it starts until one stays. */
    private Activity follow(Activity activity) {
        // At most 10 hops, so screens that keep starting new ones cannot loop forever; after that
        // the latest screen is returned.
        for (int i = 0; i < 10; i++) {
            idle();
            // getNextStartedActivity consumes the intent, so each start is followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) return activity;
            activity = startFrom(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity startFrom(Intent intent) {
        try {
            // The class comes from the intent's component, so only explicit intents can be
            // followed.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        // Five passes of 2 s move the paused clock 10 s in total, which runs delayed posts of up
        // to that length.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    private void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360x780 dp at xhdpi, which is twice as dense, so the bitmap is
        // 720x1560 px; a view that was never laid out would give a zero size here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        output.mkdirs();
        File file = new File(output, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so whole hidden subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("   " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in drawing order, so the printed texts follow the
            // view tree.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
