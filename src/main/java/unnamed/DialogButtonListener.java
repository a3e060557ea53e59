/*
 * Dialog button listener that forwards the dialog and the pressed button value to a static method
 * of of0 chosen by id. Ids 0 to 3 expect the stored object to be an of0, and any other id expects
 * an AtomicInteger.
 */
package unnamed;

import ads_mobile_sdk.of0;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Object mObject;
    public final int id;

    public DialogButtonListener(Object obj, int i) {
        this.id = i;
        this.mObject = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final int i2 = this.id;
        final Object object = this.mObject;
        switch (i2) {
            case 0:
                of0.c((of0) object, dialogInterface, i);
                break;
            case 1:
                of0.a((of0) object, dialogInterface, i);
                break;
            case 2:
                of0.b((of0) object, dialogInterface, i);
                break;
            case 3:
                of0.d((of0) object, dialogInterface, i);
                break;
            default:
                // This is the only branch that casts to AtomicInteger, so pairing this id with an
                // of0 object throws ClassCastException.
                of0.a((AtomicInteger) object, dialogInterface, i);
                break;
        }
    }
}
