/*
 * Builds a round button through its Builder and adds it at once to the activity's content frame.
 * The button is 60 dp square, has 16 dp margins and is pinned to the bottom end corner. The
 * optional content view fills it, inset on each side by a quarter of its size. FloatingActionMenu
 * uses dp and the same content frame to place its sub-buttons around it.
 */
package mic.app.gastosdiarios.floatingbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Round main button that sits over the activity content in its bottom end corner. A
 * {@link FloatingActionMenu} attached to it opens its sub-buttons around it.
 */
@SuppressLint("ViewConstructor")
public class FloatingActionButton extends FrameLayout {

    private final Activity activity;

    private FloatingActionButton(Activity activity, View contentView, int backgroundResource, int size, int margin) {
        super(activity);
        this.activity = activity;
        setClickable(true);
        if (backgroundResource != 0) {
            // A resource id of 0 leaves the background unset.
            setBackground(ContextCompat.getDrawable(activity, backgroundResource));
        }
        if (contentView != null) {
            // At 60 dp the inset is 15 dp per side, which leaves a 30 dp square for the content.
            int padding = size / 4;
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            params.setMargins(padding, padding, padding, padding);
            // The content is not clickable, so taps on it reach this button.
            contentView.setClickable(false);
            addView(contentView, params);
        }
        LayoutParams own = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        own.setMargins(margin, margin, margin, margin);
        // The constructor adds the button to the content frame, so build already shows it.
        getActivityContentView().addView(this, own);
    }

    /**
     * The frame of the activity content, which holds this button and the open sub-buttons.
     */
    ViewGroup getActivityContentView() {
        return activity.findViewById(android.R.id.content);
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;
        private int backgroundResource;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setBackgroundDrawable(int drawableResource) {
            this.backgroundResource = drawableResource;
            return this;
        }

        public FloatingActionButton build() {
            int size = dp(activity, 60);
            int margin = dp(activity, 16);
            return new FloatingActionButton(activity, contentView, backgroundResource, size, margin);
        }
    }

    static int dp(Activity activity, int value) {
        // applyDimension scales by screen density and the cast truncates: 60 dp at density 2.0
        // gives 120 px, and 16 dp at density 1.5 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
