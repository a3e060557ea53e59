/*
 * Routes each ValueAnimator frame to one of four static update handlers, picked by a mode fixed at
 * construction. The source and target are stored untyped and cast on every frame to the pair that
 * mode expects. If the types don't match, the first update throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 expects an app bar with a shape drawable, 1 a determinate drawable with its spec, and 2 an
     * expand/collapse helper with a Rect. Any other value expects a view-property update listener
     * with a View.
     */
    public final int mode;
    public final Object source;
    public final Object target;

    public AnimationUpdateListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.source = obj;
        this.target = obj2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        Object obj = this.target;
        Object obj2 = this.source;
        // Every handler also receives the animator itself, which holds the current frame's
        // animated value.
        switch (i) {
            case 0:
                AppBarLayout.a((AppBarLayout) obj2, (MaterialShapeDrawable) obj, valueAnimator);
                return;
            case 1:
                DeterminateDrawable.h((DeterminateDrawable) obj2, (BaseProgressIndicatorSpec) obj, valueAnimator);
                return;
            case 2:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) obj2, (Rect) obj, valueAnimator);
                return;
            default:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) obj2, (View) obj, valueAnimator);
                return;
        }
    }
}
