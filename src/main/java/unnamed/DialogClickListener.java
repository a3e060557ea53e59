/*
 * Bridges a dialog button press to one of two static handlers and carries the values each handler
 * needs. Each constructor sets the kind itself: the first sets 0 and stores an ip1, an Activity
 * and an lw0, and the second sets 1 and stores two Longs and an ln1. onClick casts the shared
 * Object fields back to those types and adds the dialog and the pressed button index.
 */
package unnamed;

import ads_mobile_sdk.fp1;
import ads_mobile_sdk.ip1;
import ads_mobile_sdk.kn1;
import ads_mobile_sdk.ln1;
import ads_mobile_sdk.lw0;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogClickListener
implements DialogInterface.OnClickListener {
    // Selects which click handler this instance forwards to.
    public final int kind;
    /**
     * Holds an ip1 for kind 0 and a Long for kind 1.
     */
    public final Object firstValue;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    /**
     * Holds an Activity for kind 0 and a Long for kind 1.
     */
    public final Object secondValue;
    /**
     * Holds an lw0 for kind 0 and an ln1 for kind 1.
     */
    public final Object handler;

    public DialogClickListener(ip1 firstValue, String firstText, String secondText, String thirdText, Activity secondValue, lw0 handler) {
        this.kind = 0;
        this.firstValue = firstValue;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.secondValue = secondValue;
        this.handler = handler;
    }

    public DialogClickListener(String firstText, String secondText, String thirdText, Long firstValue, Long secondValue, ln1 handler) {
        this.kind = 1;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                fp1.a((ip1) this.firstValue, this.firstText, this.secondText, this.thirdText,
                        (Activity) this.secondValue, (lw0) this.handler, dialogInterface, which);
                return;
            // Only kind 1 can reach here, because the constructors set no other value; the Long
            // and ln1 casts hold because the second constructor stored those types.
            default:
                kn1.a(this.firstText, this.secondText, this.thirdText, (Long) this.firstValue,
                        (Long) this.secondValue, (ln1) this.handler, dialogInterface, which);
                return;
        }
    }
}
