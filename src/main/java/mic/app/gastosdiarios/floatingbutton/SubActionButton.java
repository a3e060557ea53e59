/*
 * A clickable square FrameLayout that is created only through the nested Builder, which fixes its
 * side at 48 dp and can set a background and a centred content view. The side length is kept in
 * size and read back through the package-private getSize.
 */
package mic.app.gastosdiarios.floatingbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One of the small round buttons that a {@link FloatingActionMenu} shows around its main button.
 * It is added to the activity content only while the menu is open.
 */
@SuppressLint("ViewConstructor")
public class SubActionButton extends FrameLayout {

    private final int size;

    private SubActionButton(Activity activity, Drawable background, View contentView, int size) {
        super(activity);
        this.size = size;
        setClickable(true);
        if (background != null) {
            setBackground(background);
        }
        if (contentView != null) {
            // The content is inset by a fifth of the side on every edge. On a 120 px button that
            // is 24 px.
            int padding = size / 5;
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            params.setMargins(padding, padding, padding, padding);
            // The content view does not take clicks itself, so taps on it are handled by the
            // button.
            contentView.setClickable(false);
            addView(contentView, params);
        }
        // The button has a fixed size of size by size and is anchored at the top start of its
        // parent.
        setLayoutParams(new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    int getSize() {
        return size;
    }

    public static class Builder {
        private final Activity activity;
        private Drawable background;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            // Every button gets the same 48 dp side, because the builder offers no way to change
            // it.
            return new SubActionButton(activity, background, contentView, FloatingActionButton.dp(activity, 48));
        }
    }
}
