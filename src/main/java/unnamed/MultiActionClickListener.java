/*
 * Routes a click to one of seventeen screen or dialog handlers, chosen by a fixed action code,
 * passing a target object, an extra object and the clicked view. The target and extra are typed as
 * Object and cast only when the click arrives, so each code dictates their concrete types. For
 * example, code 3 needs an ActivityMain and a TextView, and code 24 needs a
 * FragmentReportByCategory and a Cursor. Some cases call static helpers that take the target as
 * first argument, others call instance methods on it, but both kinds receive the same values.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentContact;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.MenuRecords;

public final class MultiActionClickListener implements View.OnClickListener {
    // Selects which click handler this listener forwards to.
    public final int action;
    /**
     * Second object handed to the handler, most often a Dialog; some codes expect an EditText,
     * TextView, ImageView or Cursor instead.
     */
    public final Object extra;
    /**
     * Receiver of the click, whose class must match the code, for example ActivityPassword for
     * codes 4 and 5.
     */
    public final Object target;

    public MultiActionClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object extra = this.extra;
        Object target = this.target;
        // The codes are sparse: missing values such as 0, 1, 6 or 11 are not rejected but fall to
        // the default branch.
        switch (action) {
            case 2:
                ActivityEditRecords.runErrorOkClick((ActivityEditRecords) target, (Dialog) extra, view);
                return;
            case 3:
                ((ActivityMain) target).showCurrencyPicker((TextView) extra, view);
                return;
            case 4:
                // Codes 4 and 5 share the ActivityPassword target but differ in extra: a Dialog
                // for 4, an EditText for 5.
                ActivityPassword.requestSendPasswordFromClick((ActivityPassword) target, (Dialog) extra, view);
                return;
            case 5:
                ActivityPassword.checkPasswordFromClick((ActivityPassword) target, (EditText) extra, view);
                return;
            case 9:
                ((DialogBackups) target).confirmDeleteAll((Dialog) extra, view);
                return;
            case 10:
                DialogCalendar.onTextViewClick((DialogCalendar) target, (TextView) extra, view);
                return;
            case 12:
                ((DialogShare) target).onLicenseButtonClick((Dialog) extra, view);
                return;
            case 17:
                ((FragmentBudgets) target).saveBudgetAction((Dialog) extra, view);
                return;
            case 18:
                ((FragmentContact) target).openStringsList((EditText) extra, view);
                return;
            case 20:
                FragmentHome.selectAccountDialog((FragmentHome) target, (Dialog) extra, view);
                return;
            case 21:
                FragmentIntro01.dispatchFoundClose((FragmentIntro01) target, (Dialog) extra, view);
                return;
            case 22:
                FragmentIntro03.dispatchStartButtonClick((FragmentIntro03) target, (ImageView) extra, view);
                return;
            case 23:
                ((FragmentMovements) target).onAccountSelectionConfirm((Dialog) extra, view);
                return;
            case 24:
                ((FragmentReportByCategory) target).handleShareDetailClick((Cursor) extra, view);
                return;
            case 26:
                ((FragmentSettings) target).showStringsFromTranslations((EditText) extra, view);
                return;
            case 28:
                MenuRecords.onDialogButtonClick((MenuRecords) target, (Dialog) extra, view);
                return;
            // The default needs a ServerBackupsS3 target and a Dialog extra; any code that lands
            // here with other types fails the cast at click time.
            default:
                ServerBackupsS3.openDeleteBackupsDialog((ServerBackupsS3) target, (Dialog) extra, view);
                return;
        }
    }
}
