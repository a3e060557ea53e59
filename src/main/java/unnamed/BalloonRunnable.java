/*
 * Runs one of two static Balloon actions on the stored Balloon when posted as a Runnable: index 0
 * picks the first, and any other index picks the second.
 */
package unnamed;

import com.skydoves.balloon.Balloon;

public final class BalloonRunnable implements Runnable {
    public final int index;
    public final Balloon balloon;

    @Override
    public final void run() {
        int i = this.index;
        Balloon balloon = this.balloon;
        switch (i) {
            case 0:
                Balloon.k(balloon);
                return;
            default:
                Balloon.c(balloon);
                return;
        }
    }

    public BalloonRunnable(Balloon balloon, int i) {
        this.index = i;
        this.balloon = balloon;
    }
}
