package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.skydoves.balloon.Balloon;

import java.util.ArrayList;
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
import mic.app.gastosdiarios.taptargetview.TapTarget;
import mic.app.gastosdiarios.taptargetview.TapTargetView;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

/**
 * Form for entering one expense record. The host activity must implement OnToolTipListener and be
 * an ActivityAddRecords, because the fragment casts to both.
 */
public class FragmentAddExpense extends Fragment {

    private static final String TAG = "FRAGMENT_ADD_EXPENSE";

    /**
     * Tooltip ids passed to OnToolTipListener.show so the activity can tell which tour step to
     * draw.
     */
    public static final int TOOLTIP_EXIT = 1;
    public static final int TOOLTIP_REMEMBER = 2;

    /**
     * Used for both halves of the save animation and as the delay between them, so roll-out
     * finishes before roll-in starts.
     */
    private static final int SAVE_ANIMATION_DELAY = 180;
    private static final int SHAKE_ANIMATION_DELAY = 1500;

    private Functions functions;
    private Database database;
    private CapturePhotos capture;
    private SetAnalytics analytics;

    private Activity activity;
    private Context context;
    private SharedPreferences preferences;
    private OnToolTipListener toolTipListener;

    private CustomDialog customDialog;
    private Theme theme;
    private Button buttonSave;

    private TextView spinnerCategory, spinnerAccount;
    private TextView textDate, textTime;
    private CardView cardView;
    private ImageView imageCategory, imageAccount;
    private EditText editAmount;
    private EditText editDetail;
    private RelativeLayout layoutAmount, layoutAccount, layoutCategory;

    private String account;
    private String currentDate;
    private int hour, minute, amPm;

    /**
     * Set once validation passes in saveMovement and cleared only in resetViews, which runs after
     * the roll-out delay. Saves that arrive in between are dropped.
     */
    private boolean isSaving = false;
    private boolean isOnTour = false;
    private boolean isShownCategory = false;
    /**
     * Keeps date and time across view recreation. Only the first onCreateView reads the clock, and
     * later inflations reuse the stored values.
     */
    private boolean isFirstOpen = true;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Stores the context as an Activity. Any host that is not an Activity fails here with a
        // ClassCastException.
        activity = (Activity) context;
        this.context = context;

        try {

            toolTipListener = (OnToolTipListener) activity;

        } catch (ClassCastException e) {

            // Rethrows with only the activity's toString as the message, so the missing interface
            // name has to be inferred from the stack trace.
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_records, container, false);

        // Open methods of classes
        capture = new CapturePhotos(context, this);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        functions = new Functions(context);
        theme = new Theme(context, v);
        // Must run after database is created, since getSelectedAccount queries it.
        account = getSelectedAccount();
        preferences = functions.getSharedPreferences();

        theme.setLayoutMain(R.id.layoutMain);

        // initialize CardView
        cardView = theme.setCardView(R.id.cardView1);
        theme.setCardView(R.id.cardView2);

        layoutAmount = v.findViewById(R.id.layoutAmount);
        layoutAccount = v.findViewById(R.id.layoutAccount);
        layoutCategory = v.findViewById(R.id.layoutCategory);

        // initialize ImageView
        final View imageCalculator = theme.setImageView(R.id.imageCalculator);
        ImageView imageAmount = v.findViewById(R.id.imageAmount);
        imageAmount.setImageResource(R.drawable.cristal_add_expense);
        imageCategory = v.findViewById(R.id.imageCategory);
        imageAccount = v.findViewById(R.id.imageAccount);

        // initialize TextView
        editAmount = theme.setEditText(R.id.editAmount);
        editDetail = theme.setEditText(R.id.editDetail);
        spinnerAccount = theme.setSpinner(R.id.spinnerAccount);
        spinnerCategory = theme.setSpinner(R.id.spinnerCategory);
        textDate = theme.setSpinner(R.id.textDate);
        textTime = theme.setSpinner(R.id.textTime);

        // initialize View
        theme.setLayoutLine(R.id.layoutLine1);
        theme.setLayoutLine(R.id.layoutLine2);

        // initialize photos
        capture.setPhotoViews(v);

        // initialize spinner Account
        setAccount(account, database.getAccountIcon(account));

