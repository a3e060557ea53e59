/*
 * A single View.OnClickListener type serves two fragment dialogs. Each constructor fixes id and
 * fills the same generic fields with its own arguments, and onClick casts them back and forwards
 * them, plus the clicked view, to a static handler on the fragment. The first constructor serves
 * FragmentFrequentRecords with a ListView, a Button and two TextViews, and the second serves
 * FragmentTransfer with an EditText and four strings. The casts in onClick must mirror the field
 * assignments in the matching constructor.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentTransfer;

public final class DialogClickListener4 implements View.OnClickListener {

    public final int id;
    /**
     * mObject2 to mObject4 hold TextViews and a Button when id is 0, and Strings when id is 1;
     * what they mean depends entirely on which constructor ran.
     */
    public final Object mObject2;
    public final Object mObject3;
    public final Object mObject4;
    public final Fragment mFragment;
    public final String mString5;
    public final Dialog mDialog;
    public final View mView1;

    /**
     * Sets id 0. ham goes into mView1, butn into mObject4, and tvEr and tvNr into mObject2 and
     * mObject3, which is the order that case 0 casts them back in.
     */
    public DialogClickListener4(FragmentFrequentRecords fragmentFrequentRecords, String str, ListView ham, Button butn,
                                TextView tvEr, TextView tvNr, Dialog dla) {
        this.id = 0;
        this.mView1 = ham;
        this.mString5 = str;
        this.mFragment = fragmentFrequentRecords;
        this.mDialog = dla;
        this.mObject2 = tvEr;
        this.mObject3 = tvNr;
        this.mObject4 = butn;
    }

    /**
     * Sets id 1. et goes into mView1, str into mString5, and str2 to str4 into mObject2 to
     * mObject4, the order the default branch expects.
     */
    public DialogClickListener4(FragmentTransfer fragmentTransfer, Dialog dial, EditText et, String str, String str2,
                                String str3, String str4) {
        this.id = 1;
        this.mFragment = fragmentTransfer;
        this.mDialog = dial;
        this.mView1 = et;
        this.mString5 = str;
        this.mObject2 = str2;
        this.mObject3 = str3;
        this.mObject4 = str4;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        final Object object4 = this.mObject4;
        final Object object3 = this.mObject3;
        final Object object2 = this.mObject2;
        final View view1 = this.mView1;
        final Fragment fragment = this.mFragment;
        switch (i) {
            case 0:
                FragmentFrequentRecords.onDialogButtonClick((FragmentFrequentRecords) fragment, this.mString5, (ListView) view1, (Button) object4,
                        (TextView) object2, (TextView) object3, this.mDialog, view);
                break;
            // id is final and only ever set to 0 or 1, so reaching this branch always means the
            // FragmentTransfer constructor ran.
            default:
                FragmentTransfer.onTransferDialogClick((FragmentTransfer) fragment, this.mDialog, (EditText) view1, this.mString5,
                        (String) object2, (String) object3, (String) object4, view);
                break;
        }
    }
}
