/*
 * Forwards each frame of a ValueAnimator to one of three static update routines, chosen by the
 * kind code fixed at construction. onAnimationUpdate casts the stored target to the type that
 * routine takes and passes it the animator.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class AnimatorUpdateDispatcher
implements ValueAnimator.AnimatorUpdateListener {
    // Selects which animated target is updated.
    public final int kind;
    /**
     * Held as Object so one class can serve all three routines; its runtime type must match the
     * kind, or the cast in onAnimationUpdate throws ClassCastException.
     */
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                DeterminateDrawable.i((DeterminateDrawable) this.target, valueAnimator);
                return;
            case 1:
                DrawerLayoutUtils.a((DrawerLayout) this.target, valueAnimator);
                return;
            // Every kind other than 0 or 1, including negative values, lands here.
            default:
                MaterialMainContainerBackHelper.e((ClippableRoundedCornerLayout) this.target, valueAnimator);
                return;
        }
    }
}
