/*
 * Defers a two-integer update as a Runnable. Mode 0 calls showProgress on the update-tables
 * activity, and any other mode calls applySelection on the year picker. Both pass the two stored
 * ints in first, second order.
 */
package unnamed;

import android.view.KeyEvent;

import mic.app.gastosdiarios.activities.ActivityUpdateTables;
import mic.app.gastosdiarios.dialogs.datetime.date.YearPickerView;

public final class ViewUpdateRunnable implements Runnable {
    public final int first;
    public final int second;
    public final KeyEvent.Callback view;
    public final int mode;

    /**
     * The target is typed as KeyEvent.Callback, which both activities and views implement, and is
     * cast to its concrete class when run. The mode comes last, after the two ints.
     */
    public ViewUpdateRunnable(KeyEvent.Callback callback, int i, int i2, int i3) {
        this.mode = i3;
        this.view = callback;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.second;
        int i3 = this.first;
        KeyEvent.Callback callback = this.view;
        switch (i) {
            case 0:
                ActivityUpdateTables.showProgress((ActivityUpdateTables) callback, i3, i2);
                return;
            default:
                YearPickerView.applySelection((YearPickerView) callback, i3, i2);
                return;
        }
    }
}
