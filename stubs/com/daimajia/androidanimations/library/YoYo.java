// Stand-in for AndroidViewAnimations (com.daimajia.androidanimations, its published AAR holds no classes): plays a technique on a view for a given duration, with the view's ViewPropertyAnimator.
package com.daimajia.androidanimations.library;

import android.view.View;

public final class YoYo {
    private static final long DEFAULT_DURATION = 1000L;

    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = DEFAULT_DURATION;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** A view that is null (not found) is left alone. */
        public void playOn(View view) {
            if (view == null) return;
            view.animate().cancel();
            technique.play(view, duration);
        }
    }
}