        // initialize variables
        if (isFirstOpen) {

            isFirstOpen = false;
            currentDate = functions.getDate();
            hour = functions.getHour();
            minute = functions.getMinute();
            amPm = functions.getAmPm();
        }

        // Reads currentDate, hour, minute and amPm, which must already be set, either just now or
        // by an earlier inflation.
        textDate.setText(functions.getDateToDisplay(currentDate));
        textTime.setText(functions.getTimeToDisplay(functions.getTime(hour, minute, amPm)));

        // if the tutorial is active...
        isOnTour = preferences.getBoolean("tour_add_expense", false);

        // Set OnClickListeners
        imageCalculator.setOnClickListener(v1 -> openCalculator(v1));
        spinnerCategory.setOnClickListener(v12 -> openCategories(v12));
        spinnerAccount.setOnClickListener(v13 -> openAccounts(v13));
        textDate.setOnClickListener(v14 -> openCalendar(v14));
        textTime.setOnClickListener(v15 -> openTimePicker(v15));
        theme.setImageView(R.id.imageCamera).setOnClickListener(v16 -> openCamera(v16));
        theme.setImageView(R.id.imageGallery).setOnClickListener(v17 -> openGallery(v17));

        // add categories
        theme.setImageView(R.id.imageIncomeCategory).setVisibility(View.GONE);
        theme.setImageView(R.id.imageExpenseCategory).setOnClickListener(v18 -> openEditCategories(v18));

        // set OnClickListener for Buttons
        buttonSave = theme.setButtonSave(R.id.buttonSave);
        buttonSave.setOnClickListener(v19 -> onSaveFromButton(v19));

        // Let ActivityAddRecords trigger saving
        ((ActivityAddRecords) activity).setSaveExpense(this::saveMovement);

        // A stored value of 0 hides the Save button, leaving saving to the activity callback. It
        // uses INVISIBLE rather than GONE, so the layout space is kept.
        if (preferences.getInt("button_save", 1) == 0)
            buttonSave.setVisibility(View.INVISIBLE);

        // Show the keyboard shortly after the view is created
        new Handler().postDelayed(this::showKeyboard, 250);

        // Start Tutorial for new user
        setTour();

        return v;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Picks up a category created or deleted in ActivityEditCategories, which returns here and
        // triggers onResume.
        updateCategoryNew();
        analytics = new SetAnalytics(context);

