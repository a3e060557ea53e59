/*
 * Shows a full-screen ViewCharts chart without a title bar, after a brief half-transparent toast
 * image hinting at zoom and drag gestures. Back navigation goes through ActivityRunner to
 * runCloseActivity, which finishes with a slide animation.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.graphics.ViewCharts;
import mic.app.gastosdiarios.utils.BackNavigation;

import unnamed.ActivityRunner;

public class ActivityGraph extends AppCompatActivity {

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    // Entry point used by the back navigation callback
    public static void runCloseActivity(ActivityGraph graph) {
        graph.closeActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        BackNavigation.register(this, new ActivityRunner(this, 9));

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.zoom_drag_pinch);
        // Alpha 127 of 255 makes the hint image about half transparent.
        imageView.setImageAlpha(127);

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(imageView);
        toast.show();

        ViewCharts viewCharts = new ViewCharts(this);

        setContentView(viewCharts);
    }
}
