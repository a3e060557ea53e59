/*
 * Feeds each frame of a ValueAnimator into a Protection, choosing one of its two static update
 * methods by kind; the animator itself is passed through unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class ProtectionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which target this instance calls.
    public final int kind;
    public final Protection protection;

    public ProtectionAnimatorListener(Protection protection, int i) {
        this.kind = i;
        this.protection = protection;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Protection protection = this.protection;
        // 0 selects b; any other kind selects a.
        switch (i) {
            case 0:
                Protection.b(protection, valueAnimator);
                return;
            default:
                Protection.a(protection, valueAnimator);
                return;
        }
    }
}
