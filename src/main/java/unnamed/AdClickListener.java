package unnamed;

import ads_mobile_sdk.gu;

import android.view.View;

/**
 * Forwards clicks to one of two gu handlers; kind selects which.
 */
public final class AdClickListener implements View.OnClickListener {
    /**
     * Only 0 selects a; any other value selects b.
     */
    public final int kind;
    public final gu target;

    public AdClickListener(gu target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The target and the clicked view are forwarded unchanged.
                gu.a(target, v);
                return;
            default:
                gu.b(target, v);
        }
    }
}
