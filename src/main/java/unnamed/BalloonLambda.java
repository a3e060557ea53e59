/*
 * Function0 that, when invoked, calls one of three static Balloon methods on the stored balloon,
 * chosen by the mode fixed at construction.
 */
package unnamed;

import com.skydoves.balloon.Balloon;

import kotlin.jvm.functions.Function0;

public final class BalloonLambda implements Function0 {
    public final int mode;
    public final Balloon balloon;

    public BalloonLambda(Balloon balloon, int i) {
        this.mode = i;
        this.balloon = balloon;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        Balloon balloon = this.balloon;
        switch (i) {
            case 0:
                return Balloon.h(balloon);
            case 1:
                return Balloon.l(balloon);
            // Any mode other than 0 or 1, negative values included, falls through to Balloon.p.
            default:
                return Balloon.p(balloon);
        }
    }
}
