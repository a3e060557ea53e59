/*
 * Runs the settings screen: a list of option rows whose taps go through select(), which either
 * starts another activity, opens a web page or builds a dialog through CustomDialog. The dialogs
 * read their current values from SharedPreferences when they open. Most of them write each change
 * straight back as soon as a radio button or switch changes. The notification and password dialogs
 * work differently: they keep their working values in fields, and saveNotification or savePassword
 * commits those values. When the notification permission has to be requested,
 * onRequestPermissionsResult finishes that save. The host activity must implement both listener
 * interfaces, and onCreateView and onResume must have run before a row tap can change the theme.
 */
package mic.app.gastosdiarios.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.yariksoffice.lingver.Lingver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityContact;
import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.adapters.AdapterContribution;
import mic.app.gastosdiarios.adapters.AdapterLanguages;
import mic.app.gastosdiarios.adapters.AdapterSettings;
import mic.app.gastosdiarios.adapters.recyclerview.ItemClickSupport;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelContribution;
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.utils.AlarmNotification;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

/**
 * Settings fragment. The host must implement OnChangeThemeListener and OnFloatingButtonListener,
 * because onAttach casts it to both and fails the attach if it does not.
 */
@SuppressWarnings("WeakerAccess")
public class FragmentSettings extends Fragment {

    /**
     * Supplies the settings rows. Its getIndex turns a visible row position into the option code
     * that select() switches on, so list order and option codes can differ.
     */
    private AdapterSettings adapter;
    /**
     * This is the same object as context, kept with its Activity type. It is needed for
     * findViewById on the host's title views and for overridePendingTransition after each
     * startActivity.
     */
    private Activity activity;
    private Context context;
    /**
     * Builds every dialog in this fragment. Each dialog method calls buildDialog first and then
     * its setXxxDialog helpers, and the code relies on that order to style and fetch the views of
     * the dialog just built.
     */
    private CustomDialog customDialog;
    private Functions functions;
    private PurchaseManager purchaseManager;
    /**
     * Created in onResume rather than onCreateView. setTheme calls analytics.setTracker, so it
     * depends on onResume having run first.
     */
    private SetAnalytics analytics;
    private SharedPreferences preferences;
    private Theme theme;
    /**
     * Both listeners are the host activity itself, cast in onAttach. They stay null if onAttach
     * has not run.
     */
    private OnChangeThemeListener listenerTheme;
    private OnFloatingButtonListener listenerFloatingButton;
    /**
     * The sixteen swatch buttons are assigned only when the color dialog opens, and they are
     * replaced each time it opens. getTheme reads them, so it must run after they are found.
     */
    private ImageButton buttonDarkBlack;
    private ImageButton buttonDarkBlue;
    private ImageButton buttonDarkGreen;
    private ImageButton buttonDarkPink;
    private ImageButton buttonDarkPurple;
    private ImageButton buttonDarkRed;
    private ImageButton buttonDarkWhite;
    private ImageButton buttonDarkYellow;
    private ImageButton buttonLightBlack;
    private ImageButton buttonLightBlue;
    private ImageButton buttonLightGreen;
    private ImageButton buttonLightPink;
    private ImageButton buttonLightPurple;
    private ImageButton buttonLightRed;
    private ImageButton buttonLightWhite;
    private ImageButton buttonLightYellow;
    private RecyclerView recyclerView;
    @SuppressWarnings("FieldCanBeLocal")
    private String originalString;
    /**
     * These are working copies for the notification and password dialogs. They are loaded from
     * preferences when the dialog opens and changed by that dialog's listeners. Only savePassword,
     * saveNotification or the permission result store them.
     */
    private boolean isNotificationEnabled, isPasswordBiometric, isPasswordEnabled;
    /**
     * Stays within 0..23 for hours and 0..59 for minutes because the arrow handlers wrap around.
     * When nothing is stored, the defaults are 20 and 30.
     */
    private int notificationHours, notificationMinutes;

