/*
 * Runnable that passes one held int to one of eight actions on a held target object, picked by id;
 * targets range from date pickers and fragments to buttons, font callbacks, text views and side
 * sheets.
 */
package unnamed;

import ads_mobile_sdk.sh3;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager$requestRewardedAdMob$1;
import mic.app.gastosdiarios.dialogs.datetime.date.DayPickerView;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class RunnableDispatch implements Runnable {
    public final int id;
    /**
     * Left untyped so one class can serve every case; each case casts it to the type its own call
     * needs.
     */
    public final Object target;
    /**
     * Forwarded unchanged as the int argument of whichever call runs.
     */
    public final int value;

    public RunnableDispatch(Object target, int value, int id) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // A target of the wrong type for its id is only detected here, as a ClassCastException
        // when run, not when the object is built.
        switch(id) {
            case 0:
                DayPickerView.a((DayPickerView) target, value);
                return;
            case 1:
                FragmentMovements.z((FragmentMovements) target, value);
                return;
            case 2:
                FragmentReportByDate.I((FragmentReportByDate) target, value);
                return;
            case 3:
                MaterialButton.d((MaterialButton) target, value);
                return;
            case 4:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, value);
                return;
            case 5:
                RewardedManager$requestRewardedAdMob$1.b((TextView) target, value);
                return;
            case 6:
                SideSheetBehavior.b((SideSheetBehavior) target, value);
                return;
            // Any id outside 0 to 6 casts target to sh3 and calls its a method with value.
            default:
                ((sh3) target).a(value);
                return;
        }
    }
}