        // Pager page 1 is taken to be this expense page; only then is focus moved to the amount
        // field.
        if (preferences.getInt("pager_index", 0) == 1)
            editAmount.requestFocus();
    }

    /*
     * return the first selected account
     * or the first account when all are selected
     * */
    private String getSelectedAccount() {

        String firstAccount = database.getFirstSelectedAccount();

        // When the stored selection is the "all" marker, a single concrete account is picked: the
        // first in the list, or the cash label if the list is empty.
        if (firstAccount.equals(context.getString(R.string.all))) {

            List<String> list = database.getListAccounts();

            return (!list.isEmpty())
                    ? list.get(0)
                    : context.getString(R.string.cash);

        } else return firstAccount;
    }

    /*
     * Update icons and texts for Categories
     * from preferences
     * */
    private void updateCategoryNew() {

        // The value acts as a one-shot message. Empty means nothing changed, "delete_category"
        // means clear the spinner, and anything else is a category name to show.
        String category = preferences.getString("new_category", "");

        Log.i(TAG, "updateCategoryNew() - " + category);

        if (!category.isEmpty()) {

            if (category.equals("delete_category")) resetSpinnerCategory();

            else {

                updateIcon();
                spinnerCategory.setText(category);
                spinnerCategory.setTextColor(theme.getEditTextColor());
            }
        }

        // reset categories
        PreferenceHelper.putIntPref(preferences, "icon_category", R.drawable.category_empty);

        ProtoAndPrefsUtils.putStringPref(preferences, "new_category", "");
    }

    /*
     * Update icon from preferences
     * */
    private void updateIcon() {

        try {

            // The stored value is a drawable resource id. An id that no longer resolves throws
            // NotFoundException and falls back to the default symbol.
            int iconCategory = preferences.getInt("icon_category", R.drawable.cat_symbol_10);
            imageCategory.setImageResource(iconCategory);

        } catch (Resources.NotFoundException e) {

            imageCategory.setImageResource(R.drawable.cat_symbol_10);
            Log.i(TAG, "error: " + e.getMessage());
        }
    }

    /*
     * Start Activity to add new categories
     * */
    private void openEditCategories(View view) {

        startActivityEditCategories();
    }

    /*
     * Open ActivityEditCategories to
     * Edit categories
     * */
    private void startActivityEditCategories() {

        // Indicates to hide the tab layout
        PreferenceHelper.putBooleanPref(preferences, "hide_tab_layout", true);

        // Set fragment to display
        PreferenceHelper.putIntPref(preferences, "fragment_categories_list", 1);

        // Inform ActivityEditCategories is opened from ActivityAddRecords
        preferences.edit().putBoolean("activity_add_records", true).apply();

        // Open ActivityEditCategories
        startActivity(new Intent(activity, ActivityEditCategories.class));
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /*
     * Menu to select account
     * */
    private void openAccounts(View view) {

        showDialogAccounts();
    }

    /*
     * Show list of accounts to select one
     * */
    private void showDialogAccounts() {

        // The current account is passed in, presumably so the adapter can mark it.
        ArrayList<ModelAccounts> listRowAccounts = database.getListRowAccounts(account);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        listView.setAdapter(new AdapterAccountsSelection(context, functions.isTablet(), listRowAccounts));
        listView.setOnItemClickListener((parent, v, position, id) ->
                applyAccountSelection(listRowAccounts, dialog, parent, v, position, id));
    }

    /*
     * Open DatePicker DialogFragment
     * */
    private void openCalendar(View view) {

        showDialogCalendar();
    }

    /*
     * Open TimePicker DialogFragment
     * */
    private void openTimePicker(View view) {

        showDialogTime();
    }

    /*
     * Take photo with Camera
     * */
    private void openCamera(View view) {

        capture.takePhotoFromCamera();
    }

    /*
     * Take photo from Gallery
     * */
    private void openGallery(View view) {

        capture.takePhotoFromGallery();
    }

    /*
     * Open DialogFragment from DialogCalculator
     * */
    private void openCalculator(View view) {

        showDialogCalculator();
    }

    /*
     * Open menu to select Category
     * */
    private void openCategories(View view) {

        showDialogCategories();
    }

    /*
     * Show list of categories to select one,
     * or ask to create categories when there are none
     * */
    private void showDialogCategories() {

        String category = spinnerCategory.getText().toString();
        // "-" is the movement type that marks expenses here; the same value is written in
        // writeMovement.
        ArrayList<ModelCategories> listRowCategories = database.getListRowCategories(category, "-", account, false);

        if (!listRowCategories.isEmpty()) {

            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
            ListView listView = customDialog.setListViewDialog(R.id.listView);

            listView.setAdapter(new AdapterCategoriesSelection(context, functions.isTablet(), listRowCategories));
            listView.setOnItemClickListener((parent, v, position, id) ->
                    applyCategorySelection(listRowCategories, dialog, parent, v, position, id));
            return;
        }

        // With no expense categories for this account, the user is offered category creation
        // instead of an empty list.
        customDialog.showDialogCreateCategories(account);
    }

    /*
     * Open DialogCalculator
     * */
    private void showDialogCalculator() {

        String amount = editAmount.getText().toString();
        DialogCalculator calculator = DialogCalculator.newInstance(context, amount, this::applyCalculatorResult);

        // An empty tag is used, so the dialog cannot be found again later by tag.
        calculator.show(getParentFragmentManager(), "");
    }

    /*
     * Retrieve returning value from DialogCalculator
     * */
    private void applyCalculatorResult(String value) {

        // An empty result, such as a cancelled calculator, leaves the current amount unchanged.
        if (!value.isEmpty()) editAmount.setText(value);
    }

    /*
     * Open DialogCalendar
     * */
    private void showDialogCalendar() {

        DialogCalendar calendar = DialogCalendar.newInstance(context, currentDate, this::applyCalendarResult);

        calendar.show(getParentFragmentManager(), "");
    }

    /*
     * Retrieve returning values from DialogCalendar
     * */
    private void applyCalendarResult(String date) {

        if (!date.isEmpty()) {

            currentDate = date;
            textDate.setText(functions.getDateToDisplay(date));
        }
    }

    /*
     * Open DialogTime
     * */
    private void showDialogTime() {

        TimePickerDialog timePicker = TimePickerDialog.newInstance(
                this::applyTimeSelection,
                hour, minute, functions.is24HoursMode(), amPm);

        // This picker takes the platform FragmentManager from the activity, unlike the calculator
        // and calendar, which use getParentFragmentManager.
        timePicker.show(activity.getFragmentManager(), "");
    }

    /*
     * Retrieve returning values from DialogTime
     * */
    private void applyTimeSelection(RadialPickerLayout view, int hoursOfDay, int minute, int second) {

        hour = hoursOfDay;
        this.minute = minute;
        // amPm is recomputed from the 24-hour value the picker returns. For example, hoursOfDay 15
        // gives the PM value.
        amPm = functions.getAmPm(hour);

        textTime.setText(functions.getTimeToDisplay(functions.getTime(hour, this.minute, amPm)));
    }

    /*
     * Retrieve ArrayList position Account
     * */
    public void applyAccountSelection(List<ModelAccounts> lista, Dialog dialog,
                                       AdapterView<?> parent, View v, int position, long id) {

        ModelAccounts modelAccount = lista.get(position);
        account = modelAccount.getAccount();

        // Changing the account resets the chosen category, because categories are listed per
        // account.
        setAccount(modelAccount.getAccount(), modelAccount.getResource());

        dialog.dismiss();
    }

    /**
     * Show the given account and its icon
     *
     * @param account  sets the new Account.
     * @param resource sets the icon for Account.
     **/
    private void setAccount(String account, int resource) {

        imageAccount.setImageResource(resource);
        spinnerAccount.setText(account);

        resetSpinnerCategory();
    }

    /*
     * Reset spinner Category
     * to its default text and icon
     * */
    private void resetSpinnerCategory() {

        imageCategory.setImageResource(R.drawable.category_empty);

        theme.changeDrawableColor(imageCategory, theme.getTextColor());

        spinnerCategory.setText(R.string.spinner_category);
        spinnerCategory.setTextColor(theme.getTextColor());
    }

    /**
     * Retrieve ArrayList position from Category List
     * @see mic.app.gastosdiarios.adapters.AdapterCategoriesSelection
     * */
    public void applyCategorySelection(List<ModelCategories> list, Dialog dialog,
                                        AdapterView<?> parent, View v, int position, long id) {

        ModelCategories categories = list.get(position);

        imageCategory.setImageResource(categories.getResource());
        spinnerCategory.setText(categories.getCategory());
        spinnerCategory.setTextColor(theme.getEditTextColor());

        // Start TapTargetView
        // To indicate to save the new register
        startToolTipSave();

        dialog.dismiss();
    }

    /**
     * Check if all fields are valid, and Save/Write to Database new register
     * */
    private void saveMovement() {

        // To avoid multiple save records
        if (isSaving) return;

        String amount = editAmount.getText().toString();
        String category = spinnerCategory.getText().toString();
        String description = editDetail.getText().toString();

        // Hint text shown while no category is selected
        String nullCategory = context.getString(R.string.spinner_category);

        // If amount is empty, zero or negative...
        if (amount.isEmpty() || amount.equals("0") || amount.contains("-")) {

            // animate amount and show info
            startAnimationAmount();

            return;
        }

        // If category is not selected
        if (category.equals(nullCategory)) {

            // animate spinnerCategory and show info
            startAnimationCategory();

            return;
        }

        // If account is not selected
        if (account.isEmpty()) {

            startAnimationAccount();
            return;
        }

        // check amounts is a valid Double
        if (functions.isNotValidDouble(amount)) {

            String message = context.getString(R.string.message_attention_46);
            customDialog.showDialog(R.string.message_attention_01, message, R.layout.dialog_attention);
            return;
        }

        // Indicates to avoid Double Save
        isSaving = true;

        // Get values to save in Database
        String accountToSet = spinnerAccount.getText().toString();
        String time = functions.getTimeApp(textTime.getText().toString());
        // The index is derived from the date and time, so two records entered in the same minute
        // rely on getUniqueDateIdx to keep them distinct.
        String uniqueIdx = database.getUniqueDateIdx(currentDate, time);

        // Save temporary photos
        capture.saveTempPhotos();

        database.writeMovement(0, accountToSet, category,
                functions.getFormattedValue(amount), "-", description, currentDate, time, uniqueIdx,
                capture.getPhotoNames(), "", true, false);

        editAmount.requestFocus();
        functions.toast(R.string.message_toast_01);

        // Field clearing and releasing isSaving are deferred until the roll-out animation ends.
        startAnimationSave();

        // Show dialog to Rate App
        showDialogSuggestionRateApp();

        // Google Analytics
        analytics.setTracker("new_record", "expense");
    }

    /**
     * Save button to add record
     * */
    private void onSaveFromButton(View v) {

        saveMovement();
    }

    /**
     * Shake amount field and show info
     * */
    private void startAnimationAmount() {

        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutAmount);

        functions.toast(R.string.message_attention_01);
    }

    /**
     * Shake category field and show info
     * */
    private void startAnimationCategory() {

        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutCategory);

        functions.toast(R.string.message_attention_11);
    }

    /**
     * Shake account field and show info
     * */
    private void startAnimationAccount() {

        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutAccount);

        functions.toast(R.string.message_attention_24);
    }

    /**
     * Roll the card out after the record is saved,
     * then roll it back in and reset fields
     * */
    private void startAnimationSave() {

        Techniques techniqueOut = Techniques.RollOut;
        Techniques techniqueIn = Techniques.RollIn;

        YoYo.with(techniqueOut)
                .duration(SAVE_ANIMATION_DELAY)
                .playOn(cardView);

        // The static helper takes the fragment as an argument, but the lambda still captures this,
        // so the fragment stays referenced until the delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> runSaveAnimation(this, techniqueIn),
                SAVE_ANIMATION_DELAY);
    }

    /**
     * Roll the card back in and reset all views
     * */
    private static void runSaveAnimation(FragmentAddExpense fragment, Techniques techniqueIn) {

        fragment.animateSaveAndReset(techniqueIn);
    }

    /**
     * Roll the card back in and reset all views
     * */
    private void animateSaveAndReset(Techniques techniqueIn) {

        YoYo.with(techniqueIn)
                .duration(SAVE_ANIMATION_DELAY)
                .playOn(cardView);

        // Clears data after animation
        resetViews();
    }

    /**
     * Show a Dialog to rate App
     * */
    private void showDialogSuggestionRateApp() {

        // Show Dialog if timesSaved > = goalToAsk
        boolean isToAsk = preferences.getBoolean("ask_rate", true);
        // The counter defaults to 1 and is stored incremented after the check. With the default
        // goal of 20, the prompt first appears on the 20th save, then on every save until the goal
        // is raised or asking is turned off.
        int timesSaved = preferences.getInt("saved_expenses", 1);
        int goalToAsk = preferences.getInt("goal_to_ask", 20);

        if (timesSaved >= goalToAsk && isToAsk) {

            // Displays Dialog to Rate app
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_rate_app, true);

            /* Heart animation */
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(dialog.findViewById(R.id.imageHeart));

            customDialog.setTextDialog(R.id.text1);
            customDialog.setTextDialog(R.id.text2);

            View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
            View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

            CheckBox checkBox = customDialog.setCheckBoxDialog(R.id.checkDontShow);

            checkBox.setVisibility(View.VISIBLE);

            buttonOk.setOnClickListener(v -> rateOk(dialog, v));
            buttonCancel.setOnClickListener(v -> rateLater(goalToAsk, dialog, v));

            checkBox.setOnCheckedChangeListener((v, check) ->
                    rateCheckToggled(v, check));
        }

        // Counts number of saved expenses to show message
        int savedExpenses = timesSaved;
        // The increment uses the value read before the dialog, so the count advances whether or
        // not the dialog was shown.
        savedExpenses++;

        // save shared preferences
        PreferenceHelper.putIntPref(preferences, "saved_expenses", savedExpenses);
    }

    /**
     * Button ok from Dialog to Rate app
     * */
    private void rateOk(Dialog dialog, View v) {

        PreferenceHelper.putBooleanPref(preferences, "ask_rate", false);

        // open Google Play to Rate app
        openGooglePlay();

        dialog.dismiss();
    }

    /**
     * Button "Remind me later" from Dialog to Rate app
     * */
    private void rateLater(int goalToAsk, Dialog dialog, View v) {

        // Ask again after 20 more saved expenses
        int newGoal = goalToAsk + 20;
        preferences.edit().putInt("goal_to_ask", newGoal).apply();

        dialog.dismiss();
    }

    /**
     * Dialog check to Rate app
     * */
    public void rateCheckToggled(CompoundButton v, boolean check) {

        // Keep asking only while the box is unchecked
        PreferenceHelper.putBooleanPref(preferences, "ask_rate", !check);
    }

    /*
     * Opens Google Play
     * to rate App
     * */
    private void openGooglePlay() {

        try {

            // The market scheme opens the Play Store app. If nothing handles it,
            // ActivityNotFoundException is caught and the web store URL is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://" + functions.getPackageApp())));

        } catch (ActivityNotFoundException e) {

            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/" + functions.getPackageApp())));
        }
    }

    /**
     * Reset spinners to insert a new Record
     */
    private void resetViews() {

        editAmount.setText("");
        editDetail.setText("");

        // set spinner category to default values
        resetSpinnerCategory();

        // set spinner account to currentValue
        spinnerAccount.setText(account);

        // clear all photos
        capture.clearPhotos();

        // Releasing the guard here, after the fields are cleared, keeps the old amount from being
        // saved a second time.
        isSaving = false;
    }

    /*
     * Start the tutorial
     * when the tour is active
     * */
    private void setTour() {

        Log.i(TAG, "setTour(): " + isOnTour);
        Log.i("APP_TOUR", "FragmentAddExpenses.isOnTour: " + isOnTour);

        if (isOnTour) {

            // Displays and open the keyboard
            showKeyboard();

            // Added only during the tour. It reads the field before each change, so the balloon
            // shows on the keystroke after an amount is already present, and isShownCategory
            // limits it to once.
            editAmount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    String amount = editAmount.getText().toString();

                    // Show the category balloon once an amount is typed
                    if (!amount.equals("0") && !amount.isEmpty()) {

                        showBalloonSpinnerCategory();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Starts Tooltip
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> showBalloonEditAmount(),
                    1000);
        }
    }

    /*
     * Focus amount and open the keyboard
     * */
    private void showKeyboard() {

        View rootView = editAmount.getRootView();
        editAmount.requestFocus();

        if (rootView != null) {

            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null)
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /*
     * Show balloon_text tooltip
     * */
    private void showBalloon(int idTitle, int idText, View v) {

        StringBuilder sb = new StringBuilder();

        PreferenceHelper.appendStringResource(context, idTitle, sb, ": ");

        String title = sb.append(context.getString(idText)).toString();
        // getDimension returns pixels and Balloon takes sp-like units, so dividing by density
        // converts. For example, 36px at density 3 gives 12.
        float textSize = getResources().getDimension(R.dimen.text_size_5);
        float density = getResources().getDisplayMetrics().density;

        final Balloon balloon = new Balloon.Builder(context)
                .setTextSize(textSize / density)
                .setTextColor(ContextCompat.getColor(context, R.color.tourTextColor))
                .setBackgroundColor(ContextCompat.getColor(context, R.color.tourBackground))
                .setDismissWhenTouchOutside(true)
                .setDismissWhenClicked(true)
                .setArrowPosition(0.5f)
                .setText(title)
                .setPadding(10)
                .build();

        balloon.showAlignBottom(v);
    }

    /*
     * Start next tooltip
     * */
    private void showBalloonSpinnerCategory() {

        Log.i("APP_TOUR", "showBalloonSpinnerCategory()");
        Log.i("APP_TOUR", "isOnTour: " + isOnTour);
        Log.i("APP_TOUR", "isShownCategory: " + isShownCategory);

        if (isOnTour && !isShownCategory) {

            showBalloon(R.string.tutor_add_expenses_title_03,
                    R.string.tutor_add_expenses_text_03, spinnerCategory);

            isShownCategory = true;
        }
    }

    /*
     * Show balloon_text tooltip
     * from tutorial
     * */
    private void showBalloonEditAmount() {

        Log.i("APP_TOUR", "showBalloonEditAmount()");

        showBalloon(R.string.tutor_add_expenses_title_02,
                R.string.tutor_add_expenses_text_02, editAmount);
    }

    /*
     * Show dialog congratulations
     * while on tour
     * */
    private void showDialogCongratulations() {

        // If the tutorial is active...
        if (isOnTour) {

            // Show the drawer tour next
            PreferenceHelper.putBooleanPref(preferences, "tour_show_drawer", true);

            // Show dialog congratulations
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_congratulations, true);

            TextView textGotIt = dialog.findViewById(R.id.textGotIt);
            TextView textRepeat = dialog.findViewById(R.id.textRepeat);

            textGotIt.setOnClickListener(v -> congratsGotIt(dialog, v));
            textRepeat.setOnClickListener(v -> congratsRepeat(dialog, v));
        }
    }

    /**
     * Button got it of Dialog Congratulations
     * */
    private void congratsGotIt(Dialog dialog, View v) {

        startToolExit();
        dialog.dismiss();
    }

    /**
     * Button repeat of Dialog Congratulations
     * to repeat the tutorial
     *
     * @see #setTour()
     * */
    private void congratsRepeat(Dialog dialog, View v) {

        startToolRememberExit();
        dialog.dismiss();
    }

    /*
     * Ask the activity to show the exit tooltip
     * */
    private void startToolExit() {

        if (isOnTour) {

            isOnTour = false;

            // Tutorial added expenses is already shown
            preferences.edit().putBoolean("tour_add_expense", false).apply();

            TapTargetView.Listener listener = new TapTargetView.Listener() {

                @Override
                public void onTargetClick(TapTargetView view) {

                    super.onTargetClick(view);

                    // Acts as if Back were pressed, so the activity's normal back handling closes
                    // the screen.
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            };

            toolTipListener.show(listener, TOOLTIP_EXIT);
        }
    }

    /*
     * Start TapTargetView to Recreate Tutorial
     * */
    private void startToolRememberExit() {

        if (isOnTour) {

            isOnTour = false;

            // Tutorial added expenses is already shown
            preferences.edit().putBoolean("tour_add_expense", false).apply();

            TapTargetView.Listener listener = new TapTargetView.Listener() {

                @Override
                public void onTargetClick(TapTargetView view) {

                    super.onTargetClick(view);

                    // Resets the pager to page 0 before finishing, so the next launch starts on
                    // the first page.
                    PreferenceHelper.putIntPref(preferences, "pager_index", 0);

                    requireActivity().finish();
                }
            };

            toolTipListener.show(listener, TOOLTIP_REMEMBER);
        }
    }

    /*
     * Start TapTargetView to draw
     * the attention to save the new register
     * */
    private void startToolTipSave() {

        if (isOnTour) {

            TapTargetView.Listener listener = new TapTargetView.Listener() {

                @Override
                public void onTargetClick(TapTargetView view) {

                    super.onTargetClick(view);

                    // Tapping the target saves through the same validated path. If validation
                    // fails, the congratulations dialog still appears, but only while isOnTour is
                    // true.
                    saveMovement();

                    showDialogCongratulations();
                }
            };

            String tourTitle = context.getString(R.string.tutor_add_expenses_title_04);
            String tourText = context.getString(R.string.tutor_add_expenses_text_04);
            int outerCircleColor = R.color.tourBackground;
            int targetCircleColor = R.color.tourCircle;
            int textColor = R.color.tourTextColor;

            TapTarget tapTargetCustom = TapTarget.forView(buttonSave, tourTitle, tourText)
                    .outerCircleColor(outerCircleColor)
                    .targetCircleColor(targetCircleColor)
                    .textColor(textColor)
                    .cancelable(false)
                    .drawShadow(true)
                    .tintTarget(false);

            TapTargetView.showFor(activity, tapTargetCustom, listener);
        }
    }

    /*
     * Shows a tooltip from the activity
     * */
    public interface OnToolTipListener {

        /**
         * The activity draws the given tooltip id and reports taps to the listener.
         */
        void show(TapTargetView.Listener listener, int tooltip);
    }
}
