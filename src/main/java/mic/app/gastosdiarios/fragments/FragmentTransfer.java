/*
 * Android fragment that records a transfer between two accounts as a pair of linked movements.
 * onAttach stores the context, then onCreateView builds the helpers, restores the chosen accounts,
 * date and time, wires the click handlers and hands saveTransfer to the host ActivityAddRecords so
 * the host can trigger a save too. saveTransfer validates the form; when both accounts share an
 * ISO code it calls save directly, otherwise it opens a converter dialog that fetches an exchange
 * rate and calls save only when its OK button is confirmed. save writes a debit on the source
 * account and a credit on the target account, then animates the card out and back in and clears
 * the form. The isSaving flag blocks a second save from the moment save starts until resetViews
 * runs after the animation delay.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.NetworkState;
import mic.app.gastosdiarios.utils.Theme;

public class FragmentTransfer extends Fragment {
    private static final String TAG = "FRAGMENT_TRANSFER";
    /**
     * Selector values for the two account rows; getAccount and onAccountSelected treat any value
     * other than SOURCE_ACCOUNT as the target.
     */
    private static final int SOURCE_ACCOUNT = 0;
    private static final int TARGET_ACCOUNT = 1;
    /**
     * Duration in milliseconds of the shake that marks an invalid field during validation.
     */
    private static final int SHAKE_ANIMATION_DELAY = 1500;
    /**
     * Serves as the roll-out duration, the roll-in duration and the post delay, so the roll-in and
     * the form reset start as the roll-out ends, 180 ms after save.
     */
    private static final int SAVE_ANIMATION_DELAY = 180;
    /**
     * The icon source and target
     */
    private int sourceIcon, targetIcon;
    /**
     * The account source and target
     */
    private String sourceAccount;
    /**
     * The chosen account names and icons live in fields, so onCreateView can reapply them when the
     * view is rebuilt while the fragment instance survives; only setSourceAccount and
     * setTargetAccount write them.
     */
    private String targetAccount;
    /**
     * The current date
     */
    private String currentDate;
    /**
     * The current hour
     */
    private int hour, minute, amPm;
    /**
     * True if record is saving otherwise False
     */
    private boolean isSaving = false;
    /**
     * True if this fragment is opening otherwise False
     */
    private boolean isFirstOpen = true;
    /**
     * Objetos
     */
    private Database database;
    private CustomDialog customDialog;
    private Functions functions;
    /**
     * Created in onResume rather than onCreateView, so save depends on onResume having run.
     */
    private SetAnalytics analytics;
    private Theme theme;
    private SharedPreferences preferences;
    /**
     * The context and activity
     */
    private Context context;
    /**
     * Set in onAttach, which runs before onCreateView, so the helpers built there receive a
     * non-null context.
     */
    private Activity activity;
    /**
     * Vistas
     */
    private ImageView imageSource, imageTarget;
    private RelativeLayout layoutAmount, layoutSource, layoutTarget;
    private TextView spinnerSource, spinnerTarget, textDate, textTime;
    private EditText editAmount, editDetail;
    private CardView cardView;

    /**
     * Empty public constructor, which the fragment framework uses when it recreates the fragment.
     */
    public FragmentTransfer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);

        database = new Database(context);
        customDialog = new CustomDialog(context);
        functions = new Functions(context);
        theme = new Theme(context, view);
        preferences = functions.getSharedPreferences();

        theme.setLayoutMain(R.id.layoutMain);

        // The Theme helper, built over the inflated view, returns each view after styling it; the
        // views found directly through view.findViewById get no theme styling here.
        cardView = theme.setCardView(R.id.cardView);
        layoutAmount = view.findViewById(R.id.layoutAmount);
        layoutSource = view.findViewById(R.id.layoutSource);
        layoutTarget = view.findViewById(R.id.layoutTarget);

        ImageView imageCalculator = theme.setImageView(R.id.imageCalculator);
        imageSource = view.findViewById(R.id.imageSource);
        imageTarget = view.findViewById(R.id.imageTarget);
        editAmount = theme.setEditText(R.id.editAmount);
        editDetail = theme.setEditText(R.id.editDetail);
        spinnerSource = theme.setSpinner(R.id.spinnerSource);
        spinnerTarget = theme.setSpinner(R.id.spinnerTarget);
        textDate = theme.setSpinner(R.id.textDate);
        textTime = theme.setSpinner(R.id.textTime);

        // Date and time are taken from the clock only on the first view creation; later
        // recreations keep whatever the user picked, because the fields outlive the view.
        if (isFirstOpen) {
            isFirstOpen = false;
            currentDate = functions.getDate();
            hour = functions.getHour();
            minute = functions.getMinute();
            amPm = functions.getAmPm();
        }

        // A non-null stored account is redrawn; otherwise the row shows the placeholder text that
        // saveTransfer later compares against to detect that no account was chosen.
        if (sourceAccount != null)
            setSourceAccount(sourceAccount, sourceIcon);
        else
            resetSourceAccount();

        if (targetAccount != null)
            setTargetAccount(targetAccount, targetIcon);
        else
            resetTargetAccount();

        textDate.setText(functions.getDateToDisplay(currentDate));
        textTime.setText(functions.getTimeToDisplay(functions.getTime(hour, minute, amPm)));

        imageCalculator.setOnClickListener(this::onCalculatorClick);
        spinnerSource.setOnClickListener(this::onSourceClick);
        spinnerTarget.setOnClickListener(this::onTargetClick);
        textDate.setOnClickListener(this::onDateClick);
        textTime.setOnClickListener(this::onTimeClick);
        View buttonSave = theme.setButtonSave(R.id.buttonSave);
        buttonSave.setOnClickListener(this::onSaveClick);

        ((ActivityAddRecords) activity).setSaveTransfer(this::saveTransfer);

        // With the preference at 0 the button only becomes invisible; saving stays reachable
        // through the callback already registered with the host activity.
        if (preferences.getInt("button_save", 1) == 0)
            buttonSave.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an Activity, and onCreateView later casts
        // it further to ActivityAddRecords.
        this.activity = (Activity) context;
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics = new SetAnalytics(context);

        /**
         * Se obtiene la página por defecto de las preferencias.
         * Si es igual a 2 enfocamos el teclado en monto
         */
        int period = preferences.getInt("pager_index", 0);
        if (period == 2)
            editAmount.requestFocus();
    }

    /**
     * Returns the row's label text, which is either the chosen account name or the placeholder
     * string.
     */
    private String getAccount(int type) {
        if (type == SOURCE_ACCOUNT)
            return spinnerSource.getText().toString();

        else return spinnerTarget.getText().toString();
    }

    private void onCalculatorClick(View view) {
        showDialogCalculator();
    }

    private void onSourceClick(View view) {
        showDialogAccounts(SOURCE_ACCOUNT);
    }

    private void onTargetClick(View view) {
        showDialogAccounts(TARGET_ACCOUNT);
    }

    private void onDateClick(View view) {
        showDialogCalendar();
    }

    private void onTimeClick(View view) {
        showDialogTime();
    }

    private void onSaveClick(View view) {
        saveTransfer();
    }

    /**
     * Cuando el usuario selecciona un account del listado, se establece
     * en {@linkplain #setSourceAccount(String, int)} o {@linkplain #setTargetAccount(String, int)}
     * acorde al tipo pasado, luego se cierra el dialog.
     *
     * @param type tipo de seleccion {@linkplain #SOURCE_ACCOUNT} o {@linkplain #TARGET_ACCOUNT}
     */
    private void onAccountSelected(List list, int type, Dialog dialog,
                                   AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list that was given to the adapter, so the element is the
        // account that was tapped.
        ModelAccounts accounts = (ModelAccounts) list.get(position);

        if (type == SOURCE_ACCOUNT)
            setSourceAccount(accounts.getAccount(), accounts.getResource());
        else setTargetAccount(accounts.getAccount(), accounts.getResource());

        dialog.dismiss();
    }

    /**
     * Callback del dialog calculadora,
     * solo se usa un resultado no vacio
     */
    private void onCalculatorResult(String result) {
        if (!result.isEmpty())
            editAmount.setText(result);
    }

    private void onDateSelected(String date) {
        // An empty date leaves both currentDate and its label unchanged.
        if (!date.isEmpty()) {
            currentDate = date;
            textDate.setText(functions.getDateToDisplay(currentDate));
        }
    }

    /**
     * The rotation shows a request in progress and is cleared in onRateReceived; constructing
     * RequestExchangeRate is the only call made, and its result comes back through the lambda.
     */
    private void onConvertClick(ImageView loadingImage, String sourceIsoCode, String targetIsoCode,
                                String sourceAmount, EditText targetAmountEdit, View view) {

        loadingImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
        new RequestExchangeRate(sourceIsoCode, targetIsoCode, (isSuccess, errorMessage, rate) ->
                onRateReceived(loadingImage, sourceAmount, targetAmountEdit, isSuccess, errorMessage, rate));
    }

    /**
     * Leaves the converter open on an invalid target amount; on success it passes both amounts to
     * save as entered, without getFormattedValue.
     */
    private void onConfirmConvertClick(Dialog dialog, EditText targetAmountEdit, String sourceAccount, String targetAccount, String sourceAmount, String description, View view) {
        // The watcher leaves OK enabled when the target amount is cleared.
        if (functions.isNotValidDouble(targetAmountEdit.getText().toString())) {
            customDialog.showDialog(R.string.message_attention_01, "", R.layout.dialog_attention);
            return;
        }
        // The dialog is dismissed before save runs its card animation.
        dialog.dismiss();
        save(sourceAccount, targetAccount, sourceAmount, targetAmountEdit.getText().toString(), description);
    }

    /**
     * Static because it touches no fragment state.
     */
    private static void onCancelConvertClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Callback de {@linkplain RequestExchangeRate}.
     * <p>
     * Si la consulta tuvo éxito se calcula el monto destino con el exchange rate,
     * sino se muestra el mensaje recibido.
     */
    private void onRateReceived(ImageView loadingImage, String sourceAmount, EditText targetAmountEdit, boolean isSuccess, String errorMessage, double rate) {
        loadingImage.clearAnimation();

        if (isSuccess) {
            // Example: a source amount of "100" and a rate of 0.5 give 50.0, which roundDouble
            // formats before it is written into the target field.
            double targetAmount = functions.strToDouble(sourceAmount) * rate;
            targetAmountEdit.setText(functions.roundDouble(targetAmount));
        } else {
            // The error text from the request is shown under an empty title.
            customDialog.showDialog(R.string.text_empty, errorMessage, R.layout.dialog_attention);
        }
    }

    /**
     * Se establece la hora seleccionada.
     */
    private void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // The picker supplies a 24-hour hourOfDay; the seconds are ignored.
        hour = hourOfDay;
        this.minute = minute;

        // amPm is derived from the 24-hour value so that getTime and the picker reopened by
        // showDialogTime agree with it.
        amPm = functions.getAmPm(hour);
        textTime.setText(functions.getTimeToDisplay(functions.getTime(hour, this.minute, amPm)));
    }

    /**
     * Tras la animación de salida al guardar, la tarjeta vuelve a entrar
     * con la animación dada y se limpian las vistas
     */
    private void onSaveAnimationStart(Techniques technique) {
        // Runs after the roll-out delay; resetViews at the end is the only place that sets
        // isSaving back to false.
        YoYo.with(technique)
                .duration(SAVE_ANIMATION_DELAY)
                .playOn(cardView);

        resetViews();
    }

    private void resetSourceAccount() {
        imageSource.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageSource, theme.getTextColor());

        spinnerSource.setText(R.string.spinner_source);
        spinnerSource.setTextColor(theme.getTextColor());
    }

    private void resetTargetAccount() {
        imageTarget.setImageResource(R.drawable.category_empty);
        theme.changeDrawableColor(imageTarget, theme.getTextColor());

        spinnerTarget.setText(R.string.spinner_target);
        spinnerTarget.setTextColor(theme.getTextColor());
    }

    /**
     * Clears the views only; the stored account fields keep their last values.
     */
    private void resetViews() {
        resetSourceAccount();
        resetTargetAccount();

        editAmount.setText("");
        editDetail.setText("");

        isSaving = false;
    }

    private void save(String sourceAccount,
                      String targetAccount,
                      String sourceAmount,
                      String targetAmount,
                      String description) {
        Log.i(TAG, "saving transfer...");

        // From here until the delayed resetViews, saveTransfer returns at once, which stops a
        // double tap or a host call from writing the pair twice.
        isSaving = true;

        analytics.setTracker("new_record", "transfer");

        // The time is parsed back from the label text, not rebuilt from the hour and minute
        // fields.
        String time = functions.getTimeApp(textTime.getText().toString());
        // Both movements get the same timeStamp, which ties the debit and the credit together as
        // one transfer.
        String timeStamp = database.getUniqueDateIdx(currentDate, time);

        // The "-" sign marks the source leg as money leaving, and the "+" on the next call marks
        // the target leg as money arriving, each with its own amount.
        database.writeMovement(0, sourceAccount, context.getString(R.string.transfer), sourceAmount, "-", description,
                currentDate, time, timeStamp, "", "", true, true);
        database.writeMovement(0, targetAccount, context.getString(R.string.transfer), targetAmount, "+", description,
                currentDate, time, timeStamp, "", "", true, true);

        functions.toast(R.string.message_toast_01);

        startAnimationSave();
    }

    /**
     * Must run after onCreateView and onAttach, since it reads the views, context and database.
     */
    private void saveTransfer() {
        if (isSaving) return;

        String source = context.getString(R.string.spinner_source);
        String target = context.getString(R.string.spinner_target);

        String sourceAccount = spinnerSource.getText().toString();
        String targetAccount = spinnerTarget.getText().toString();

        String sourceIsoCode = database.getISOCodeFromAccount(sourceAccount);
        String targetIsoCode = database.getISOCodeFromAccount(targetAccount);

        String sourceAmount = editAmount.getText().toString();

        String description = editDetail.getText().toString();

        // Example: detail "Rent" with accounts A and B gives "Rent (<transfer> <account_text_05> A
        // -> <account_text_06> B)"; an empty detail gets no leading space.
        description += description.isEmpty() ? "" : " ";

        description += "(" + context.getString(R.string.transfer);
        description += " " + context.getString(R.string.account_text_05) + " " + sourceAccount;
        description += " -> " + context.getString(R.string.account_text_06) + " " + targetAccount + ")";

        boolean sourceIsOk = false;
        boolean targetIsOk = false;
        boolean amountIsOK = false;

        // Only the first failing check is reported. Only an empty amount, the exact text "0" or a
        // minus sign anywhere is caught here, and the numeric format is checked last, after the
        // account checks.
        if (sourceAmount.isEmpty() || sourceAmount.equals("0") || sourceAmount.contains("-")) {
            startAnimationAmount();
        } else if (sourceAccount.equals(source)) {
            startAnimationSource();
        } else if (targetAccount.equals(target)) {
            startAnimationTarget();
        } else if (sourceAccount.equals(targetAccount)) {
            startAnimationSameAccount();
        } else if (functions.isNotValidDouble(sourceAmount)) {
            customDialog.showDialog(R.string.message_attention_01, context.getString(R.string.message_attention_46), R.layout.dialog_attention);
        } else {
            amountIsOK = true;
        }

        // Different ISO codes hand the save over to the converter dialog, and the flags stay false
        // so nothing is saved here. In every other case the flags become true, but save still runs
        // only when amountIsOK is true, so a failed check writes nothing.
        if (amountIsOK &&
                !sourceAccount.equals(source) &&
                !targetAccount.equals(target) &&
                !sourceIsoCode.equals(targetIsoCode)) {
            showDialogCurrencyConverter(sourceAccount, targetAccount, sourceAmount, description);
        } else {
            sourceIsOk = true;
            targetIsOk = true;
        }

        if (sourceIsOk && targetIsOk && amountIsOK) {
            // In the same-currency case the formatted source amount is used for both legs.
            sourceAmount = functions.getFormattedValue(sourceAmount);
            String targetAmount = sourceAmount;

            save(sourceAccount, targetAccount, sourceAmount, targetAmount, description);
        }
    }

    /**
     * The label color switches from the placeholder text color to the edit-text color, which marks
     * a real selection.
     */
    private void setSourceAccount(String account, int icon) {
        sourceAccount = account;
        sourceIcon = icon;

        imageSource.setImageResource(sourceIcon);

        spinnerSource.setText(sourceAccount);
        spinnerSource.setTextColor(theme.getEditTextColor());
    }

    /**
     * Mirrors setSourceAccount for the target row, storing the name and icon for later view
     * rebuilds.
     */
    private void setTargetAccount(String account, int icon) {
        targetAccount = account;
        targetIcon = icon;

        imageTarget.setImageResource(targetIcon);

        spinnerTarget.setText(targetAccount);
        spinnerTarget.setTextColor(theme.getEditTextColor());
    }

    private void showDialogAccounts(int type) {
        // The current label text, either an account name or the placeholder, is passed to
        // getListRowAccounts.
        String name = getAccount(type);

        ArrayList<ModelAccounts> accounts = database.getListRowAccounts(name);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

        // The list view is fetched from customDialog after buildDialog, so it belongs to the
        // dialog just built.
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new AdapterAccountsSelection(context, functions.isTablet(), accounts));
        listView.setOnItemClickListener((parent, view, position, id) ->
                onAccountSelected(accounts, type, dialog, parent, view, position, id));
    }

    private void showDialogCalculator() {
        String amount = editAmount.getText().toString();
        // The calculator opens with the current amount text, and its result comes back through
        // onCalculatorResult.
        DialogCalculator calculator = DialogCalculator.newInstance(context, amount, this::onCalculatorResult);
        calculator.show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALCULATOR");
    }

    private void showDialogCalendar() {
        DialogCalendar calendar = DialogCalendar.newInstance(context, currentDate, this::onDateSelected);
        calendar.show(getParentFragmentManager(), "DIALOG_FRAGMENT_CALENDAR");
    }

    private void showDialogCurrencyConverter(String sourceAccount, String targetAccount, String sourceAmount, String description) {
        // The ISO codes are looked up again from the account names, not passed in from
        // saveTransfer.
        String sourceIsoCode = database.getISOCodeFromAccount(sourceAccount);
        String targetIsoCode = database.getISOCodeFromAccount(targetAccount);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_currency_converter, true);

        TextView text = customDialog.setTextDialog(R.id.textInfo);
        EditText editTarget = customDialog.setEditDialog(R.id.editTargetAmount);

        NetworkState state = new NetworkState(context);
        // Being offline only changes the info text; the rate request is still started when the
        // dialog opens.
        if (!state.isOnline()) {
            text.setText(R.string.message_attention_40);
        }

        ImageView loadingImage = dialog.findViewById(R.id.imageLoading);

        TextView sourceCurrency = dialog.findViewById(R.id.textSourceIsoCode);
        TextView targetCurrency = dialog.findViewById(R.id.textTargetIsoCode);
        TextView sourceAmountText = dialog.findViewById(R.id.textSourceAmount);

        sourceCurrency.setText(sourceIsoCode);
        targetCurrency.setText(targetIsoCode);
        sourceAmountText.setText(sourceAmount);

        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        // The OK button starts disabled while the target field is empty, and the watcher toggles
        // it as text changes.
        if (editTarget.getText().toString().isEmpty())
            buttonOk.setEnabled(false);

        /**
         * El estado del botón aceptar sigue al texto escrito sobre el editText
         */
        editTarget.addTextChangedListener(functions.getWatcher(editTarget, buttonOk));

        /*
          Cuando se presiona el boton convertir, se envia el servicio web para obtener el tipo de cambio
         */
        loadingImage.setOnClickListener(v -> onConvertClick(loadingImage, sourceIsoCode, targetIsoCode, sourceAmount, editTarget, v));
        buttonOk.setOnClickListener(v -> onConfirmConvertClick(dialog, editTarget, sourceAccount, targetAccount, sourceAmount, description, v));
        buttonClose.setOnClickListener(v -> onCancelConvertClick(dialog, v));

        /**
         * Al abrir el dialog se solicita el rate
         */
        loadingImage.performClick();
    }

    private void showDialogTime() {
        TimePickerDialog dialog =
                TimePickerDialog.newInstance(this::onTimeSet,
                        hour,
                        minute,
                        functions.is24HoursMode(),
                        amPm);

        // The time picker is shown through the activity's platform FragmentManager, unlike the
        // calculator and calendar, which use getParentFragmentManager.
        dialog.show(activity.getFragmentManager(), "dialog_fragment_time");
    }

    /**
     * Shakes the amount row and shows a toast, and returns before any save.
     */
    private void startAnimationAmount() {
        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutAmount);

        functions.toast(R.string.message_attention_01);
    }

    /**
     * Both rows shake because the same account was picked for source and target.
     */
    private void startAnimationSameAccount() {
        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutSource);

        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutTarget);

        functions.toast(R.string.message_attention_18);
    }

    private void startAnimationSave() {
        YoYo.with(Techniques.RollOut)
                .duration(SAVE_ANIMATION_DELAY)
                .playOn(cardView);

        // Handler bound to the main looper, so the delayed roll-in and the view reset run on the
        // UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> onSaveAnimationStart(Techniques.RollIn), SAVE_ANIMATION_DELAY);
    }

    /**
     * Shakes the source row when it still shows its placeholder text.
     */
    private void startAnimationSource() {
        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutSource);

        functions.toast(R.string.message_attention_16);
    }

    /**
     * Shakes the target row when it still shows its placeholder text.
     */
    private void startAnimationTarget() {
        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutTarget);

        functions.toast(R.string.message_attention_17);
    }
}
