package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonOverlayClickListener;

import kotlin.jvm.functions.Function0;

import mic.app.gastosdiarios.activities.ActivityAppCorrupted;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.DialogLicenseNotFound;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.fragments.FragmentAgenda;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentContact;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.models.ModelCell;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;

/**
 * One click listener class for many screens; the action code picks the handler and fixes what
 * target and extra must be.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    // Selects which click handler this listener forwards to.
    public final int action;
    public final Object extra;
    public final Object target;

    /**
     * Target and extra types must match the action chosen, since onClick casts them without
     * checks; a mismatch throws ClassCastException on the click.
     */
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
        switch (action) {
            case 0:
                ActivityAppCorrupted.onButtonClick((ActivityAppCorrupted) target, (Functions) extra, view);
                return;
            case 1:
                ActivityCardViews.onDialogButtonClick((ActivityCardViews) target, (Dialog) extra, view);
                return;
            case 2:
                ActivityEditRecords.onDialogButtonClick((ActivityEditRecords) target, (Dialog) extra, view);
                return;
            case 3:
                ActivityMain.onTextViewClick((ActivityMain) target, (TextView) extra, view);
                return;
            case 4:
                ActivityPassword.onDialogButtonClick((ActivityPassword) target, (Dialog) extra, view);
                return;
            case 5:
                ActivityPassword.onEditTextClick((ActivityPassword) target, (EditText) extra, view);
                return;
            case 6:
                Balloon.a((OnBalloonClickListener) target, (Balloon) extra, view);
                return;
            case 7:
                Balloon.o((OnBalloonOverlayClickListener) target, (Balloon) extra, view);
                return;
            case 8:
                CapturePhotos.onDialogButtonClick((CapturePhotos) target, (Dialog) extra, view);
                return;
            case 9:
                DialogBackups.onDialogButtonClick((DialogBackups) target, (Dialog) extra, view);
                return;
            case 10:
                DialogCalendar.onTextViewClick((DialogCalendar) target, (TextView) extra, view);
                return;
            // Here the argument order is reversed: the target is the Dialog and the extra is the
            // callback to run.
            case 11:
                DialogLicenseNotFound.onDialogButtonClick((Dialog) target, (Function0) extra, view);
                return;
            case 12:
                DialogShare.onDialogButtonClick((DialogShare) target, (Dialog) extra, view);
                return;
            case 13:
                DriveV3.onDialogButtonClick((DriveV3) target, (Dialog) extra, view);
                return;
            // Here too the Dialog is the target and the DropboxV7 instance is the extra.
            case 14:
                DropboxV7.onDialogButtonClick((Dialog) target, (DropboxV7) extra, view);
                return;
            case 15:
                FragmentAgenda.onCellClick((FragmentAgenda) target, (ModelCell) extra, view);
                return;
            case 16:
                FragmentAgenda.onTextClick((FragmentAgenda) target, (String) extra, view);
                return;
            case 17:
                FragmentBudgets.onDialogButtonClick((FragmentBudgets) target, (Dialog) extra, view);
                return;
            case 18:
                FragmentContact.onEditTextClick((FragmentContact) target, (EditText) extra, view);
                return;
            // The target is a Cursor, not a fragment, so the handler works from the captured row
            // rather than the fragment.
            case 19:
                FragmentFrequentRecords.onDialogButtonClick((Cursor) target, (Dialog) extra, view);
                return;
            case 20:
                FragmentHome.onDialogButtonClick((FragmentHome) target, (Dialog) extra, view);
                return;
            case 21:
                FragmentIntro01.onDialogButtonClick((FragmentIntro01) target, (Dialog) extra, view);
                return;
            case 22:
                FragmentIntro03.onImageClick((FragmentIntro03) target, (ImageView) extra, view);
                return;
            case 23:
                FragmentMovements.onDialogButtonClick((FragmentMovements) target, (Dialog) extra, view);
                return;
            case 24:
                FragmentReportByCategory.onCursorItemClick((FragmentReportByCategory) target, (Cursor) extra, view);
                return;
            case 25:
                FragmentReportByDate.onCursorItemClick((FragmentReportByDate) target, (Cursor) extra, view);
                return;
            case 26:
                FragmentSettings.onEditTextClick((FragmentSettings) target, (EditText) extra, view);
                return;
            case 27:
                MaterialTimePicker.E((MaterialTimePicker) target, (ViewGroup) extra, view);
                return;
            case 28:
                MenuRecords.onDialogButtonClick((MenuRecords) target, (Dialog) extra, view);
                return;
            // Every action above 28, and any negative value, runs the ServerBackupsS3 handler.
            default:
                ServerBackupsS3.onDialogButtonClick((ServerBackupsS3) target, (Dialog) extra, view);
                return;
        }
    }
}
