/*
 * Bridges the platform ValueAnimator duration-scale listener to an AnimationHandler listener. Each
 * scale change is forwarded as its float value, unchanged, to a static helper together with the
 * wrapped listener.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.AnimationHandler;

public final class AnimatorDurationScaleAdapter implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationHandler.DurationScaleChangeListener33 listener;

    public AnimatorDurationScaleAdapter(AnimationHandler.DurationScaleChangeListener33 listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(float f) {
        AnimationHandler.DurationScaleChangeListener33.a(this.listener, f);
    }
}
