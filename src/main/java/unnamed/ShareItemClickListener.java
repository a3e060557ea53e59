/*
 * Item-click listener for share dialogs that forwards each click, together with the stored
 * DialogShare, item list and Dialog, to one of two static DialogShare handlers chosen by mode.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mic.app.gastosdiarios.dialogs.DialogShare;

public final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final DialogShare dialogShare;
    public final ArrayList items;
    public final Dialog dialog;

    /**
     * The list is stored by reference, so changes the caller makes to it later are visible to the
     * handler when a click arrives.
     */
    public ShareItemClickListener(DialogShare dialogShare, ArrayList arrayList, Dialog dialog, int i) {
        this.mode = i;
        this.dialogShare = dialogShare;
        this.items = arrayList;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        ArrayList arrayList = this.items;
        DialogShare dialogShare = this.dialogShare;
        switch (mode) {
            case 0:
                DialogShare.onShareWaySelected(dialogShare, arrayList, dialog, adapterView, view, position, id);
                return;
            // Any mode other than 0 routes to onFormatSelected.
            default:
                DialogShare.onFormatSelected(dialogShare, arrayList, dialog, adapterView, view, position, id);
                return;
        }
    }
}
