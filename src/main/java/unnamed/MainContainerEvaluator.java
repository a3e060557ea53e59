/*
 * TypeEvaluator for animators that hands the fraction and the start and end values unchanged to
 * MaterialMainContainerBackHelper.d and returns its result.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.material.motion.MaterialMainContainerBackHelper;

public final class MainContainerEvaluator implements TypeEvaluator {

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object endValue) {
        return MaterialMainContainerBackHelper.d(f, obj, endValue);
    }
}
