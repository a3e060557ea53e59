/*
 * Builds the screen for entering one income record (amount, detail, account, category, date, time
 * and optional photos) and writes it to the database with a "+" sign. onAttach keeps the host
 * activity and context, and onCreateView wires themed views to click handlers. Those handlers open
 * dialogs whose callbacks update the fields and the date and time state. A save can start from
 * this fragment's button or from the host ActivityAddRecords through the callback handed to it.
 * saveMovement validates, writes, animates the card out and back in, then clears the fields, with
 * isSaving blocking repeat saves until that reset runs. On resume, a category created or deleted
 * on the edit-categories screen is picked up through shared preferences.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterCategoriesSelection;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

public class FragmentAddIncome extends Fragment {

    private static final String TAG = "FRAGMENT_ADD_INCOME";

    private CardView cardView;
    private CapturePhotos capture;
    private CustomDialog customDialog;
    private Functions functions;
    private Database database;
    private SetAnalytics analytics;
    private SharedPreferences preferences;
    private Theme theme;
    private Context context;
    private Activity activity;

    private EditText editDetail, editAmount;
    private ImageView imageAccount, imageCategory;
    private TextView textTime, textDate, spinnerAccount, spinnerCategory;
    private RelativeLayout layoutAmount, layoutAccount, layoutCategory;

    /**
     * currentDate holds the record date in the form returned by functions.getDate. account is the
     * name used for database lookups and for the empty-account check, and it is kept in step with
     * the account spinner text.
     */
    private String currentDate, account;
    /**
     * isFirstOpen lets the date and time be set to "now" only once per fragment instance, so a
     * later onCreateView on the same instance keeps what the user picked.
     */
    private boolean isSaving = false, isFirstOpen = true;
    /**
     * hour, minute and amPm seed the time picker and build the displayed time through
     * functions.getTime.
     */
    private int hour, minute, amPm;

    /**
     * Milliseconds. This value is both the roll-out duration and the delay before the roll-in, so
     * the second animation starts as the first ends.
     */
    private static final int SAVE_ANIMATION_DELAY = 180;
    private static final int SHAKE_ANIMATION_DELAY = 1500;


    @Override
    public void onAttach(Context newContext) {
        super.onAttach(newContext);
        // The context is cast to Activity here; onCreateView later casts the same object to
        // ActivityAddRecords.
        activity = (Activity) newContext;
        context = newContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View view = inflater.inflate(R.layout.fragment_add_records, container, false);

        // Classes
        capture = new CapturePhotos(context, this);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        functions = new Functions(context);
        theme = new Theme(context, view);
        // Resolved before the views so setAccount below can show it together with its icon from
        // the database.
        account = getSelectedAccount();
        preferences = functions.getSharedPreferences();

        // Views
        theme.setLayoutMain(R.id.layoutMain);

        cardView = theme.setCardView(R.id.cardView1);
        theme.setCardView(R.id.cardView2);

        layoutAmount = view.findViewById(R.id.layoutAmount);
        layoutAccount = view.findViewById(R.id.layoutAccount);
        layoutCategory = view.findViewById(R.id.layoutCategory);
        View buttonCalculator = theme.setImageView(R.id.imageCalculator);

        ImageView imageAmount = view.findViewById(R.id.imageAmount);
        imageAmount.setImageResource(R.drawable.cristal_add_income);
        imageCategory = view.findViewById(R.id.imageCategory);
        imageAccount = view.findViewById(R.id.imageAccount);

        editAmount = theme.setEditText(R.id.editAmount);
        editDetail = theme.setEditText(R.id.editDetail);
        spinnerAccount = theme.setSpinner(R.id.spinnerAccount);
        spinnerCategory = theme.setSpinner(R.id.spinnerCategory);
        textDate = theme.setSpinner(R.id.textDate);
        textTime = theme.setSpinner(R.id.textTime);

        theme.setLayoutLine(R.id.layoutLine1);
        theme.setLayoutLine(R.id.layoutLine2);

        capture.setPhotoViews(view);

        // setAccount also resets the category, because the category lists are looked up per
        // account.
        setAccount(account, database.getAccountIcon(account));

        if (isFirstOpen) {
            isFirstOpen = false;
            currentDate = functions.getDate();
            hour = functions.getHour();
            minute = functions.getMinute();
            amPm = functions.getAmPm();
        }

        // The date and time are rendered from the fields, whether they were just set to now or
        // kept from an earlier view.
        textDate.setText(functions.getDateToDisplay(currentDate));
        textTime.setText(functions.getTimeToDisplay(functions.getTime(hour, minute, amPm)));

        // Events
        buttonCalculator.setOnClickListener(this::handleCalculatorClick);
        spinnerCategory.setOnClickListener(this::handleCategoryClick);
        spinnerAccount.setOnClickListener(this::handleAccountClick);
        textDate.setOnClickListener(this::handleDateClick);
        textTime.setOnClickListener(this::handleTimeClick);
        theme.setImageView(R.id.imageCamera).setOnClickListener(this::handleCameraClick);
        theme.setImageView(R.id.imageGallery).setOnClickListener(this::handleGalleryClick);
        theme.setImageView(R.id.imageExpenseCategory).setVisibility(View.GONE);
        theme.setImageView(R.id.imageIncomeCategory).setOnClickListener(this::handleEditCategoriesClick);

        View buttonSave = theme.setButtonSave(R.id.buttonSave);
        buttonSave.setOnClickListener(this::handleSaveClick);

        ((ActivityAddRecords) activity).setSaveIncome(this::saveMovement);

        // A stored "button_save" of 0 hides the button. INVISIBLE keeps its layout space, and
        // saving stays possible through the callback given to the host activity.
        if (preferences.getInt("button_save", 1) == 0) {
            buttonSave.setVisibility(View.INVISIBLE);
        }

        // Request focus
        new Handler().postDelayed(this::showKeyboard, 250);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ActivityEditCategories, so a category
        // made there fills the spinner.
        updateCategoryNew();
        // saveMovement reads this field for its tracking call, and it is created anew on each
        // resume.
        analytics = new SetAnalytics(context);

        // The amount field takes focus only when the stored pager_index is 0.
        if (preferences.getInt("pager_index", 0) == 0) {
            editAmount.requestFocus();
        }
    }



    //-------------> Listener Events <---------------//

    private void handleCalculatorClick(View v) {
        showDialogCalculator();
    }

    private void handleCategoryClick(View v) {
        showDialogCategories();
    }

    private void handleAccountClick(View v) {
        showDialogAccounts();
    }

    private void handleDateClick(View v) {
        showDialogCalendar();
    }

    private void handleTimeClick(View v) {
        showDialogTime();
    }

    private void handleCameraClick(View v) {
        capture.takePhotoFromCamera();
    }

    private void handleGalleryClick(View v) {
        capture.takePhotoFromGallery();
    }

    private void handleEditCategoriesClick(View v) {
        startActivityEditCategories();
    }

    private void handleSaveClick(View v) {
        saveMovement();
    }

    private void handleCalculatorResult(String total) {
        // An empty calculator result leaves the amount untouched.
        if (!total.isEmpty()) {
            editAmount.setText(total);
        }
    }

    private void handleDateSet(String date) {
        // An empty date from the calendar keeps the previous currentDate.
        if (!date.isEmpty()) {
            currentDate = date;
            textDate.setText(functions.getDateToDisplay(date));
        }
    }

    /**
     * The picker's seconds are ignored. amPm is derived from the returned hour through
     * functions.getAmPm before the display text is rebuilt.
     */
    private void handleTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int seconds) {
        this.hour = hour;
        this.minute = minute;
        amPm = functions.getAmPm(hour);
        textTime.setText(functions.getTimeToDisplay(functions.getTime(this.hour, this.minute, amPm)));
    }

    /**
     * Runs after the roll-out delay. It plays the roll-in and clears the form, and that reset is
     * what releases isSaving.
     */
    private void handleSaveAnimationStart(Techniques animation) {
        YoYo.with(animation).duration(SAVE_ANIMATION_DELAY).playOn(cardView);
        resetViews();
    }



    //-------------> Custom jobs <---------------//

    private void resetSpinnerCategory() {
        // The placeholder text set here is what saveMovement compares against to detect that no
        // category is chosen.
        imageCategory.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageCategory, theme.getTextColor());
        spinnerCategory.setText(R.string.spinner_category);
        spinnerCategory.setTextColor(theme.getTextColor());
    }

    private void resetViews() {
        // Reset spinners and text fields
        editAmount.setText("");
        editDetail.setText("");
        resetSpinnerCategory();
        // The account field is not cleared, so the next record defaults to the same account.
        spinnerAccount.setText(account);
        capture.clearPhotos();
        isSaving = false;
    }

    /**
     * Checks run in a fixed order: amount, then category, then account, then number format, and
     * only the first failure is reported. For example, "0" or "-5" shakes the amount row. "0.0"
     * passes the first check and depends on the later ones. A call while isSaving is true does
     * nothing.
     */
    private void saveMovement() {
        if (!isSaving) {
            String amount = editAmount.getText().toString();
            String spinner = spinnerCategory.getText().toString();
            String category = context.getString(R.string.spinner_category);

            // Check is it possible to save the record
            if (amount.isEmpty() || amount.equals("0") || amount.contains("-")) {
                startAnimationAmount();
            } else if (spinner.equals(category)) {
                startAnimationCategory();
            } else if (account.isEmpty()) {
                startAnimationAccount();
            } else if (functions.isNotValidDouble(amount)) {
                String message = context.getString(R.string.message_attention_46);
                customDialog.showDialog(R.string.message_attention_01, message, R.layout.dialog_attention);
            } else {
                // Set before the write, so a second trigger during the roughly 180 ms animation is
                // ignored until resetViews runs.
                isSaving = true;

                // The time is taken back from the displayed text and converted with getTimeApp, so
                // it matches what the user sees.
                String myTime = functions.getTimeApp(textTime.getText().toString());
                // The database derives a unique date key from the record's date and time.
                String uniqueDate = database.getUniqueDateIdx(currentDate, myTime);

                // Temporary photos are saved before capture.getPhotoNames supplies their names to
                // the write.
                capture.saveTempPhotos();

                // Save Into Data Base
                database.writeMovement(
                        0,
                        spinnerAccount.getText().toString(),
                        spinnerCategory.getText().toString(),
                        functions.getFormattedValue(amount),
                        "+",
                        editDetail.getText().toString(),
                        currentDate,
                        myTime,
                        uniqueDate,
                        capture.getPhotoNames(),
                        "",
                        true,
                        false);

                // Refocuses the amount field for the next entry.
                showKeyboard();

                functions.toast(R.string.message_toast_01);

                // The form reset happens inside the delayed step this starts, not here.
                startAnimationSave();
                analytics.setTracker("new_record", "income");
            }
        }
    }

    /**
     * Only the views change here, not the account field. showDialogAccounts updates the field
     * itself before calling this.
     */
    private void setAccount(String account, int resID) {
        imageAccount.setImageResource(resID);
        spinnerAccount.setText(account);
        // Categories depend on the selected account
        resetSpinnerCategory();
    }

    private void showDialogAccounts() {
        // The current account is passed along with the request for the account list.
        List<ModelAccounts> list = database.getListRowAccounts(this.account);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), list);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((p, v, pos, id) -> {

            ModelAccounts item = list.get(pos);
            // Updated before setAccount so a later category dialog queries the newly chosen
            // account.
            account = item.getAccount();
            setAccount(item.getAccount(), item.getResource());
            dialog.dismiss();

        });
    }

    private void showDialogCalculator() {
        // Get previous value
        String previous = editAmount.getText().toString();
        // The current amount text is handed to the calculator as its starting value.
        DialogCalculator.newInstance(context, previous, this::handleCalculatorResult).
                show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    private void showDialogCalendar() {
        // Show calendar
        DialogCalendar.newInstance(context, currentDate, this::handleDateSet).
                show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    private void showDialogCategories() {
        String category = spinnerCategory.getText().toString();
        // Item list categories
        List<ModelCategories> list = database.getListRowCategories(category, "+", this.account, false);

        // With no income categories for this account, a prompt to create categories is shown
        // instead of an empty list.
        if (!list.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = customDialog.setListViewDialog(R.id.listView);
            AdapterCategoriesSelection adapter = new AdapterCategoriesSelection(context, functions.isTablet(), list);

            listView.setAdapter(adapter);

            listView.setOnItemClickListener((p, v, pos, id) -> {

                ModelCategories item = list.get(pos);
                imageCategory.setImageResource(item.getResource());
                spinnerCategory.setText(item.getCategory());
                // Switching from the theme text color to the edit-text color marks a real choice,
                // as opposed to the placeholder.
                spinnerCategory.setTextColor(theme.getEditTextColor());
                dialog.dismiss();

            });
        } else {
            // Show button create categories
            customDialog.showDialogCreateCategories(this.account);
        }
    }

    private void showDialogTime() {
        // The picker is seeded from the stored hour, minute and amPm, along with the 24-hour
        // setting from functions.
        TimePickerDialog.newInstance(this::handleTimeSet, hour, minute, functions.is24HoursMode(), amPm).
                show(activity.getFragmentManager(), "dialog_fragment_time");
    }

    /**
     * Called 250 ms after the view is created and again after each save. It focuses the amount
     * field and asks the input method service to show the keyboard.
     */
    public void showKeyboard() {
        View view = editAmount.getRootView();
        editAmount.requestFocus();

        if (view != null) {
            InputMethodManager service = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service != null) {
                //noinspection deprecation
                service.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    private void startActivityEditCategories() {
        // Three preference values are written before the edit-categories screen launches. On
        // return, onResume runs updateCategoryNew.
        PreferenceHelper.putBooleanPref(preferences, "hide_tab_layout", true);
        PreferenceHelper.putIntPref(preferences, "fragment_categories_list", 0);
        preferences.edit().putBoolean("activity_add_records", true).apply();
        // Start activity edit categories
        Intent intent = new Intent(activity, ActivityEditCategories.class);
        startActivity(intent);
        // Animation transition
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /**
     * Each validation failure shakes the offending row for 1500 ms and shows a matching toast.
     */
    private void startAnimationAccount() {
        YoYo.with(Techniques.Shake).duration(SHAKE_ANIMATION_DELAY).playOn(layoutAccount);
        functions.toast(R.string.message_attention_24);
    }

    private void startAnimationAmount() {
        YoYo.with(Techniques.Shake).duration(SHAKE_ANIMATION_DELAY).playOn(layoutAmount);
        functions.toast(R.string.message_attention_01);
    }

    private void startAnimationCategory() {
        YoYo.with(Techniques.Shake).duration(SHAKE_ANIMATION_DELAY).playOn(layoutCategory);
        functions.toast(R.string.message_attention_11);
    }

    private void startAnimationSave() {
        YoYo.with(Techniques.RollOut).duration(SAVE_ANIMATION_DELAY).playOn(cardView);

        // A main-looper handler runs the roll-in and reset on the UI thread once the roll-out time
        // has passed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> handleSaveAnimationStart(Techniques.RollIn), SAVE_ANIMATION_DELAY);

    }

    private void updateCategoryNew() {
        //For new category created
        String category = preferences.getString("new_category", "");
        // An empty value means nothing changed. The value "delete_category" clears the spinner.
        // Any other value is taken as a new category name along with its stored icon.
        if (!category.isEmpty()) {
            if (category.equals("delete_category")) {
                resetSpinnerCategory();
            } else {
                updateIcon();
                spinnerCategory.setText(category);
                spinnerCategory.setTextColor(theme.getEditTextColor());
            }
        }

        // Both keys are reset after reading, so a given change is applied on only one resume.
        PreferenceHelper.putIntPref(preferences, "icon_category", R.drawable.category_empty);
        ProtoAndPrefsUtils.putStringPref(preferences, "new_category", "");
    }

    private void updateIcon() {
        try {
            // A missing key falls back to cat_symbol_10. A stored id that no longer names a
            // drawable throws NotFoundException, which the catch answers with the same fallback.
            int category = preferences.getInt("icon_category", R.drawable.cat_symbol_10);
            imageCategory.setImageResource(category);
        } catch (Resources.NotFoundException e) {
            imageCategory.setImageResource(R.drawable.cat_symbol_10);
            Log.i(TAG, "Error: " + e.getMessage());
        }
    }


    /**
     * If the first selected account equals the localized "all" string, the first account in the
     * list is used instead. If that list is empty, the localized "cash" string is used, so the
     * field is never the "all" value.
     */
    private String getSelectedAccount() {
        String account = database.getFirstSelectedAccount();
        if (account.equals(context.getString(R.string.all))) {
            List<String> list= database.getListAccounts();
            account = list.isEmpty() ? context.getString(R.string.cash) : list.get(0);
        }
        return account;
    }

}
