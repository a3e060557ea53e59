/*
 * Routes dialog clicks from license registration, the main activity, custom dialogs, agenda,
 * budgets, frequent records, the category report, and device and server backups through one
 * listener class. Every handler also receives the clicked view as its last argument.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios.fragments.FragmentAgenda;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.CustomDialog;

/**
 * A single listener for many unrelated click actions; index selects the action and the three
 * stored objects are cast to what it needs.
 */
public final class MultiActionClickHandler implements View.OnClickListener {
    /**
     * Only 3, 4, 6, 9, 10, 11, 12, 15, 16 and 18 have their own case. Every other value, including
     * the gaps between them, runs the server backup deletion.
     */
    public final int index;
    /**
     * The object that owns the handler; its type is fixed by index, for example a FragmentAgenda
     * for 9 and 10.
     */
    public final Object target;
    /**
     * First extra argument: an EditText, TextView, String, Cursor, View or Dialog, depending on
     * the case.
     */
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object second = this.secondArg;
        Object first = this.firstArg;
        Object obj = this.target;
        // The second argument may be a View, Dialog or String depending on the case, so keep each creation site in step with its case.
        switch (i) {
            // Cases 3, 18 and the default call static methods with the target as the first
            // argument. The other cases call instance methods on the target.
            case 3:
                ActivityLicenseRegister.sendEmailFromClick((ActivityLicenseRegister) obj, (EditText) first, (Dialog) second, view);
                break;

            case 4:
                ((ActivityMain) obj).confirmCurrency((TextView) first, (Dialog) second, view);
                break;

            case 6:
                ((CustomDialog) obj).createCategoriesOnClick((String) first, (Dialog) second, view);
                break;

            case 9:
                ((FragmentAgenda) obj).handleShareListDetail((Cursor) first, (String) second, view);
                break;

            case 10:
                ((FragmentAgenda) obj).handleCloseListDetail((Cursor) first, (Dialog) second, view);
                break;

            case 11:
                ((FragmentBudgets) obj).confirmDeleteClick((View) first, (Dialog) second, view);
                break;

            case 12:
                ((FragmentBudgets) obj).closeDetailAction((Cursor) first, (Dialog) second, view);
                break;

            case 15:
                ((FragmentFrequentRecords) obj).confirmDelete((View) first, (Dialog) second, view);
                break;

            case 16:
                ((FragmentReportByCategory) obj).handleDetailCloseClick((Cursor) first, (Dialog) second, view);
                break;

            // The argument order here differs from most cases: the Dialog comes first and the
            // String second.
            case 18:
                SearchBackupsOnDevice.confirmRestore((SearchBackupsOnDevice) obj, (Dialog) first, (String) second, view);
                break;

            default:
                ServerBackupsS3.confirmDeleteBackups((ServerBackupsS3) obj, (Dialog) first, (Dialog) second, view);
                break;
        }
    }

    /**
     * The three objects are stored in order as target, first argument and second argument.
     */
    public MultiActionClickHandler(Object logo, Object txtMsg, Object im, int i) {
        this.index = i;
        this.target = logo;
        this.firstArg = txtMsg;
        this.secondArg = im;
    }
}
