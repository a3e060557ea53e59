/*
 * Lets the user edit, or copy, one stored movement, loaded by the "id" intent extra, and save it
 * back through Database. onCreate binds the themed views and click listeners, then updateView
 * fills the fields and the id, sign, date, time and transfer fields from the record. Pickers and
 * dialogs update those fields and views, and saveMovement validates the input before writing. The
 * static run* methods let the listener, runnable and callback classes reach the private handlers.
 * Transfers are written with updateTransfer, keyed by their date index, and other movements with
 * writeMovement.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCategoriesSelection;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.models.ModelPhoto;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.EditRecordsCallbacks;
import unnamed.EditRecordsRunnable;
import unnamed.ItemClickDispatcher2;
import unnamed.MultiActionClickListener;
import unnamed.RecordsClickListener;

public class ActivityEditRecords extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_EDIT_RECORDS";

    private ImageView imageCategory;
    private TextView spinnerCategory;

    /**
     * Account chosen for the movement; it is also passed to the category and account list queries.
     */
    private String account;
    private ImageView imageAccount;
    private TextView spinnerAccount;

    private EditText editAmount;
    private EditText editDetail;

    /**
     * Sign of the loaded record; "+" picks the income title and icon, and it filters the
     * categories offered.
     */
    private String sign;
    /**
     * Record id from the intent; updateView sets it to 0 in copy mode before saveMovement passes
     * it to writeMovement.
     */
    private long id;
    private String isoCode;
    private String date;
    private String time;
    /**
     * Date index of the loaded record; transfers are updated by it rather than by id.
     */
    private String dateIdx;
    private String category;
    private String detail;
    private boolean isTransfer;
    private boolean isConfirmed;

    private CardView cardViewPhotos;
    private CapturePhotos capture;
    private CustomDialog customDialog;
    private Database database;
    private Functions functions;

    private BannerManager bannerManager;

    private Theme theme;

    private TextView textDate;
    private TextView textTime;

    // Entry points used by the listener and callback classes of the unnamed package
    public static void runShowKeyboard(ActivityEditRecords records) {
        records.showKeyboard();
    }

    public static void runTransferHintClick12(ActivityEditRecords records, View view) {
        records.onTransferHintClick12(view);
    }

    public static void runCloseClick(ActivityEditRecords records, View view) {
        records.handleCloseClick(view);
    }

    public static void runAccountsClick(ActivityEditRecords records, View view) {
        records.handleAccountsClick(view);
    }

    public static void runCalendarClick(ActivityEditRecords records, View view) {
        records.handleCalendarClick(view);
    }

    public static void runCameraClick(ActivityEditRecords records, View view) {
        records.handleCameraClick(view);
    }

    public static void runTransferHintClick10(ActivityEditRecords records, View view) {
        records.onTransferHintClick10(view);
    }

    public static void runGalleryClick(ActivityEditRecords records, View view) {
        records.handleGalleryClick(view);
    }

    public static void runErrorOkClick(ActivityEditRecords records, Dialog dialog, View view) {
        records.handleErrorOkClick(dialog, view);
    }

    public static void runAccountSelected(ActivityEditRecords records, List list, Dialog dialog, AdapterView view,
            View view1, int i, long l) {
        records.handleAccountSelected(list, dialog, view, view1, i, l);
    }

    public static void runCalculatorResult(ActivityEditRecords records, String s) {
        records.handleCalculatorResult(s);
    }

    public static void runCloseActivity(ActivityEditRecords records) {
        records.closeActivity();
    }

    public static void runCategorySelected(ActivityEditRecords records, ArrayList list, Dialog dialog,
            AdapterView view, View view1, int i, long l) {
        records.handleCategorySelected(list, dialog, view, view1, i, l);
    }

    public static void runCategoriesClick(ActivityEditRecords records, View view) {
        records.handleCategoriesClick(view);
    }

    public static void runSaveButtonClick(ActivityEditRecords records, View view) {
        records.handleSaveButtonClick(view);
    }

    public static void runSaveActionClick(ActivityEditRecords records, View view) {
        records.handleSaveActionClick(view);
    }

    public static void runCalculatorClick(ActivityEditRecords records, View view) {
        records.handleCalculatorClick(view);
    }

    public static void runTransferHintClick11(ActivityEditRecords records, View view) {
        records.onTransferHintClick11(view);
    }

    public static void runTimeSet(ActivityEditRecords records, RadialPickerLayout layout, int i, int i1, int i2) {
        records.handleTimeSet(layout, i, i1, i2);
    }

    public static void runDateSet(ActivityEditRecords records, String s) {
        records.handleDateSet(s);
    }

    public static void runTimeClick(ActivityEditRecords records, View view) {
        records.handleTimeClick(view);
    }

    /**
     * Shared close path with a slide animation; saving closes with a fade animation instead.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * The "picture" column holds several photo names in one string, which Functions.stringToList
     * splits into one ModelPhoto per name.
     */
    private List<ModelPhoto> getPhotos(Cursor cursor) {
        List<String> listPhotos = functions.stringToList(database.getString(cursor, "picture"));
        ArrayList<ModelPhoto> photos = new ArrayList<>();
        for (String name : listPhotos)
            photos.add(new ModelPhoto(name));

        return photos;
    }

    /**
     * When the first selected account is the localized "all" entry, no single account is chosen,
     * so the first listed account is used, or the localized cash name when there are no accounts.
     * Any other value is returned unchanged.
     */
    private String getSelectedAccount() {
        String account = database.getFirstSelectedAccount();
        if (account.equals(getString(R.string.all))) {
            List<String> listAccounts = database.getListAccounts();
            if (!listAccounts.isEmpty())
                return listAccounts.get(0);

            return getString(R.string.cash);
        }

        return account;
    }

    private void handleCameraClick(View v) {
        capture.takePhotoFromCamera();
    }

    private void handleGalleryClick(View v) {
        capture.takePhotoFromGallery();
    }

    private void handleCloseClick(View v) {
        closeActivity();
    }

    private void handleSaveActionClick(View v) {
        saveMovement();
    }

    private void handleCalculatorClick(View v) {
        showDialogCalculator();
    }

    private void handleCategoriesClick(View v) {
        showDialogCategories();
    }

    private void handleAccountsClick(View v) {
        showDialogAccounts();
    }

    private void handleCalendarClick(View v) {
        showDialogCalendar();
    }

    private void handleTimeClick(View v) {
        showDialogTime();
    }

    private void handleSaveButtonClick(View v) {
        saveMovement();
    }

    /**
     * The category list is queried per account, so a category chosen for the old account is
     * cleared back to the placeholder.
     */
    private void handleAccountSelected(List model, Dialog dialogAccounts, AdapterView<?> p, View v, int pos, long id) {
        ModelAccounts modelAccounts = (ModelAccounts) model.get(pos);
        account = modelAccounts.getAccount();
        spinnerAccount.setText(account);
        imageAccount.setImageResource(modelAccounts.getResource());
        resetSpinnerCategory();
        dialogAccounts.dismiss();
    }

    /**
     * An empty result leaves the current amount untouched.
     */
    private void handleCalculatorResult(String value) {
        if (!value.isEmpty()) {
            editAmount.setText(value);
        }
    }

    /**
     * The raw date is kept for saving and the calendar dialog, while the label shows the display
     * form.
     */
    private void handleDateSet(String date) {
        if (!date.isEmpty()) {
            this.date = date;
            textDate.setText(functions.getDateToDisplay(date));
        }
    }

    private void handleCategorySelected(List model, Dialog dialogCategories, AdapterView<?> p, View v, int pos, long id) {
        ModelCategories modelCategories = (ModelCategories) model.get(pos);
        // The edit-text color marks a real choice; resetSpinnerCategory restores the plain text
        // color with the placeholder.
        spinnerCategory.setText(modelCategories.getCategory());
        spinnerCategory.setTextColor(theme.getEditTextColor());
        imageCategory.setImageResource(modelCategories.getResource());
        dialogCategories.dismiss();
    }

    private void handleErrorOkClick(Dialog dialogError, View v) {
        dialogError.dismiss();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        // Helpers must exist before getSelectedAccount, which queries the database and resolves
        // strings.
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_edit_records);
        BackNavigation.register(this, new EditRecordsRunnable(this, 1));
        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.scrollAddRecords));
        capture = new CapturePhotos(this, this);
        database = new Database(this);
        customDialog = new CustomDialog(this);
        functions = new Functions(this);
        account = getSelectedAccount();
        bannerManager = new BannerManager(this, null);

        bannerManager.setBanner(R.string.id_admob_banner_edit_records);

        View v = findViewById(android.R.id.content);
        theme = new Theme(this, v);
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // Theme applies styling to each view and returns it, so most views are looked up through
        // it.
        theme.setLayoutMain(R.id.layoutMain);
        theme.setLayoutMain(R.id.layoutMain);

        theme.setCardView(R.id.cardView1);
        cardViewPhotos = theme.setCardView(R.id.cardView2);

        View imageCalculator = theme.setImageView(R.id.imageCalculator);
        ImageView imageAmount = findViewById(R.id.imageAmount);

        /*ASIGNACION DE RECURSOS A ELEMETOS GRAFICOS*/

        imageAmount.setImageResource(R.drawable.cristal_add_expense);
        imageCategory = findViewById(R.id.imageCategory);
        imageAccount = findViewById(R.id.imageAccount);

        editAmount = theme.setEditText(R.id.editAmount);
        editDetail = theme.setEditText(R.id.editDetail);

        spinnerAccount = theme.setSpinner(R.id.spinnerAccount);
        spinnerCategory = theme.setSpinner(R.id.spinnerCategory);
        textDate = theme.setSpinner(R.id.textDate);
        textTime = theme.setSpinner(R.id.textTime);

        capture.setPhotoViews(v);

        theme.setLayoutLine(R.id.layoutLine1);
        theme.setLayoutLine(R.id.layoutLine2);

        // The income and expense category icons and the second line are hidden, so the sign of a
        // record cannot be changed here.
        theme.setImageView(R.id.imageIncomeCategory).setVisibility(View.GONE);
        theme.setImageView(R.id.imageExpenseCategory).setVisibility(View.GONE);
        findViewById(R.id.layoutLine2).setVisibility(View.GONE);

        /*ASIGNACION DE EVENTOS A ELEMETOS GRAFICOS*/

        theme.setImageView(R.id.imageCamera).setOnClickListener(new RecordsClickListener(this, 1));
        theme.setImageView(R.id.imageGallery).setOnClickListener(new RecordsClickListener(this, 2));

        theme.setActionButton(R.id.actionButtonClose).setOnClickListener(new RecordsClickListener(this, 3));

        View floatingButtonSave = theme.setActionButton(R.id.actionButtonSave);
        floatingButtonSave.setOnClickListener(new RecordsClickListener(this, 4));

        imageCalculator.setOnClickListener(new RecordsClickListener(this, 5));

        spinnerCategory.setOnClickListener(new RecordsClickListener(this, 6));
        spinnerAccount.setOnClickListener(new RecordsClickListener(this, 7));
        textDate.setOnClickListener(new RecordsClickListener(this, 8));
        textTime.setOnClickListener(new RecordsClickListener(this, 9));

        View buttonSave = theme.setButtonSave(R.id.buttonSave);
        buttonSave.setOnClickListener(new RecordsClickListener(this, 0));

        // Preference "button_save": 0 hides the standard save button, 1 (the default) hides the
        // floating one, and any other value leaves both visible.
        int option = functions.getSharedPreferences().getInt("button_save", 1);
        if (option == 0)
            buttonSave.setVisibility(View.INVISIBLE);
        if (option == 1)
            floatingButtonSave.setVisibility(View.INVISIBLE);

        /*ACTUALIZACION DE DATOS E INTERFAZ GRAFICA*/
        updateView();

        Handler handler = new Handler();
        // Runs EditRecordsRunnable after 500 ms, once the layout is shown.
        handler.postDelayed(new EditRecordsRunnable(this, 0), 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.i(TAG, "onActivityResult()");

        // Cancelled results are ignored; 1001 saves the camera photo and 1002 saves the gallery
        // item from the returned intent's data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    capture.savePhotoFromCamera();
                    break;
                case 1002:
                    capture.savePhotoFromGallery(intent.getData());
                    break;
            }
        }
    }

    private void resetSpinnerCategory() {
        imageCategory.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageCategory, theme.getTextColor());
        spinnerCategory.setText(R.string.spinner_category);
        spinnerCategory.setTextColor(theme.getTextColor());
    }

    /**
     * Checks run in order and each failure shows one attention dialog: empty, "0" or any "-" in
     * the amount, e.g. "-5", then the category still showing the placeholder text, then an amount
     * that is not a valid double. The account, category and detail fields are refreshed from the
     * views first.
     */
    private void saveMovement() {
        boolean isValidFields = false;
        String strCategory_0 = getString(R.string.spinner_category);
        String strAmount = editAmount.getText().toString();
        // The time label is converted back to the app's stored time format.
        String strTime = functions.getTimeApp(textTime.getText().toString());

        account = spinnerAccount.getText().toString();
        category = spinnerCategory.getText().toString();
        detail = editDetail.getText().toString();

        // The check is on the raw text, so "12" passes here and "-12" fails.
        if (strAmount.isEmpty() || strAmount.equals("0") || strAmount.contains("-")) {
            customDialog.showDialog(R.string.message_attention_01, "", R.layout.dialog_attention);
        } else {
            if (category.equals(strCategory_0)) {
                customDialog.showDialog(R.string.message_attention_03, "", R.layout.dialog_attention);
            } else {
                if (functions.isNotValidDouble(strAmount)) {
                    String message = getString(R.string.message_attention_46);
                    customDialog.showDialog(R.string.message_attention_01, message, R.layout.dialog_attention);
                } else {
                    isValidFields = true;
                }
            }
        }

        String amount = functions.getFormattedValue(strAmount);

        if (isValidFields) {
            String uniqueDateIdx;
            // Transfers update only amount, detail, date, time and currency via their date index;
            // account and category are not written.
            if (isTransfer) {
                database.updateTransfer(amount, detail, date, strTime, dateIdx, isoCode);
                Log.i(TAG, "update transfer: " + dateIdx);
            } else {
                // A fresh date index is derived from the chosen date and time, and temp photos are
                // saved first so getPhotoNames includes them.
                uniqueDateIdx = database.getUniqueDateIdx(date, strTime);
                capture.saveTempPhotos();
                database.writeMovement((int) id, account, category, amount, sign, detail,
                        date, strTime, uniqueDateIdx, capture.getPhotoNames(), "", isConfirmed, isTransfer);
            }
            functions.toast(R.string.message_toast_01);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
        }
    }

    private void showDialogAccounts() {
        // The list is built with the current account passed in.
        ArrayList<ModelAccounts> model = database.getListRowAccounts(account);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        AdapterAccountsSelection adapter = new AdapterAccountsSelection(this, functions.isTablet(), model);
        listView.setAdapter(adapter);
        // The same dispatcher class serves the category list, told apart by the last argument.
        listView.setOnItemClickListener(new ItemClickDispatcher2(this, model, dialog, 2));
    }

    private void showDialogCalculator() {
        DialogCalculator.newInstance(this, editAmount.getText().toString(), new EditRecordsCallbacks(this))
                .show(getSupportFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    private void showDialogCalendar() {
        DialogCalendar.newInstance(this, date, new EditRecordsCallbacks(this))
                .show(getSupportFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    private void showDialogCategories() {
        String selectedCategory = spinnerCategory.getText().toString();
        // Categories are filtered by the record's sign and current account.
        List<ModelCategories> model = database.getListRowCategories(selectedCategory, sign, account, false);

        if (!model.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = customDialog.setListViewDialog(R.id.listView);

            AdapterCategoriesSelection adapter = new AdapterCategoriesSelection(this, functions.isTablet(), model);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickDispatcher2(this, model, dialog, 1));
        } else {
            // With no category to pick for this sign and account, the user is offered category
            // creation for the account.
            customDialog.showDialogCreateCategories(account);
        }
    }

    /**
     * Shown when no record matches the id; the id is printed so the failing record can be
     * identified.
     */
    private void showDialogError() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_attention, true);
        TextView line1 = customDialog.setTextDialog(R.id.textLine1);
        TextView line2 = customDialog.setTextDialog(R.id.textLine2);

        line1.setText(R.string.message_error_try_again);
        line2.setText("id = " + id);

        Button button = customDialog.setButtonDialog(R.id.buttonOk);
        button.setText(R.string.button_close);
        button.setOnClickListener(new MultiActionClickListener(2, this, dialog));
    }

    /**
     * Transfer hint shown by the three onTransferHint handlers.
     */
    private void showDialogMessage() {
        String message = getString(R.string.message_transfer_02);
        customDialog.showDialog(R.string.message_transfer_01, message, R.layout.dialog_attention);
    }

    private void onTransferHintClick10(View v) {
        showDialogMessage();
    }

    private void onTransferHintClick11(View v) {
        showDialogMessage();
    }

    private void onTransferHintClick12(View v) {
        showDialogMessage();
    }

    /**
     * The stored time is read by fixed positions as "hh:mm am": "09:30 pm" gives hour 9, minute 30
     * and meridiem 1, since any suffix other than "am" counts as pm. updateView must have loaded
     * time first.
     */
    private void showDialogTime() {
        int hourOfDay = functions.strToInt(time.substring(0, 2));
        int minute = functions.strToInt(time.substring(3, 5));
        int meridiem = 0;

        if (!time.substring(6, 8).equals("am"))
            meridiem = 1;

        // Uses the platform fragment manager, unlike the calculator and calendar dialogs.
        TimePickerDialog datePickerDialog = TimePickerDialog.newInstance(new EditRecordsCallbacks(this),
                hourOfDay, minute, functions.is24HoursMode(), meridiem);
        datePickerDialog.show(getFragmentManager(), "dialog_fragment_time");
    }

    /**
     * Seconds are ignored; the meridiem is derived from the hour, and time is stored raw and shown
     * in display form.
     */
    private void handleTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        int amPm = functions.getAmPm(hourOfDay);
        time = functions.getTime(hourOfDay, minute, amPm);
        textTime.setText(functions.getTimeToDisplay(time));
    }

    /**
     * Focus is requested before forcing the soft keyboard open, so input goes to the amount field.
     */
    private void showKeyboard() {
        View view = editAmount.getRootView();
        editAmount.requestFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private void updateView() {
        // "copy_record" makes this a copy: the record is read, then id drops to 0 so the save is
        // not tied to the source id.
        Intent intent = getIntent();
        boolean isCopy = intent.getBooleanExtra("copy_record", false);
        id = intent.getLongExtra("id", 0);
        String sql = "SELECT * FROM table_movements WHERE _id = '" + id + "'";
        Cursor cursor = database.getCursor(sql);

        Log.i(TAG, "id: " + id);

        // An id of 0 or less, or no matching row, leads to the error dialog instead of filling the
        // form.
        if (id > 0 && cursor.moveToFirst()) {
            Currency currency = new Currency(this);
            Log.i(TAG, "sql: " + sql);

            category = database.getString(cursor, "category");
            account = database.getString(cursor, "account");

            double amount = database.getDouble(cursor, "amount");

            sign = database.getString(cursor, "sign");
            detail = database.getString(cursor, "detail");
            date = database.getString(cursor, "date");
            time = database.getString(cursor, "time");
            isoCode = database.getString(cursor, "iso_code");
            dateIdx = database.getString(cursor, "date_idx");
            isTransfer = database.getBoolean(cursor, "transfer");
            isConfirmed = database.getBoolean(cursor, "confirmed");

            // Existing photos are handed to CapturePhotos and loaded before any new ones are
            // added.
            capture.setPhotos(getPhotos(cursor));
            capture.loadPhotos();

            if (isCopy) {
                id = 0;
                TextView textTitle = findViewById(R.id.textTitle);
                // The title only changes in copy mode, choosing income or expense wording by sign.
                int resource = sign.equals("+") ? R.string.dialog_copy_income : R.string.dialog_copy_expense;
                textTitle.setText(resource);
            }

            // Transfers hide the photo card and replace the category, account and date listeners;
            // the time stays editable.
            if (isTransfer) {

                cardViewPhotos.setVisibility(View.GONE);
                spinnerCategory.setOnClickListener(new RecordsClickListener(this, 10));
                spinnerAccount.setOnClickListener(new RecordsClickListener(this, 11));
                textDate.setOnClickListener(new RecordsClickListener(this, 12));
            }

            // Icons are resolved from the stored names, so a renamed or missing category depends
            // on what getCategoryIcon returns.
            int resourceCategory = database.getCategoryIcon(category, sign, account, isTransfer);
            int resourceAccount = database.getAccountIcon(account);

            imageAccount.setImageResource(resourceAccount);
            imageCategory.setImageResource(resourceCategory);

            // Currency rounds the stored double before it is shown for editing.
            editAmount.setText(currency.roundDouble(amount));

            spinnerAccount.setText(account);
            spinnerCategory.setText(category);
            editDetail.setText(detail);
            textDate.setText(functions.getDateToDisplay(date));
            textTime.setText(functions.getTimeToDisplay(time));

            if (sign.equals("+")) {
                ((ImageView) findViewById(R.id.imageAmount)).setImageResource(R.drawable.cristal_add_income);
            }
        } else {
            showDialogError();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "requestCode: " + requestCode);
        // Only request 1003 is handled here; a denial shows the permission dialog for camera
        // request 1001. Empty results are not treated as a denial, so the camera intent is still
        // dispatched.
        if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
                customDialog.showDialogPermission(1001);
            else
                capture.dispatchIntentCamera();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner follows the activity lifecycle: resume here, pause and destroy below before
        // the super calls.
        bannerManager.setResume();
        new SetAnalytics(this);
    }

    @Override
    public void onDestroy() {
        bannerManager.setDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        bannerManager.setPause();
        super.onPause();
    }
}