    /**
     * These values are stored as the int preference "button_save". When the key is missing it is
     * read with default 1, which selects BUTTON_SAVE_DOWN.
     */
    private static final int BUTTON_SAVE_BOTH = 2;
    private static final int BUTTON_SAVE_DOWN = 1;
    private static final int BUTTON_SAVE_TOP = 0;
    /**
     * These values are stored as the int preference "floating_button". When the key is missing it
     * is read with default 1, which selects FLOATING_BUTTON_SIMPLE.
     */
    private static final int FLOATING_BUTTON_HIDE = 0;
    private static final int FLOATING_BUTTON_MENU = 2;
    private static final int FLOATING_BUTTON_SIMPLE = 1;
    /**
     * Passed to requestPermissions in saveNotification and matched in onRequestPermissionsResult,
     * so both places must use this same value.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 1001;

    /**
     * Caches the context in both its Context and Activity forms, then binds the two host
     * listeners. If the host is not an Activity, or lacks either interface, a ClassCastException
     * ends the attach.
     */
    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        this.context = context;
        try {
            // Both casts run in one try block, so a host that implements only one of the
            // interfaces still fails here. It does not fail later at the first theme change or
            // floating-button confirm.
            listenerTheme = (OnChangeThemeListener) activity;
            listenerFloatingButton = (OnFloatingButtonListener) activity;
        }
        catch (ClassCastException e) {
            // The replacement exception carries only the host's toString as its message, and the
            // original exception is not attached as its cause.
            throw new ClassCastException(activity.toString());
        }
    }

    /**
     * Creates the helper objects tied to the inflated view, styles the main layout and the list
     * through Theme, and routes list taps to select(). It must finish before any dialog opens,
     * because every dialog uses these fields.
     */
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        purchaseManager = new PurchaseManager(context);
        // Theme wraps this view. setLayoutMain and setRecyclerView below look up ids inside it, so
        // Theme must be created before those calls.
        theme = new Theme(context, view);
        preferences = functions.getSharedPreferences();
        theme.setLayoutMain(R.id.layoutMain);
        adapter = new AdapterSettings(context);
        // The list is fetched through Theme so that it receives the current theme's styling.
        // setTheme repeats this call after a color change.
        recyclerView = theme.setRecyclerView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The click lambda's view parameter is named view1 so that it does not clash with the
        // outer view variable. Only the row position is forwarded, and select() resolves it
        // through the adapter.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, view1) -> select(position));
        return view;
    }

    /**
     * Creates a new analytics helper on each resume, so setTheme always uses an instance built
     * after the fragment was last resumed.
     */
    @Override public void onResume() {
        super.onResume();
        analytics = new SetAnalytics(context);
    }

    /**
     * Completes a notification save that saveNotification left pending while the permission was
     * requested. The hours and minutes still hold the values from the dialog, even though that
     * dialog was already dismissed, and the result is stored in either case.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_POST_NOTIFICATIONS) {
            // An empty results array, as when the request is interrupted, is treated the same as a
            // denial. For example, grantResults {} gives isGranted false.
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            AlarmNotification notification = new AlarmNotification(context, true);
            if (isGranted) {
                // AlarmNotification.set reports whether it scheduled the alarm, and the stored
                // enabled flag follows that result rather than the switch position.
                isNotificationEnabled = notification.set(notificationHours, notificationMinutes);
            }
            else {
                // On denial the reminder is turned off, any existing alarm is cancelled and an
                // explanation is shown, so the stored state never claims to be on without
                // permission.
                isNotificationEnabled = false;
                notification.cancel();
                customDialog.showDialog(R.string.notification_permission_required, "", R.layout.dialog_attention);
            }
            // This is the only save on the permission path, because saveNotification returned
            // early without calling alarm.save.
            notification.save(notificationHours, notificationMinutes, isNotificationEnabled);
        }
    }

    // Private

    /** Function to add a language to the list. */
    private void addLanguage(List<ModelLanguage> languages, String code, int key) {
        // The display value is the resource string resolved in the current locale. That is the
        // text getLanguages sorts on and the text the dialog shows.
        languages.add(new ModelLanguage(code, key, context.getString(key)));
    }

    /** Function to authenticate using Fingerprint. */
    private void authenticateWithBiometric(Switch switchBiometric, EditText password1, EditText password2) {
        // Runs after the biometric switch changes, with the flag already set to the new position.
        // A turn-off needs no check. A turn-on stays on only if both password fields have text and
        // BiometricManager answers BIOMETRIC_SUCCESS for weak biometrics; the listed failure codes
        // reset it to false, some with a toast.
        if (isPasswordBiometric) {
            // Si los campos de texto están vacíos no se autentica con huella digital, se muestra un mensaje y se regresa a false.
            if (password1.getText().toString().isEmpty() || password2.getText().toString().isEmpty()) {
                functions.toast(R.string.biometric_message_01);
                isPasswordBiometric = false;
            }
            else {
                BiometricManager biometricManager = BiometricManager.from(context);
                // Asks only about BIOMETRIC_WEAK, so a device with only weak-class sensors
                // enrolled still returns BIOMETRIC_SUCCESS.
                int code = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
                if (code == BiometricManager.BIOMETRIC_STATUS_UNKNOWN || code == BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED) {
                    isPasswordBiometric = false;
                }
                else if (code == BiometricManager.BIOMETRIC_SUCCESS) {
                    isPasswordBiometric = true;
                }
                else if (code == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                    functions.toast(R.string.biometric_error_01);
                    isPasswordBiometric = false;
                }
                else if (code == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                    functions.toast(R.string.biometric_error_02);
                    isPasswordBiometric = false;
                }
                else if (code == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    functions.toast(R.string.biometric_error_03);
                    isPasswordBiometric = false;
                }
                else if (code == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED) {
                    isPasswordBiometric = false;
                }
            }
        }
        // Puts the result back on the switch. When the flag was reset to false, this unchecks the
        // switch and runs its listener again with false. On that second pass the flag is false, so
        // no check runs, setChecked(false) changes nothing, and the calls stop there.
        switchBiometric.setChecked(isPasswordBiometric);
    }

    /** Function to change the language. */
    private void changeLanguage(ModelLanguage model) {
        preferences.edit().putString("application_language", model.getCode()).apply();
        // The default entry is told apart by its resource key, not by its empty code, and it
        // switches Lingver back to following the system locale.
        if (model.getKey() == R.string.language_default) {
            Lingver.getInstance().setFollowSystemLocale(context);
        }
        else {
            Lingver.getInstance().setLocale(context, model.getCode());
        }
        // Rebinds every row so that the labels are read again in the new locale.
        adapter.notifyDataSetChanged();
        // Show the title by language change.
        TextView title = activity.findViewById(R.id.textTitle);
        TextView appName = activity.findViewById(R.id.textAppName);
        TextView appVersion = activity.findViewById(R.id.textAppVersion);
        // The version line becomes the app version, then " - ", then the localized word for the
        // licensed or free edition. For example, version "3.0" unlicensed gives "3.0 - " followed
        // by the free label.
        String pro = " - " + context.getString(purchaseManager.isLicensed() ? R.string.professional : R.string.free);
        String textVersion = functions.getAppVersion() + pro;
        title.setText(R.string.title_settings);
        appName.setText(R.string.app_name);
        appVersion.setText(textVersion);
    }

    /** Function to disable a button. */
    private void disableButton(ImageButton button) {
        button.setImageResource(R.drawable.simple_padlock);
        button.setClickable(false);
    }

    /** Function to get a list of languages. */
    private List<ModelLanguage> getLanguages() {
        List<ModelLanguage> listDefault = new ArrayList<>(), listOther = new ArrayList<>();
        // The default entry's code is the empty string, which is also the default read below. With
        // nothing stored, the default entry is therefore the one marked.
        addLanguage(listDefault, "", R.string.language_default);
        addLanguage(listOther,"ca", R.string.language_catalan);
        addLanguage(listOther, "de", R.string.language_german);
        addLanguage(listOther,"en", R.string.language_english);
        addLanguage(listOther,"es", R.string.language_spanish);
        addLanguage(listOther,"fr", R.string.language_french);
        addLanguage(listOther,"in", R.string.language_indonesian);
        addLanguage(listOther,"it", R.string.language_italian);
        addLanguage(listOther,"ko", R.string.language_korean);
        addLanguage(listOther, "pt", R.string.language_portuguese);
        addLanguage(listOther,"ro", R.string.language_romanian);
        addLanguage(listOther,"ru", R.string.language_russian);
        addLanguage(listOther,"uk", R.string.language_ukrainian);
        addLanguage(listOther, "zh", R.string.language_chinese);
        // The sort is case-insensitive on the localized names, so the order of this list changes
        // with the current app language. Only listOther is sorted, which keeps the default entry
        // at the top.
        Collections.sort(listOther, (language1, language2) -> language1.getValue().compareToIgnoreCase(language2.getValue()));
        listDefault.addAll(listOther);
        String code = preferences.getString("application_language", "");
        Log.i("LANGUAGE_CODE", "code: " + code);
        // Codes are distinct, so at most one entry is marked. A stored code not in the list leaves
        // every entry unmarked.
        for (ModelLanguage model : listDefault) {
            if (code.equals(model.getCode())) {
                model.setSelected(true);
            }
        }
        return listDefault;
    }

    /** Function to get the list of contributions. */
    private List<ModelContribution> getListContributions() {
        List<ModelContribution> list = new ArrayList<>();
        list.add(new ModelContribution(context.getString(R.string.contact_collaborators)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_01)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_02)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_03)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_04)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_05)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_06)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_07)));
        list.add(new ModelContribution(context.getString(R.string.contact_translation_08)));
        return list;
    }

    /** Function to get the current theme. */
    private void getTheme() {
        // Defaults to "light_black" when nothing is stored, and that theme is one of the three
        // that stay usable without a license.
        String color = preferences.getString("color_app", "light_black");
        if (color.equals("light_black")) updateImageButton(buttonLightBlack, Color.WHITE);
        if (color.equals("light_blue")) updateImageButton(buttonLightBlue, Color.WHITE);
        if (color.equals("light_green")) updateImageButton(buttonLightGreen, Color.WHITE);
        if (color.equals("light_pink")) updateImageButton(buttonLightPink, Color.BLACK);
        if (color.equals("light_purple")) updateImageButton(buttonLightPurple, Color.WHITE);
        if (color.equals("light_red")) updateImageButton(buttonLightRed, Color.WHITE);
        if (color.equals("light_white")) updateImageButton(buttonLightWhite, Color.BLACK);
        if (color.equals("light_yellow")) updateImageButton(buttonLightYellow, Color.BLACK);
        if (color.equals("dark_black")) updateImageButton(buttonDarkBlack, Color.WHITE);
        if (color.equals("dark_blue")) updateImageButton(buttonDarkBlue, Color.WHITE);
        if (color.equals("dark_green")) updateImageButton(buttonDarkGreen, Color.WHITE);
        if (color.equals("dark_pink")) updateImageButton(buttonDarkPink, Color.WHITE);
        if (color.equals("dark_purple")) updateImageButton(buttonDarkPurple, Color.WHITE);
        if (color.equals("dark_red")) updateImageButton(buttonDarkRed, Color.WHITE);
        if (color.equals("dark_white")) updateImageButton(buttonDarkWhite, Color.BLACK);
        if (color.equals("dark_yellow")) updateImageButton(buttonDarkYellow, Color.BLACK);
    }

    /** Function to check if the notification permission has been granted. */
    private boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS became a runtime permission at API level 33. Below that level this
        // returns true, so saveNotification never requests it there.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        else return true;
    }

    // *** | ONLICK METHOD FOR DIALOGS | *** //

    /** Function to set the color Dark Blue. */
    private void setDarkBlueTheme(Dialog dialog, View view) {
        setTheme("dark_blue");
        dialog.dismiss();
    }

    /** Function to set the color Dark Green. */
    private void setDarkGreenTheme(Dialog dialog, View view) {
        setTheme("dark_green");
        dialog.dismiss();
    }

    /** Function to set the color Dark Pink. */
    private void setDarkPinkTheme(Dialog dialog, View view) {
        setTheme("dark_pink");
        dialog.dismiss();
    }

    /**
     * Applies the dark black theme. This swatch is never padlocked, so it is available without a
     * license.
     */
    private void setDarkBlackTheme(Dialog dialog, View view) {
        setTheme("dark_black");
        dialog.dismiss();
    }

    /**
     * Applies the dark purple theme. showDialogChangeColors padlocks this swatch when the app is
     * unlicensed.
     */
    private void setDarkPurpleTheme(Dialog dialog, View view) {
        setTheme("dark_purple");
        dialog.dismiss();
    }

    /** Function to set the color Dark Red. */
    private void setDarkRedTheme(Dialog dialog, View view) {
        setTheme("dark_red");
        dialog.dismiss();
    }

    /**
     * Applies the dark white theme. Like dark black and light black, this swatch stays usable
     * without a license.
     */
    private void setDarkWhiteTheme(Dialog dialog, View view) {
        setTheme("dark_white");
        dialog.dismiss();
    }

    /** Function to set the color Dark Yellow. */
    private void setDarkYellowTheme(Dialog dialog, View view) {
        setTheme("dark_yellow");
        dialog.dismiss();
    }

    /** Function to set the color Light Black. */
    private void setLightBlackTheme(Dialog dialog, View view) {
        // Applies the default light black theme, the fallback that getTheme uses when no color is
        // stored.
        setTheme("light_black");
        dialog.dismiss();
    }

    /** Function to set the color Light Blue. */
    private void setLightBlueTheme(Dialog dialog, View view) {
        setTheme("light_blue");
        dialog.dismiss();
    }

    /** Function to set the color Light Green. */
    private void setLightGreenTheme(Dialog dialog, View view) {
        setTheme("light_green");
        dialog.dismiss();
    }

    /** Function to set the color Light Pink. */
    private void setLightPinkTheme(Dialog dialog, View view) {
        setTheme("light_pink");
        dialog.dismiss();
    }

    /**
     * Applies the light purple theme. The swatch is padlocked for unlicensed users.
     */
    private void setLightPurpleTheme(Dialog dialog, View view) {
        setTheme("light_purple");
        dialog.dismiss();
    }

    /** Function to set the color Light Red. */
    private void setLightRedTheme(Dialog dialog, View view) {
        setTheme("light_red");
        dialog.dismiss();
    }

    /** Function to set the color Light White. */
    private void setLightWhiteTheme(Dialog dialog, View view) {
        setTheme("light_white");
        dialog.dismiss();
    }

    /** Function to set the color Light Yellow. */
    private void setLightYellowTheme(Dialog dialog, View view) {
        setTheme("light_yellow");
        dialog.dismiss();
    }

    /** Function to select the language. */
    public void onLanguageSelected(List<ModelLanguage> teamsList, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        ModelLanguage model = teamsList.get(position);
        changeLanguage(model);
        dialog.dismiss();
    }

    /** Function to check the selected date format. */
    private void onDateFormatChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioDate1:
                ProtoAndPrefsUtils.putStringPref(preferences, "date_format", "dd/mm/yyyy");
                break;
            case R.id.radioDate2:
                ProtoAndPrefsUtils.putStringPref(preferences, "date_format", "mm/dd/yyyy");
                break;
            case R.id.radioDate3:
                ProtoAndPrefsUtils.putStringPref(preferences, "date_format", "yyyy/mm/dd");
                break;
        }
    }

    /** Function to check the selected time format. */
    private void onTimeFormatChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioTime1:
                ProtoAndPrefsUtils.putStringPref(preferences, "time_format", "12:00 pm");
                break;
            case R.id.radioTime2:
                ProtoAndPrefsUtils.putStringPref(preferences, "time_format", "24:00 hrs");
                break;
        }
    }

    /** Function to check the selected week start day. */
    private void onWeekStartChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioWeek1:
                ProtoAndPrefsUtils.putStringPref(preferences, "week_start_day", "sunday");
                break;
            case R.id.radioWeek2:
                ProtoAndPrefsUtils.putStringPref(preferences, "week_start_day", "monday");
                break;
        }
    }

    /** Function to dismiss the Date Format Dialog. */
    private void showDateFormatDialogDismiss(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** Function to open the Frequently Asked Questions Page. */
    private void openFaqFromDevelopment(View v) {
        functions.openFAQ();
    }

    /** Function to show the Frequently Asked Questions Confirm Dialog. */
    private void showReadFaqFromDevelopment(View v) {
        showDialogReadFAQ();
    }

    /** Function to show the translations Dialog. */
    private void openTranslationsFromDevelopment(View v) {
        showDialogTranslations();
    }

    /** Function to check the Button Save in Floating's Menu. */
    private void onButtonSaveChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButtonSave1:
                PreferenceHelper.putIntPref(preferences, "button_save", BUTTON_SAVE_TOP);
                break;
            case R.id.radioButtonSave2:
                PreferenceHelper.putIntPref(preferences, "button_save", BUTTON_SAVE_DOWN);
                break;
            case R.id.radioButtonSave3:
                PreferenceHelper.putIntPref(preferences, "button_save", BUTTON_SAVE_BOTH);
                break;
        }
    }

    /** Function to save the Floating Button option. */
    private void confirmFloatingButton(Dialog dialog, View view) {
        listenerFloatingButton.setFloatingButton();
        dialog.dismiss();
    }

    /** Function to set the default reports organization option. */
    private void setTransfersByDate(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBooleanPref(preferences, "transfers_reports_by_date", isChecked);
    }

    /** Function to set the default reports organization option. */
    private void setTransfersByCategory(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBooleanPref(preferences, "transfers_reports_by_category", isChecked);
    }

    /** Function to set the Summaries option. */
    private void setTransfersSummaries(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBooleanPref(preferences, "transfers_summaries", isChecked);
    }

    /** Function to set the Budgets option. */
    private void setTransfersBudgets(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBooleanPref(preferences, "transfers_budgets", isChecked);
    }

    /** Function to increase hours. */
    private void incrementHours(TextView textHours, View view) {
        if (notificationHours >= 23) {
            notificationHours = 0;
        }
        else {
            ++notificationHours;
        }
        textHours.setText(functions.doubleDigit(notificationHours));
    }

    /** Function to decrease hours. */
    private void decrementHours(TextView textHours, View view) {
        if (notificationHours <= 0) {
            notificationHours = 23;
        }
        else {
            --notificationHours;
        }
        textHours.setText(functions.doubleDigit(notificationHours));
    }

    /** Function to increase minutes. */
    private void incrementMinutes(TextView textMinutes, View view) {
        if (notificationMinutes >= 59) {
            notificationMinutes = 0;
        }
        else {
            ++notificationMinutes;
        }
        textMinutes.setText(functions.doubleDigit(notificationMinutes));
    }

    /** Function to decrease minutes. */
    private void decrementMinutes(TextView textMinutes, View view) {
        if (notificationMinutes <= 0) {
            notificationMinutes = 59;
        }
        else {
            --notificationMinutes;
        }
        textMinutes.setText(functions.doubleDigit(notificationMinutes));
    }

    /** Function to save the notification and close the dialog. */
    private void saveNotificationFromDialog(Dialog dialog, View view) {
        saveNotification();
        dialog.dismiss();
    }

    /** Function to enable the Password Selector. */
    private void enablePasswordSelector(TextView textEnabled, TextView textDisabled, EditText password1, EditText password2, EditText email, Switch switchButton, View view) {
        updateSelector(true, textEnabled, textDisabled, password1, password2, email, switchButton);
    }

    /** Function to disable the Password Selector. */
    private void disablePasswordSelector(TextView textEnabled, TextView textDisabled, EditText password1, EditText password2, EditText email, Switch switchButton, View view) {
        updateSelector(false, textEnabled, textDisabled, password1, password2, email, switchButton);
    }

    /** Function to confirm the rate app Dialog. */
    private void confirmRateApp(Dialog dialog, View view) {
        openGooglePlay();
        dialog.dismiss();
    }

    /** Function to open the Suggestions Dialog. */
    private void showSuggestionsAfterFaq(Dialog dialog, View view) {
        dialog.dismiss();
        showDialogSuggestions();
    }

    /** Function to open the FAQ. */
    private void openFaqFromReadDialog(Dialog dialog, View view) {
        dialog.dismiss();
        functions.openFAQ();
    }

    /** Function to select the string to be translated. */
    private void onStringSelected(List<String> listStrings, EditText editString, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        originalString = listStrings.get(position);
        editString.setText(originalString);
        dialog.dismiss();
    }

    /** Function to send the suggestions of apk. */
    private void sendSuggestionFromDialog(EditText editBody, Dialog dialog, View view) {
        sendSuggestion(editBody, dialog);
    }

    /** Function for the strings Dialog. */
    public void showStringsFromTranslations(EditText editString, View view) {
        showDialogStrings(editString);
    }

    /** Function to send the translations suggestions. */
    private void sendTranslationSuggestion(EditText editBody, Dialog dialog, View view) {
        sendSuggestionTranslation(editBody, dialog);
    }

    /** Function to open Google Play. */
    private void openGooglePlay() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + functions.getPackageApp())));
        }
        catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + functions.getPackageApp())));
        }
    }

    /** Function to open a website link. */
    private void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.message_attention_35, Toast.LENGTH_LONG).show();
        }
    }

    /** Function to show the About PRO activity. */
    private void optionAboutPRO() {
        Intent intent = new Intent(context, ActivityLicensePurchase.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /** Function to show the currency format activity. */
    private void optionCurrencyFormat() {
        Intent intent = new Intent(activity, ActivityCurrencyFormat.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Function to show the database activity. */
    private void optionDatabase() {
        Intent intent = new Intent(context, ActivityDatabase.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Function to show the Dropbox Settings activity. */
    private void optionDropboxSettings() {
        Intent intent = new Intent(activity, ActivityDropboxSettings.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Function to show the edit categories activity. */
    private void optionEditCategories() {
        PreferenceHelper.putBooleanPref(preferences, "hide_tab_layout", false);
        preferences.edit().putBoolean("activity_add_records", false).apply();
        Intent intent = new Intent(activity, ActivityEditCategories.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Function to save the notification alarm. */
    private void saveNotification() {
        AlarmNotification alarm = new AlarmNotification(context, true);
        if (isNotificationEnabled) {
            if (!hasNotificationPermission()) {
                // Calling the fragment's own requestPermissions sends the answer to this
                // fragment's onRequestPermissionsResult, where REQUEST_CODE_POST_NOTIFICATIONS
                // picks it up.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
                return;
            }
            else {
                isNotificationEnabled = alarm.set(notificationHours, notificationMinutes);
            }
        }
        else {
            // Writes the off state directly, and alarm.save below also receives false, so both
            // paths agree.
            preferences.edit().putBoolean("notifications_enabled", false).apply();
            alarm.cancel();
        }
        alarm.save(notificationHours, notificationMinutes, isNotificationEnabled);
    }

    /** Function to save the password selected. */
    private void savePassword(Dialog dialog, EditText password1, EditText password2, EditText email) {
        String getPassword = password1.getText().toString();
        String getPassword2 = password2.getText().toString();
        String getEmail = email.getText().toString();
        // Only the first field is checked for spaces. A space in the confirmation alone still
        // fails, because the equality check below rejects it.
        int space = getPassword.indexOf(" ");
        if (isPasswordEnabled) {
            if (getPassword.isEmpty()) {
                customDialog.showDialog(R.string.message_attention_08, "", R.layout.dialog_attention);
                return;
            }
            if (space > -1) {
                customDialog.showDialog(R.string.message_attention_08, "", R.layout.dialog_attention);
                return;
            }
            if (getPassword.equals(getPassword2)) {
                // All four keys go into one editor and a single apply, so readers never see the
                // flag on without the password.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("password_enabled", true);
                editor.putBoolean("password_biometric", isPasswordBiometric);
                editor.putString("password", getPassword);
                editor.putString("password_email", getEmail);
                editor.apply();
                // The confirmation message depends on whether biometric unlock was kept on.
                int resInt = isPasswordBiometric ? R.string.biometric_message_02 : R.string.message_information_03;
                customDialog.showDialog(resInt, "", R.layout.dialog_information);
                dialog.dismiss();
            }
            else {
                customDialog.showDialog(R.string.message_attention_09, "", R.layout.dialog_attention);
            }
        }
        else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("password_enabled", false);
            editor.putBoolean("password_biometric", false);
            editor.putString("password", "");
            editor.putString("password_email", "");
            editor.apply();
            dialog.dismiss();
        }
    }

    /** Function to select the adapter item. */
    public void select(int position) {
        int option = adapter.getIndex(position);
        switch (option) {
            case 1:
                optionEditCategories();
                break;
            case 2:
                optionCurrencyFormat();
                break;
            case 3:
                showDialogDateFormat();
                break;
            case 4:
                showDialogTransfers();
                break;
            case 6:
                showDialogChangeColors();
                break;
            case 7:
                showDialogFloatingButton();
                break;
            case 8:
                showDialogChangeLanguage();
                break;
            case 10:
                optionDatabase();
                break;
            case 11:
                showDialogPassword();
                break;
            case 12:
                // Option 12 needs a license; without one, the license-required dialog is shown
                // instead.
                if (purchaseManager.isLicensed()) {
                    optionDropboxSettings();
                }
                else {
                    customDialog.showDialogLicenseRequired();
                }
                break;
            case 13:
                showDialogNotifications();
                break;
            case 14:
                startActivityDailyExpenses4();
                break;
            case 16:
                // Tablets in landscape get the contact layout inside a dialog, and every other
                // device gets the full activity.
                if (functions.isTabletLandscape()) {
                    showDialogDevelopment();
                }
                else {
                    startActivityDevelopment();
                }
                break;
            case 17:
                optionAboutPRO();
                break;
            case 18:
                showDialogRateApp();
                break;
            case 19:
                customDialog.showDialogAbout();
                break;
            case 20:
                // Options 20 to 22 open fixed web pages through openLink, which handles a device
                // that has no browser.
                openLink("https://developer.example/daily-expenses-3?section=menu");
                break;
            case 21:
                openLink("https://developer.example/notice-of-privacy/");
                break;
            case 22:
                openLink("https://developer.example/terms-and-conditions/");
                break;
        }
    }

    /** Function to send an email to support. */
    private void sendSuggestion(EditText editBody, Dialog dialog) {
        String body = editBody.getText().toString();
        String stringBody = body + "\n \n" + functions.getDeviceInfo();
        String[] send = {context.getString(R.string.support_email)};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, send);
        intent.putExtra(Intent.EXTRA_SUBJECT, functions.getAppNameAndVersion());
        intent.putExtra(Intent.EXTRA_TEXT, stringBody);
        // The type message/rfc822 limits the chooser to apps that accept mail.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
        dialog.dismiss();
    }

    /** Function to send an email with the translation suggestions. */
    private void sendSuggestionTranslation(EditText editBody, Dialog dialog) {
        String body = editBody.getText().toString();
        if (body.isEmpty()) {
            customDialog.showDialog(R.string.message_attention_36, "", R.layout.dialog_attention);
            return;
        }
        if (body.equals(originalString)) {
            customDialog.showDialog(R.string.message_attention_15, "", R.layout.dialog_attention);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The builder starts with the language resource text and the separator of a newline plus
        // an opening quote, before the original string is appended.
        PreferenceHelper.appendStringResource(context, R.string.language, sb, "\n'");
        // The result reads: original in quotes, newline, arrow, newline, edited text in quotes.
        // For example, "Save" edited to "Guardar" ends with 'Save' \n->\n'Guardar'.
        String stringBody = sb.append(originalString).append("' \n->\n'").append(editBody.getText().toString()).append("'").toString();
        String[] send = {context.getString(R.string.support_email)};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, send);
        intent.putExtra(Intent.EXTRA_SUBJECT, functions.getAppNameAndVersion() + " translation suggestion");
        intent.putExtra(Intent.EXTRA_TEXT, stringBody);
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
        dialog.dismiss();
    }

    /** Function to set the selected theme. */
    private void setTheme(String color) {
        listenerTheme.updateTheme(color);
        theme.setNewTheme(color);
        theme.setLayoutMain(R.id.layoutMain);
        // Theme.setRecyclerView is called again so that the list picks up the new colors. The
        // field is reassigned with what that call returns.
        recyclerView = theme.setRecyclerView(R.id.recyclerView);
        PreferenceHelper.putBooleanPref(preferences, "set_analytic_color", true);
        analytics.setTracker(theme.color, "application");
    }

    /** Function to show the dialog to change the application's color. */
    private void showDialogChangeColors() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_change_colors, true);
        customDialog.setTextDialog(R.id.textLight);
        customDialog.setTextDialog(R.id.textDark);
        buttonLightBlack = dialog.findViewById(R.id.buttonLightBlack);
        buttonLightBlue = dialog.findViewById(R.id.buttonLightBlue);
        buttonLightGreen = dialog.findViewById(R.id.buttonLightGreen);
        buttonLightPink = dialog.findViewById(R.id.buttonLightPink);
        buttonLightPurple = dialog.findViewById(R.id.buttonLightPurple);
        buttonLightRed = dialog.findViewById(R.id.buttonLightRed);
        buttonLightWhite = dialog.findViewById(R.id.buttonLightWhite);
        buttonLightYellow = dialog.findViewById(R.id.buttonLightYellow);
        buttonDarkBlack = dialog.findViewById(R.id.buttonDarkBlack);
        buttonDarkBlue = dialog.findViewById(R.id.buttonDarkBlue);
        buttonDarkGreen = dialog.findViewById(R.id.buttonDarkGreen);
        buttonDarkPink = dialog.findViewById(R.id.buttonDarkPink);
        buttonDarkPurple = dialog.findViewById(R.id.buttonDarkPurple);
        buttonDarkRed = dialog.findViewById(R.id.buttonDarkRed);
        buttonDarkWhite = dialog.findViewById(R.id.buttonDarkWhite);
        buttonDarkYellow = dialog.findViewById(R.id.buttonDarkYellow);
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(view -> dialog.dismiss());
        // Runs after every swatch has been found, because getTheme may touch any one of them.
        getTheme();
        buttonLightBlack.setOnClickListener(view -> setLightBlackTheme(dialog, view));
        buttonLightBlue.setOnClickListener(view -> setLightBlueTheme(dialog, view));
        buttonLightGreen.setOnClickListener(view -> setLightGreenTheme(dialog, view));
        buttonLightPink.setOnClickListener(view -> setLightPinkTheme(dialog, view));
        buttonLightPurple.setOnClickListener(view -> setLightPurpleTheme(dialog, view));
        buttonLightRed.setOnClickListener(view -> setLightRedTheme(dialog, view));
        buttonLightWhite.setOnClickListener(view -> setLightWhiteTheme(dialog, view));
        buttonLightYellow.setOnClickListener(view -> setLightYellowTheme(dialog, view));
        buttonDarkBlack.setOnClickListener(view -> setDarkBlackTheme(dialog, view));
        buttonDarkBlue.setOnClickListener(view -> setDarkBlueTheme(dialog, view));
        buttonDarkGreen.setOnClickListener(view -> setDarkGreenTheme(dialog, view));
        buttonDarkPink.setOnClickListener(view -> setDarkPinkTheme(dialog, view));
        buttonDarkPurple.setOnClickListener(view -> setDarkPurpleTheme(dialog, view));
        buttonDarkRed.setOnClickListener(view -> setDarkRedTheme(dialog, view));
        buttonDarkWhite.setOnClickListener(view -> setDarkWhiteTheme(dialog, view));
        buttonDarkYellow.setOnClickListener(view -> setDarkYellowTheme(dialog, view));
        // The padlocks must be set after the click listeners above. setOnClickListener would
        // otherwise make the swatches clickable again, and the paid themes would apply.
        if (!purchaseManager.isLicensed()) {
            disableButton(buttonLightBlue);
            disableButton(buttonLightGreen);
            disableButton(buttonLightPink);
            disableButton(buttonLightPurple);
            disableButton(buttonLightRed);
            disableButton(buttonLightWhite);
            disableButton(buttonLightYellow);
            disableButton(buttonDarkBlue);
            disableButton(buttonDarkGreen);
            disableButton(buttonDarkPink);
            disableButton(buttonDarkPurple);
            disableButton(buttonDarkRed);
            disableButton(buttonDarkYellow);
        }
        // The animation durations repeat in steps of 500, 750 and 1000 ms, so neighbouring
        // swatches appear at different moments.
        YoYo.with(Techniques.ZoomInLeft).duration(500).playOn(buttonLightBlack);
        YoYo.with(Techniques.ZoomInLeft).duration(750).playOn(buttonLightPurple);
        YoYo.with(Techniques.ZoomInRight).duration(1000).playOn(buttonLightPink);
        YoYo.with(Techniques.ZoomInRight).duration(500).playOn(buttonLightYellow);
        YoYo.with(Techniques.ZoomIn).duration(750).playOn(buttonLightBlue);
        YoYo.with(Techniques.ZoomIn).duration(1000).playOn(buttonLightWhite);
        YoYo.with(Techniques.ZoomInDown).duration(500).playOn(buttonLightGreen);
        YoYo.with(Techniques.ZoomInDown).duration(750).playOn(buttonLightRed);
        YoYo.with(Techniques.ZoomInLeft).duration(1000).playOn(buttonDarkBlack);
        YoYo.with(Techniques.ZoomInLeft).duration(500).playOn(buttonDarkPurple);
        YoYo.with(Techniques.ZoomInRight).duration(750).playOn(buttonDarkPink);
        YoYo.with(Techniques.ZoomInRight).duration(1000).playOn(buttonDarkYellow);
        YoYo.with(Techniques.ZoomIn).duration(500).playOn(buttonDarkBlue);
        YoYo.with(Techniques.ZoomIn).duration(750).playOn(buttonDarkWhite);
        YoYo.with(Techniques.ZoomInDown).duration(1000).playOn(buttonDarkGreen);
        YoYo.with(Techniques.ZoomInDown).duration(500).playOn(buttonDarkRed);
    }

    /** Function to show the Language Dialog. */
    private void showDialogChangeLanguage() {
        List<ModelLanguage> listLanguages = getLanguages();
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listLangs = customDialog.setListViewDialog(R.id.listView);
        AdapterLanguages adapterLanguages = new AdapterLanguages(context, listLanguages);
        listLangs.setAdapter(adapterLanguages);
        listLangs.setOnItemClickListener((parent, view, position, id) -> onLanguageSelected(listLanguages, dialog, parent, view, position, id));
    }

    /** Function to show the Date Format Dialog. */
    private void showDialogDateFormat() {
        String date = preferences.getString("date_format", "dd/mm/yyyy");
        String time = preferences.getString("time_format", "12:00 pm");
        String week = preferences.getString("week_start_day", "sunday");
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_date_format, true);
        customDialog.setTitleDialog(R.id.titleDialog2);
        customDialog.setTitleDialog(R.id.titleDialog3);
        customDialog.setRadioButtonDialog(R.id.radioDate1);
        customDialog.setRadioButtonDialog(R.id.radioDate2);
        customDialog.setRadioButtonDialog(R.id.radioDate3);
        customDialog.setRadioButtonDialog(R.id.radioTime1);
        customDialog.setRadioButtonDialog(R.id.radioTime2);
        customDialog.setRadioButtonDialog(R.id.radioWeek1);
        customDialog.setRadioButtonDialog(R.id.radioWeek2);
        RadioGroup radioDate = dialog.findViewById(R.id.radioDate);
        RadioGroup radioTime = dialog.findViewById(R.id.radioTime);
        RadioGroup radioWeek = dialog.findViewById(R.id.radioWeek);
        View button = customDialog.setButtonDialog(R.id.buttonClose);
        if (date.equals("dd/mm/yyyy")) radioDate.check(R.id.radioDate1);
        if (date.equals("mm/dd/yyyy")) radioDate.check(R.id.radioDate2);
        if (date.equals("yyyy/mm/dd")) radioDate.check(R.id.radioDate3);
        if (time.equals("12:00 pm")) radioTime.check(R.id.radioTime1);
        if (time.equals("24:00 hrs")) radioTime.check(R.id.radioTime2);
        if (week.equals("sunday")) radioWeek.check(R.id.radioWeek1);
        if (week.equals("monday")) radioWeek.check(R.id.radioWeek2);
        // Attached after the initial check() calls, so only the user's own changes reach the write
        // handlers.
        radioDate.setOnCheckedChangeListener(this::onDateFormatChecked);
        radioTime.setOnCheckedChangeListener(this::onTimeFormatChecked);
        radioWeek.setOnCheckedChangeListener(this::onWeekStartChecked);
        button.setOnClickListener(view -> showDateFormatDialogDismiss(dialog, view));
    }

    /** Function to show the Development's dialog. */
    @SuppressLint("InflateParams")
    private void showDialogDevelopment() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_for_tablet, false);
        TextView title = customDialog.setTitleDialog(R.id.titleDialog);
        ViewGroup container = dialog.findViewById(R.id.frameContainer);
        @SuppressLint("InflateParams") View fragmentView = activity.getLayoutInflater().inflate(R.layout.fragment_development, container);
        Theme themeFragment = new Theme(context, fragmentView);
        themeFragment.setTextView(R.id.text1);
        themeFragment.setTextView(R.id.text2);
        themeFragment.setTextView(R.id.text3);
        Button buttonFAQ = themeFragment.setButton(R.id.buttonFAQ);
        Button buttonSuggestions = themeFragment.setButton(R.id.buttonSuggestions);
        Button buttonTranslations = themeFragment.setButton(R.id.buttonTranslations);
        title.setText(R.string.title_contact);
        themeFragment.setDialogLinearLayout(R.id.layoutMain);
        ListView listView = themeFragment.setListView(R.id.listContributions);
        listView.setAdapter(new AdapterContribution(context, getListContributions()));
        buttonFAQ.setOnClickListener(this::openFaqFromDevelopment);
        buttonSuggestions.setOnClickListener(this::showReadFaqFromDevelopment);
        buttonTranslations.setOnClickListener(this::openTranslationsFromDevelopment);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to return a Dialog for Floating Button. */
    private void showDialogFloatingButton() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_floating_button, true);
        theme.setTitleDialog(R.id.titleDialog1);
        theme.setTitleDialog(R.id.titleDialog2);
        customDialog.setRadioButtonDialog(R.id.radioFloatingButton1);
        customDialog.setRadioButtonDialog(R.id.radioFloatingButton2);
        customDialog.setRadioButtonDialog(R.id.radioFloatingButton3);
        customDialog.setRadioButtonDialog(R.id.radioButtonSave1);
        customDialog.setRadioButtonDialog(R.id.radioButtonSave2);
        customDialog.setRadioButtonDialog(R.id.radioButtonSave3);
        ImageView imageFloating = dialog.findViewById(R.id.imageFloatingButton);
        RadioGroup radioGroupFloating = dialog.findViewById(R.id.radioFloatingButton);
        RadioGroup radioGroupSave = dialog.findViewById(R.id.radioButtonSave);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonClose);
        // A missing key reads as 1, which is FLOATING_BUTTON_SIMPLE. A stored value outside 0..2
        // leaves the group unchecked with no preview.
        int option = preferences.getInt("floating_button", 1);
        switch (option) {
            case FLOATING_BUTTON_HIDE:
                imageFloating.setImageResource(R.drawable.floating_button_01);
                radioGroupFloating.check(R.id.radioFloatingButton1);
                break;
            case FLOATING_BUTTON_SIMPLE:
                imageFloating.setImageResource(R.drawable.floating_button_02);
                radioGroupFloating.check(R.id.radioFloatingButton2);
                break;
            case FLOATING_BUTTON_MENU:
                imageFloating.setImageResource(R.drawable.floating_button_03);
                radioGroupFloating.check(R.id.radioFloatingButton3);
                break;
        }
        int option2 = preferences.getInt("button_save", 1);
        switch (option2) {
            case BUTTON_SAVE_TOP:
                radioGroupSave.check(R.id.radioButtonSave1);
                break;
            case BUTTON_SAVE_DOWN:
                radioGroupSave.check(R.id.radioButtonSave2);
                break;
            case BUTTON_SAVE_BOTH:
                radioGroupSave.check(R.id.radioButtonSave3);
                break;
        }
        // Updates the preview image together with the stored value, so the picture always matches
        // the selection.
        radioGroupFloating.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioFloatingButton1:
                    imageFloating.setImageResource(R.drawable.floating_button_01);
                    PreferenceHelper.putIntPref(preferences, "floating_button", FLOATING_BUTTON_HIDE);
                    break;
                case R.id.radioFloatingButton2:
                    imageFloating.setImageResource(R.drawable.floating_button_02);
                    PreferenceHelper.putIntPref(preferences, "floating_button", FLOATING_BUTTON_SIMPLE);
                    break;
                case R.id.radioFloatingButton3:
                    imageFloating.setImageResource(R.drawable.floating_button_03);
                    PreferenceHelper.putIntPref(preferences, "floating_button", FLOATING_BUTTON_MENU);
                    break;
            }
        });
        radioGroupSave.setOnCheckedChangeListener(this::onButtonSaveChecked);
        buttonOk.setOnClickListener(view -> confirmFloatingButton(dialog, view));
    }

    /** Function to return a Dialog for Reminder. */
    private void showDialogNotifications() {
        isNotificationEnabled = preferences.getBoolean("notifications_enabled", false);
        notificationHours = preferences.getInt("notification_hours", 20);
        notificationMinutes = preferences.getInt("notification_minutes", 30);
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_notifications, true);
        LinearLayout layoutHours = dialog.findViewById(R.id.layoutHours);
        LinearLayout layoutMinutes = dialog.findViewById(R.id.layoutMinutes);
        layoutHours.setBackgroundResource(theme.getRowBackgroundResource());
        layoutMinutes.setBackgroundResource(theme.getRowBackgroundResource());
        Switch switchOnOff = customDialog.setSwitchTitleDialog(R.id.switchOnOff);
        View imageHoursUp = customDialog.setImageDialog(R.id.imageHoursUp);
        View imageHoursDown = customDialog.setImageDialog(R.id.imageHoursDown);
        View imageMinutesUp = customDialog.setImageDialog(R.id.imageMinutesUp);
        View imageMinutesDown = customDialog.setImageDialog(R.id.imageMinutesDown);
        customDialog.setTextDialog(R.id.textPoints);
        customDialog.setTextDialog(R.id.textHrs);
        TextView textHours = customDialog.setTextDialog(R.id.textHours);
        TextView textMinutes = customDialog.setTextDialog(R.id.textMinutes);
        View buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonClose);
        int colorEdit = theme.getEditTextColor();
        int colorText = theme.getTextColor();
        // The time uses the edit-text color while the reminder is on and the plain text color
        // while it is off. The switch listener below repeats this choice.
        if (isNotificationEnabled) {
            textHours.setTextColor(colorEdit);
            textMinutes.setTextColor(colorEdit);
        }
        else {
            textHours.setTextColor(colorText);
            textMinutes.setTextColor(colorText);
        }
        switchOnOff.setChecked(isNotificationEnabled);
        textHours.setText(functions.doubleDigit(notificationHours));
        textMinutes.setText(functions.doubleDigit(notificationMinutes));
        switchOnOff.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            isNotificationEnabled = isChecked;
            if (isChecked) {
                textHours.setTextColor(colorEdit);
                textMinutes.setTextColor(colorEdit);
            }
            else {
                textHours.setTextColor(colorText);
                textMinutes.setTextColor(colorText);
            }
        });
        imageHoursUp.setOnClickListener(view -> incrementHours(textHours, view));
        imageHoursDown.setOnClickListener(view -> decrementHours(textHours, view));
        imageMinutesUp.setOnClickListener(view -> incrementMinutes(textMinutes, view));
        imageMinutesDown.setOnClickListener(view -> decrementMinutes(textMinutes, view));
        buttonSave.setOnClickListener(view -> saveNotificationFromDialog(dialog, view));
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to return a Dialog for Password. */
    private void showDialogPassword() {
        isPasswordEnabled = preferences.getBoolean("password_enabled", false);
        isPasswordBiometric = preferences.getBoolean("password_biometric", false);
        String password = preferences.getString("password", "");
        String passwordEmail = preferences.getString("password_email", "");
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_password, true);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2);
        customDialog.setTextDialog(R.id.text3);
        customDialog.setTextDialog(R.id.text4);
        LinearLayout layoutSelector = dialog.findViewById(R.id.layoutSelector);
        layoutSelector.setBackgroundResource(theme.getButtonBorderResource());
        TextView textEnabled = theme.setSelector(dialog, R.id.textEnabled);
        TextView textDisabled = theme.setSelector(dialog, R.id.textDisabled);
        EditText editPass1 = customDialog.setEditDialog(R.id.editPassword1);
        EditText editPass2 = customDialog.setEditDialog(R.id.editPassword2);
        EditText editEmail = customDialog.setEditDialog(R.id.editEmail);
        Switch switchBio = customDialog.setSwitchDialog(R.id.switchBiometric);
        View buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        editPass1.setText(password);
        editPass2.setText(password);
        editEmail.setText(passwordEmail);
        // The switch is set before its listener is attached, so restoring the stored value does
        // not trigger a biometric check.
        switchBio.setChecked(isPasswordBiometric);
        // The first updateSelector call runs before the switch listener exists. When the password
        // is off, the isPasswordBiometric reset at the end of updateSelector is what clears the
        // flag.
        updateSelector(isPasswordEnabled, textEnabled, textDisabled, editPass1, editPass2, editEmail, switchBio);
        textEnabled.setOnClickListener(view -> enablePasswordSelector(textEnabled, textDisabled, editPass1, editPass2, editEmail, switchBio, view));
        textDisabled.setOnClickListener(view -> disablePasswordSelector(textEnabled, textDisabled, editPass1, editPass2, editEmail, switchBio, view));
        // Records the new switch position before authenticateWithBiometric, which reads the field
        // and may turn it off again.
        switchBio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPasswordBiometric = isChecked;
            authenticateWithBiometric(switchBio, editPass1, editPass2);
        });
        buttonSave.setOnClickListener(view -> savePassword(dialog, editPass1, editPass2, editEmail));
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to show the rate the app dialog. */
    private void showDialogRateApp() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_rate_app, true);
        YoYo.with(Techniques.Tada).duration(1000).playOn(dialog.findViewById(R.id.imageHeart));
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        buttonOk.setOnClickListener(view -> confirmRateApp(dialog, view));
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to open the Frequently Asked Questions Page. */
    private void showDialogReadFAQ() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView text = customDialog.setTextDialog(R.id.textBody);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        text.setText(R.string.message_question_14);
        buttonOk.setOnClickListener(view -> showSuggestionsAfterFaq(dialog, view));
        buttonCancel.setOnClickListener(view -> openFaqFromReadDialog(dialog, view));
    }

    /** Function to return a Dialog for Translations. */
    private void showDialogStrings(EditText editString) {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        List<String> stringList = functions.getListStrings();
        ListView listStrings = dialog.findViewById(R.id.listView);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1, stringList);
        listStrings.setAdapter(adapter1);
        listStrings.setOnItemClickListener((parent, view, position, id) -> onStringSelected(stringList, editString, dialog, parent, view, position, id));
    }

    /** Function to show the suggestions Dialog. */
    private void showDialogSuggestions() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_send_mail, true);
        customDialog.setTextDialog(R.id.textTitle);
        customDialog.setTextDialog(R.id.textSendTo);
        dialog.findViewById(R.id.layoutSubject).setVisibility(View.GONE);
        EditText editSendTo = customDialog.setEditDialog(R.id.editSendTo);
        editSendTo.setText(R.string.support_email);
        editSendTo.setEnabled(false);
        EditText editBody = dialog.findViewById(R.id.editBody);
        Button buttonSend = customDialog.setButtonDialog(R.id.buttonSend);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        buttonSend.setEnabled(false);
        editBody.setTextColor(theme.getTextColor());
        editBody.addTextChangedListener(functions.getWatcher(editBody, buttonSend));
        buttonSend.setOnClickListener(view -> sendSuggestionFromDialog(editBody, dialog, view));
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to show the transfers settings Dialog. */
    private void showDialogTransfers() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_transfers_config, true);
        customDialog.setTextDialog(R.id.textInfo);
        Switch switchTransfer1 = customDialog.setSwitchDialog(R.id.switchTransfer01);
        Switch switchTransfer2 = customDialog.setSwitchDialog(R.id.switchTransfer02);
        Switch switchTransfer3 = customDialog.setSwitchDialog(R.id.switchTransfer03);
        Switch switchTransfer4 = customDialog.setSwitchDialog(R.id.switchTransfer04);
        Switch switchTransfer5 = customDialog.setSwitchDialog(R.id.switchTransfer05);
        switchTransfer5.setVisibility(View.GONE);
        switchTransfer1.setChecked(preferences.getBoolean("transfers_reports_by_date", true));
        switchTransfer2.setChecked(preferences.getBoolean("transfers_reports_by_category", true));
        switchTransfer3.setChecked(preferences.getBoolean("transfers_summaries", true));
        switchTransfer4.setChecked(preferences.getBoolean("transfers_budgets", true));
        switchTransfer1.setOnCheckedChangeListener(this::setTransfersByDate);
        switchTransfer2.setOnCheckedChangeListener(this::setTransfersByCategory);
        switchTransfer3.setOnCheckedChangeListener(this::setTransfersSummaries);
        switchTransfer4.setOnCheckedChangeListener(this::setTransfersBudgets);
        View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
        buttonClose.setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to return a Dialog for Translations. */
    private void showDialogTranslations() {
        final Dialog dialog = customDialog.buildDialog(R.layout.dialog_translate, true);
        customDialog.setTextDialog(R.id.text1);
        customDialog.setTextDialog(R.id.text2);
        View spinner = customDialog.setSpinnerDialog(R.id.spinnerString);
        EditText editString = customDialog.setEditDialog(R.id.editString);
        View buttonSend = customDialog.setButtonDialog(R.id.buttonSend);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        spinner.setOnClickListener(view -> showStringsFromTranslations(editString, view));
        buttonSend.setOnClickListener(view -> sendTranslationSuggestion(editString, dialog, view));
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /** Function to show the activity DailyExpenses4. */
    private void startActivityDailyExpenses4() {
        Intent intent = new Intent(activity, ActivityDailyExpenses4.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Function to show the Development activity. */
    private void startActivityDevelopment() {
        Intent intent = new Intent(context, ActivityContact.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** Function to update the status of an ImageButton. */
    private void updateImageButton(ImageButton button, int color) {
        button.setImageResource(R.drawable.ok);
        button.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** Update selector. */
    private void updateSelector(boolean status, TextView textEnabled, TextView textDisabled, EditText pass1, EditText pass2, EditText mail, Switch switchBio) {
        pass1.setEnabled(status);
        pass2.setEnabled(status);
        mail.setEnabled(status);
        int drawable = theme.getButtonFilledResource();
        int colorWhite = context.getColor(R.color.white);
        int colorText = theme.getTextColor();
        isPasswordEnabled = status;
        if (status) {
            textEnabled.setBackgroundResource(drawable);
            textEnabled.setTextColor(colorWhite);
            // A resource id of 0 removes the background, leaving the label that is not selected
            // unfilled.
            textDisabled.setBackgroundResource(0);
            textDisabled.setTextColor(colorText);
            // Focus moves to the first password field so the user can type at once after choosing
            // "enabled".
            pass1.requestFocus();
        }
        else {
            textEnabled.setBackgroundResource(0);
            textEnabled.setTextColor(colorText);
            textDisabled.setBackgroundResource(drawable);
            textDisabled.setTextColor(colorWhite);
            pass1.setText("");
            pass2.setText("");
            // If the switch listener is already attached, unchecking fires it with false.
            // authenticateWithBiometric then skips all checks and leaves the switch off.
            switchBio.setChecked(false);
            isPasswordBiometric = false;
        }
    }

    /**
     * Implemented by the host activity. setTheme calls it with the color key, such as "dark_blue",
     * before the fragment restyles itself.
     */
    public interface OnChangeThemeListener {
        void updateTheme(String nameTheme);
    }

    /**
     * Implemented by the host activity. It is called when the floating-button dialog is confirmed,
     * after the choice has already been stored.
     */
    public interface OnFloatingButtonListener {
        void setFloatingButton();
    }

}
