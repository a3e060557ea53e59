/*
 * Lays sub-action views out on a quarter circle around a main view, which toggles the menu when
 * clicked. open places the views once the main view has a size; placeSubActionViews adds each one
 * to the content frame with top-start margins worked out from its angle. close can animate each
 * view back to the main view's center before it is removed. Every step checks the open flag, so a
 * posted placement or an animation end that comes after the state changed does nothing.
 */
package mic.app.gastosdiarios.floatingbutton;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens and closes sub-buttons on a quarter circle around the main button: with three
 * sub-buttons they sit to its left, up-left and above it. A click on the main button toggles the
 * menu.
 */
public class FloatingActionMenu {

    /**
     * Angles in degrees on screen axes, where y grows downward: 180 points left of the main view
     * and 270 straight up.
     */
    private static final int START_ANGLE = 180;
    private static final int END_ANGLE = 270;
    private static final long ANIMATION_DURATION = 300L;

    private final View mainActionView;
    private final ViewGroup container;
    private final List<View> subActionViews;
    private final int radius;
    /**
     * Calls to open, close or toggle animate only when this flag and their own argument are both
     * true.
     */
    private final boolean animated;
    private boolean open = false;

    private FloatingActionMenu(Activity activity, View mainActionView, List<View> subActionViews, boolean animated) {
        this.mainActionView = mainActionView;
        this.subActionViews = subActionViews;
        this.animated = animated;
        this.radius = FloatingActionButton.dp(activity, 96);
        this.container = activity.findViewById(android.R.id.content);
        mainActionView.setOnClickListener(v -> toggle(this.animated));
    }

    public boolean isOpen() {
        return open;
    }

    public List<View> getSubActionViews() {
        return subActionViews;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        if (open) {
            return;
        }
        open = true;
        // A width of 0 means the main view is not laid out yet, so placing is posted to run later
        // on the main thread.
        if (mainActionView.getWidth() == 0) {
            mainActionView.post(() -> placeSubActionViews(animated));
        } else {
            placeSubActionViews(animated);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        open = false;
        for (View view : subActionViews) {
            // Views never added, or already removed, are skipped.
            if (view.getParent() == null) {
                continue;
            }
            if (animated && this.animated) {
                float dx = centerX(mainActionView) - centerX(view);
                float dy = centerY(mainActionView) - centerY(view);
                view.animate().translationX(dx).translationY(dy).alpha(0f)
                        .setDuration(ANIMATION_DURATION)
                        .withEndAction(() -> removeIfClosed(view));
            } else {
                removeIfClosed(view);
            }
        }
    }

    private void removeIfClosed(View view) {
        // Checking open again keeps a view that was reopened while its closing animation ran.
        if (!open && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void placeSubActionViews(boolean animated) {
        if (!open) {
            return;
        }
        int mainX = mainActionView.getLeft() + mainActionView.getWidth() / 2;
        int mainY = mainActionView.getTop() + mainActionView.getHeight() / 2;
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            // Angles are spread evenly from 180 to 270, so three views get 180, 225 and 270. A
            // single view gets 180, which also avoids dividing by count - 1 = 0.
            double angle = Math.toRadians(count == 1 ? START_ANGLE
                    : START_ANGLE + (END_ANGLE - START_ANGLE) * i / (double) (count - 1));
            int size = view instanceof SubActionButton ? ((SubActionButton) view).getSize() : mainActionView.getWidth();
            // With mainX at 500, a 192 px radius and an angle of 225, cos is about -0.707, so the
            // view's center lands at 364 and x at 364 - size / 2.
            int x = mainX + (int) Math.round(radius * Math.cos(angle)) - size / 2;
            int y = mainY + (int) Math.round(radius * Math.sin(angle)) - size / 2;
            // getLeft and getTop are relative to the main view's parent, but these margins are
            // relative to container. The positions agree when the main view sits directly in the
            // content frame, as a FloatingActionButton does.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
            params.setMargins(x, y, 0, 0);
            // A view still attached, for example during an unfinished close, has its animation
            // stopped and is detached first, since a view can have only one parent.
            if (view.getParent() != null) {
                view.animate().cancel();
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, params);
            if (animated && this.animated) {
                // The view starts at the main view's center, transparent, then slides out to its
                // place.
                view.setTranslationX(mainX - (x + size / 2f));
                view.setTranslationY(mainY - (y + size / 2f));
                view.setAlpha(0f);
                view.animate().translationX(0f).translationY(0f).alpha(1f).setDuration(ANIMATION_DURATION);
            } else {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setAlpha(1f);
            }
        }
        // Keeps the main view drawn above sub-views that overlap it.
        mainActionView.bringToFront();
    }

    private static float centerX(View view) {
        return view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
    }

    private static float centerY(View view) {
        return view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private View actionView;
        private boolean animated = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public Builder attachTo(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public Builder enableAnimations() {
            this.animated = true;
            return this;
        }

        public FloatingActionMenu build() {
            if (actionView == null) {
                throw new IllegalStateException("FloatingActionMenu needs a main action view: call attachTo()");
            }
            return new FloatingActionMenu(activity, actionView, subActionViews, animated);
        }
    }
}
