package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentAgenda;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.CustomDialog;

/**
 * A single listener for twenty unrelated click actions; index selects the action and the three
 * stored objects are cast to what it needs.
 */
public final class MultiActionClickHandler implements View.OnClickListener {
    public final int index;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Target and argument types differ per case, so the constructor accepts plain Objects and
     * nothing checks them until the click; a wrong pairing throws ClassCastException in onClick.
     */
    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object second = this.secondArg;
        Object first = this.firstArg;
        Object obj = this.target;
        // The second argument may be a View, Dialog, String, File or ArrayList depending on the
        // case, so keep each creation site in step with its case.
        switch (i) {
            case 0:
                ActivityDailyExpenses4Login.handleSendClick((ActivityDailyExpenses4Login) obj, (EditText) first, (EditText) second, view);
                break;

            case 1:
                ActivityEditCategories.onConfirmDelete((ActivityEditCategories) obj, (Dialog) first, (View) second, view);
                break;

            case 2:
                ActivityEditCategories.onConfirmCopy((ActivityEditCategories) obj, (TextView) first, (Dialog) second, view);
                break;

            case 3:
                ActivityLicenseRegister.sendEmailFromClick((ActivityLicenseRegister) obj, (EditText) first, (Dialog) second, view);
                break;

            case 4:
                ActivityMain.confirmCurrency((ActivityMain) obj, (TextView) first, (Dialog) second, view);
                break;

            case 5:
                CapturePhotos.rotatePhoto((CapturePhotos) obj, (PhotoView) first, (ArrayList) second, view);
                break;

            case 6:
                CustomDialog.onConfirmCategoriesClick((CustomDialog) obj, (String) first, (Dialog) second, view);
                break;

            // In this case the dialog is the target and the DriveV3 instance is the first
            // argument, unlike the other cases.
            case 7:
                DriveV3.onRestoreConfirmed((Dialog) obj, (DriveV3) first, (File) second, view);
                break;

            case 8:
                FragmentAccounts.confirmDelete((FragmentAccounts) obj, (Dialog) first, (View) second, view);
                break;

            // Share and close for the agenda detail both receive the cursor, letting each handler
            // use the result set the detail was built from.
            case 9:
                FragmentAgenda.shareListDetail((FragmentAgenda) obj, (Cursor) first, (String) second, view);
                break;

            case 10:
                FragmentAgenda.closeListDetail((FragmentAgenda) obj, (Cursor) first, (Dialog) second, view);
                break;

            case 11:
                FragmentBudgets.confirmDelete((FragmentBudgets) obj, (View) first, (Dialog) second, view);
                break;

            case 12:
                FragmentBudgets.closeDetailDialog((FragmentBudgets) obj, (Cursor) first, (Dialog) second, view);
                break;

            case 13:
                FragmentCurrencyFormat.onDeleteConfirmed((FragmentCurrencyFormat) obj, (Dialog) first, (View) second, view);
                break;

            case 14:
                FragmentCurrencyFormat.onUpdateAccountsClick((FragmentCurrencyFormat) obj, (String) first, (Dialog) second, view);
                break;

            case 15:
                FragmentFrequentRecords.onConfirmClick((FragmentFrequentRecords) obj, (View) first, (Dialog) second, view);
                break;

            case 16:
                FragmentReportByCategory.onDetailCloseClick((FragmentReportByCategory) obj, (Cursor) first, (Dialog) second, view);
                break;

            case 17:
                FragmentReportByDate.onDetailCloseClick((FragmentReportByDate) obj, (Cursor) first, (Dialog) second, view);
                break;

            case 18:
                SearchBackupsOnDevice.confirmRestore((SearchBackupsOnDevice) obj, (Dialog) first, (String) second, view);
                break;

            default:
                ServerBackupsS3.confirmDeleteBackups((ServerBackupsS3) obj, (Dialog) first, (Dialog) second, view);
                break;
        }
    }

    /**
     * Parameter names do not match the fields' roles; the first is the target, then the first and
     * second arguments.
     */
    public MultiActionClickHandler(Object logo, Object txtMsg, Object im, int i) {
        this.index = i;
        this.target = logo;
        this.firstArg = txtMsg;
        this.secondArg = im;
    }
}
