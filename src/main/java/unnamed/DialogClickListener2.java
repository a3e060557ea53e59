/*
 * DialogInterface click listener that forwards the dialog and the pressed button's value, together
 * with two stored objects, to one of three static handlers selected by the action code.
 */
package unnamed;

import ads_mobile_sdk.fp1;
import ads_mobile_sdk.ip1;
import ads_mobile_sdk.kn1;
import ads_mobile_sdk.ln1;
import ads_mobile_sdk.lw0;
import ads_mobile_sdk.of0;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * 0 calls fp1.a with first cast to ip1, and 1 calls kn1.a with first cast to ln1, both with
     * second cast to lw0. Any other value calls of0.a with first as of0 and second as a String.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public DialogClickListener2(int i6, Object obj, Object obj2) {
        this.action = i6;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i6) {
        switch (this.action) {
            case 0:
                fp1.a((ip1) this.first, (lw0) this.second, dialogInterface, i6);
                return;
            case 1:
                kn1.a((ln1) this.first, (lw0) this.second, dialogInterface, i6);
                return;
            default:
                of0.a((of0) this.first, (String) this.second, dialogInterface, i6);
                return;
        }
    }
}
