/*
 * Serves two unrelated callbacks from one object. As an accessibility command, it hands the
 * SideSheetBehavior target, mode, view and arguments to SideSheetBehavior.a. As a rewarded finish
 * listener, it hands the CapturePhotos target, mode and flag to CapturePhotos.onRewardedFinished.
 * Mode is never branched on here; it is passed through as an argument.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.files.CapturePhotos;

public final class SideSheetDispatchListener implements
        RewardedManager.OnFinishedListener,
        AccessibilityViewCommand {
    public final Object target;
    public final int mode;

    public SideSheetDispatchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        // The boolean returned tells the accessibility framework whether the command was handled.
        return SideSheetBehavior.a(
                (SideSheetBehavior) target,
                mode,
                view,
                arguments
        );
    }

    @Override
    public void setFinished(boolean finished) {
        CapturePhotos.onRewardedFinished((CapturePhotos) target, mode, finished);
    }
}
