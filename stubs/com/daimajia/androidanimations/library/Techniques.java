// Stand-in for AndroidViewAnimations (com.daimajia.androidanimations, its published AAR holds no classes): the animations the app plays, each as a plain ViewPropertyAnimator move from a start state.
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public enum Techniques {
    /** Grows in from small and transparent, overshooting a little. */
    BounceIn {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 0.3f, 0f, 0f, 0f);
            return to(view).setInterpolator(new OvershootInterpolator());
        }
    },
    /** Turns in around the horizontal axis. */
    FlipInX {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 1f, 0f, 0f, 0f);
            view.setRotationX(90f);
            return to(view).setInterpolator(new DecelerateInterpolator());
        }
    },
    /** Rolls in from the left. */
    RollIn {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 1f, -view.getWidth(), 0f, -120f);
            return to(view).setInterpolator(new DecelerateInterpolator());
        }
    },
    /** Rolls out to the right and fades away. */
    RollOut {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 1f, 1f, 0f, 0f, 0f);
            return view.animate().alpha(0f).translationX(view.getWidth()).rotation(120f)
                    .setInterpolator(new AccelerateInterpolator());
        }
    },
    /** Stretches wide and flat, then springs back. */
    RubberBand {
        @Override
        ViewPropertyAnimator animate(View view) {
            reset(view);
            return view.animate().scaleX(1.25f).scaleY(0.75f).setInterpolator(new CycleInterpolator(1.5f));
        }
    },
    /** Moves quickly from side to side. */
    Shake {
        @Override
        ViewPropertyAnimator animate(View view) {
            reset(view);
            float amplitude = 10f * view.getResources().getDisplayMetrics().density;
            return view.animate().translationX(amplitude).setInterpolator(new CycleInterpolator(5f));
        }
    },
    /** Swings about its top centre. */
    Swing {
        @Override
        ViewPropertyAnimator animate(View view) {
            reset(view);
            view.setPivotY(0f);
            return view.animate().rotation(15f).setInterpolator(new CycleInterpolator(3f));
        }
    },
    /** Grows and wiggles. */
    Tada {
        @Override
        ViewPropertyAnimator animate(View view) {
            reset(view);
            return view.animate().scaleX(1.1f).scaleY(1.1f).rotation(3f).setInterpolator(new CycleInterpolator(4f));
        }
    },
    /** Grows in from small and transparent. */
    ZoomIn {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 0.3f, 0f, 0f, 0f);
            return to(view).setInterpolator(new DecelerateInterpolator());
        }
    },
    /** Grows in while coming down from above. */
    ZoomInDown {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 0.1f, 0f, -view.getHeight(), 0f);
            return to(view).setInterpolator(new DecelerateInterpolator());
        }
    },
    /** Grows in while coming from the left. */
    ZoomInLeft {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 0.1f, -view.getWidth(), 0f, 0f);
            return to(view).setInterpolator(new DecelerateInterpolator());
        }
    },
    /** Grows in while coming from the right. */
    ZoomInRight {
        @Override
        ViewPropertyAnimator animate(View view) {
            start(view, 0f, 0.1f, view.getWidth(), 0f, 0f);
            return to(view).setInterpolator(new DecelerateInterpolator());
        }
    };

    abstract ViewPropertyAnimator animate(View view);

    /**
     * Each technique here is one ViewPropertyAnimator move from a start state, shaped by a single
     * interpolator; the library's techniques run an AnimatorSet of ObjectAnimator keyframes, so
     * paths, amplitudes and timing differ even where the names match.
     */
    void play(View view, long duration) {
        animate(view).setDuration(duration).start();
    }

    private static void reset(View view) {
        start(view, 1f, 1f, 0f, 0f, 0f);
    }

    private static void start(View view, float alpha, float scale, float translationX, float translationY,
                              float rotation) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setAlpha(alpha);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setRotation(rotation);
        view.setRotationX(0f);
    }

    /** Animates back to the view's resting state. */
    private static ViewPropertyAnimator to(View view) {
        return view.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .rotation(0f).rotationX(0f);
    }
}
