/*
 * Packs several small deferred actions into one Runnable, each bound to one untyped target and
 * chosen by a mode fixed at construction. They delete a frequent record, dispatch the main start
 * from two intro fragments, refresh a record menu adapter, start back-callback listening with
 * priority overlay, run a delayed time-picker action, request focus on an edit field, or close a
 * stream. The target is cast only when run, so its type must match the mode.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.motion.MaterialBackOrchestrator;

import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;
import mic.app.gastosdiarios.utils.MenuRecords;

public final class TaskRunnable implements Runnable {
    public final Object target;
    /**
     * The switch handles only 0, 1, 2, 10, 11, 13, 16, 18, 19, 20 and 23.
     */
    public final int mode;

    public TaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        // Each mode casts the target to a fixed type; other values do nothing.
        switch (i) {
            // This case calls an instance method on the fragment directly rather than going
            // through a static helper.
            case 0:
                ((FragmentFrequentRecords) obj).deleteRecord();
                return;
            case 1:
                FragmentIntro01.dispatchStartMainDelayed((FragmentIntro01) obj);
                return;
            case 2:
                FragmentIntro03.dispatchStartMainDelayed((FragmentIntro03) obj);
                return;
            case 10:
                MenuRecords.refreshAdapter((MenuRecords) obj);
                return;
            case 11:
                ((MaterialBackOrchestrator) obj).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 13:
                RadialPickerLayout.runDelayedAction((RadialPickerLayout) obj);
                return;
            // requestFocus returns whether focus was taken, and that result is discarded here.
            case 16:
                ((EditText) obj).requestFocus();
                return;
            // Modes 18 to 20 and 23 close a single stream.
            case 18:
                ((IntStream) obj).close();
                return;
            case 19:
                ((DoubleStream) obj).close();
                return;
            case 20:
                ((LongStream) obj).close();
                return;
            case 23:
                ((Stream) obj).close();
                return;
        }
    }
}
