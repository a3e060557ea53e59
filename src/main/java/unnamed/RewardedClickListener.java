/*
 * Click listener holding a Dialog and a RewardedManager that forwards each click, with both, to a
 * static handler. Type 0 calls the CapturePhotos camera refresh handler, and any other type calls
 * the DialogShare rewarded button handler. The pair is fixed at construction, so each dialog and
 * manager pair needs its own listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.CapturePhotos;

public final class RewardedClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;
    public final RewardedManager rewardedManager;

    public RewardedClickListener(Dialog dialog, RewardedManager rewardedManager, int i) {
        this.type = i;
        this.dialog = dialog;
        this.rewardedManager = rewardedManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CapturePhotos.onRefreshCameraClick(this.dialog, this.rewardedManager, view);
                break;
            default:
                DialogShare.onRewardedButtonClick(this.dialog, this.rewardedManager, view);
                break;
        }
    }
}
