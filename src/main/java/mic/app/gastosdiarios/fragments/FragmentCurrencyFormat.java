/*
 * Lets the user choose how money amounts are shown and manage the stored currencies. The display
 * settings are the separator style, whether the symbol and ISO code appear and on which side, and
 * the number of decimals. Each choice updates a field and re-renders a sample amount through
 * updateSample, which also writes every setting to SharedPreferences, so choices persist at once.
 * The currency list is backed by one database cursor held in a field. Tapping a row records its id
 * in pointer and moves the cursor to that row, and the edit, delete and apply actions then read
 * that row. Table changes replace the cursor through updateAdapter, and onDestroy closes whichever
 * cursor is current.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.adapters.AdapterCurrenciesCursor;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterSimpleText;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelSimpleText;
import mic.app.gastosdiarios.utils.AddNewCurrencies;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

/**************************************************************************************************
 *                                                                                                *
 *  Fragment currency format                                                                      *
 *                                                                                                *
 *  Formato de la divisa                                                                          *
 *  Format currency                                                                               *
 *                                                                                                *
 **************************************************************************************************/

public class FragmentCurrencyFormat extends Fragment{

    /**
     * activity and context are set in onAttach, which the fragment lifecycle runs before
     * onCreateView, so everything built in onCreateView can use them.
     */
    private Activity activity;
    private Context context;
    private CustomDialog customDialog;
    private Functions functions;
    private SharedPreferences preferences;
    private Database database;
    /**
     * Cursor over the currency rows that backs the list adapter; its current position marks the
     * row the action menu works on, it is replaced by updateAdapter and closed in onDestroy.
     */
    private Cursor cursor;
    private AdapterCurrenciesCursor adapter;
    private Theme theme;

    private TextView
            textSample,
            textFormat1,
            textFormat2,
            textLeft,
            textRight,
            spinnerDecimals;

    /**
     * Whether the currency symbol and the ISO code appear in the sample; both are saved to
     * preferences with the other settings.
     */
    private boolean
            isVisibleSymbol,
            isVisibleIsoCode;

    private String
            isoCode,
            symbol;

    /**
     * pointer is the _id of the last tapped currency row, used by saveCurrency and delete; format
     * is 0 (comma grouping, point decimals) or 1 (the reverse); gravity is GRAVITY_LEFT or
     * GRAVITY_RIGHT; the decimals picker offers 0 and 2 to 6.
     */
    private int
            pointer,
            format,
            gravity,
            decimals;

    /**
     * Values stored under currency_gravity; left puts the symbol or ISO code before the number,
     * right puts it after.
     */
    private static final int
            GRAVITY_LEFT  = 0,
            GRAVITY_RIGHT = 1;

    /**
     * Positions of the entries in the action menu built by showListActions; the order in which the
     * actions are added there must match these values.
     */
    private static final int
            CURRENCY_EDIT   = 0,
            CURRENCY_DELETE = 1,
            CURRENCY_APPLY  = 2;

    /**
     * Reads saved settings and the selected currency, builds the sample and selectors, fills the
     * list, then wires the listeners. updateSample runs here before any listener fires, and since
     * it saves preferences, opening the screen rewrites them with the loaded values, defaults
     * included.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defining the layout file to use in this fragment
        View root = inflater.inflate(R.layout.fragment_currency_format, container, false);

        // Preparing objects
        functions = new Functions(context);
        customDialog = new CustomDialog(context);
        preferences = functions.getSharedPreferences();
        database = new Database(context);
        theme = new Theme(context, root);

        theme.setLayoutMain(R.id.layoutMain);

        // Getting shared preferences
        isVisibleSymbol  = preferences.getBoolean("symbol_visible" , false);
        isVisibleIsoCode = preferences.getBoolean("iso_code_visible" , false);
        gravity     = preferences.getInt("currency_gravity", GRAVITY_LEFT);
        format      = preferences.getInt("currency_format" , 0);
        // Defaults when nothing is saved yet: symbol and code hidden, left side, format 0 and 2
        // decimals.
        decimals    = preferences.getInt("decimals_number", 2);

        // Adding new currencies
        new AddNewCurrencies(context);

        // Getting ISO CODE and symbol from the database
        isoCode = database.getISOCode();
        symbol = database.getSymbol();

        // Validating that some currency is chosen
        if (isoCode.isEmpty()){
            // An empty code means no currency is selected, so USD and $ are used and the database
            // is told to select USD, giving the sample and the list a current currency.
            isoCode = "USD";
            symbol = "$";
            database.unSelectAllCurrencies();
            database.setISOCode("USD");
        }

        textSample = theme.setTextView(R.id.textSample);

        // Preparing sample text
        textSample.setTextColor(theme.getAccentColor());
        // Must follow the isoCode and symbol lookup above, since the sample is built from them.
        updateSample();

        // Applying styles to controls
        LinearLayout border1 = root.findViewById(R.id.layoutFormat);
        border1.setBackgroundResource(theme.getButtonBorderResource());

        textFormat1 = theme.setSelector(root, R.id.textFormat1);
        textFormat2 = theme.setSelector(root, R.id.textFormat2);

        LinearLayout border2 = root.findViewById(R.id.layoutDirection);
        border2.setBackgroundResource(theme.getButtonBorderResource());

        textLeft = theme.setSelector(root, R.id.textLeft);
        textRight = theme.setSelector(root, R.id.textRight);

        // The first two entries of the gravities array label the left and right buttons, so the
        // array needs at least two items.
        List<String> list = functions.getListFromResource(R.array.gravities);
        textLeft.setText(list.get(0));
        textRight.setText(list.get(1));

        updateSelectors();

        theme.setTextView(R.id.textDecimals);

        spinnerDecimals = theme.setSpinner(R.id.spinnerDecimals);
        spinnerDecimals.setText(String.valueOf(decimals));

        Switch switchSymbol = theme.setSwitch(R.id.switchSymbol);
        Switch switchIsoCode = theme.setSwitch(R.id.switchIsoCode);

        switchSymbol.setChecked(isVisibleSymbol);
        switchIsoCode.setChecked(isVisibleIsoCode);

        // Getting the currencies from the database
        ListView listCurrencies = theme.setListView(R.id.listCurrencies);

        // Kept in a field because the item click, edit, delete and apply paths all read its
        // current row.
        cursor = getCursor();

        adapter = new AdapterCurrenciesCursor(context, cursor, database);
        listCurrencies.setAdapter(adapter);

        // Showing the list positioned to the selected currency
        scrollListCurrencies(listCurrencies);

        // Listener ... selecting format
        textFormat1.setOnClickListener(v -> selectFirstFormat(v));
        textFormat2.setOnClickListener(v -> selectSecondFormat(v));

        // Listener ... selecting gravity
        textLeft.setOnClickListener(v -> selectLeftGravity(v));
        textRight.setOnClickListener(v -> selectRightGravity(v));

        // Listener ... selecting number of decimals
        spinnerDecimals.setOnClickListener(v -> showListDecimals(v));

        // Listener ... showing/hiding symbol
        switchSymbol.setOnCheckedChangeListener((view, isChecked) -> {
            isVisibleSymbol = isChecked;
            updateSample();
        });

        // Listener ... showing/hiding iso code
        switchIsoCode.setOnCheckedChangeListener((view, isChecked) -> {
            isVisibleIsoCode = isChecked;
            updateSample();
        });

        // Listener ... selecting a currency from the list
        listCurrencies.setOnItemClickListener((parent, view, position, id) ->
                onCurrencyItemClick(parent, view, position, id));

        // Listener ... adding a new currency
        ActivityCurrencyFormat thisActivity = (ActivityCurrencyFormat) requireActivity();
        // The host must be ActivityCurrencyFormat or the cast above throws; its add action opens
        // the edit dialog in new-currency mode.
        thisActivity.setAddListener(() -> showDialogEdit(true));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the current cursor; after any updateAdapter call that is the latest one handed to
        // the adapter.
        if (cursor != null)
            cursor.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preparing analytics stuff
        new SetAnalytics(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.context = context;
    }

    //
    // Methods section
    //

    // Showing a list with the decimals of a monetary value
    private void showListDecimals(View v){

        // Shown as a popup placed relative to the tapped spinner view; the entry equal to the
        // current decimals is marked.
        Dialog dialog = customDialog.buildPopupDialog(R.layout.dialog_listview);

        ArrayList<ModelSimpleText> items = new ArrayList<>();
        items.add(new ModelSimpleText("0", decimals == 0));
        items.add(new ModelSimpleText("2", decimals == 2));
        items.add(new ModelSimpleText("3", decimals == 3));
        items.add(new ModelSimpleText("4", decimals == 4));
        items.add(new ModelSimpleText("5", decimals == 5));
        // The order of these six entries is the order onDecimalSelected maps back to a count; 1 is
        // not offered.
        items.add(new ModelSimpleText("6", decimals == 6));

        ListView listView = dialog.findViewById(R.id.listView);
        listView.setAdapter(new AdapterSimpleText(context, items));

        listView.setOnItemClickListener((parent, view, position, id) ->
                onDecimalSelected(dialog, parent, view, position, id));

        customDialog.setPositionChange(dialog, v);
    }

    // Action that does with the selected number of decimals
    public void onDecimalSelected(
            Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // Maps the tapped position back to a count: position 0 gives 0, any other position p gives
        // p + 1, e.g. position 2 gives 3. A position outside 0 to 5 leaves decimals unchanged.
        switch (position){
            case 0: decimals = 0; break;
            case 1: decimals = 2; break;
            case 2: decimals = 3; break;
            case 3: decimals = 4; break;
            case 4: decimals = 5; break;
            case 5: decimals = 6; break;
        }

        spinnerDecimals.setText(String.valueOf(decimals));

        // Updating sample text
        updateSample();

        dialog.dismiss();
    }

    // Creating a string of zeros for the decimal part of the pattern
    private String getDecimals(int number){

        // Appends number + 1 zeros, e.g. 2 gives "000", and 0 is replaced by "00". updateSample
        // then caps the fraction with setMaximumFractionDigits, which also lowers the minimum to
        // match, so 2 prints exactly two digits and 0 prints none and no separator.
        StringBuilder value = new StringBuilder();
        for (int pos = 0; pos <= number; pos++) {
            value.append("0");
        }

        if (number == 0){
            value = new StringBuilder("00");
        }

        return value.toString();
    }

    // Looking for the selected currency in the database
    private void scrollListCurrencies(ListView list) {

        // The scroll runs 200 ms later on the main thread rather than during onCreateView; the
        // screen may be gone by then, which scrollToSelectedCurrency checks.
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> scrollToSelectedCurrency(list), 200);
    }

    // Scrolling the list to the selected currency
    private void scrollToSelectedCurrency(ListView list) {

        // The screen may have been closed, and its cursor with it, before the delay ran out.
        if (cursor.isClosed()) return;

        // Walks every row and scrolls to each one flagged selected; list positions match cursor
        // positions because the adapter shows this cursor. The walk leaves the cursor past its
        // last row, and a row tap repositions it before any action reads it.
        if (cursor.moveToFirst()) {
            do {
                if (database.getBoolean(cursor, "selected")) {
                    list.smoothScrollToPosition(cursor.getPosition());
                }
            } while (cursor.moveToNext());
        }
    }

    // Updating the selected currency to the ListVIew
    public void updateAdapter(){
        // Requeries the table and hands the new cursor to both the adapter and the field, so the
        // list and later actions see added, edited or deleted rows. The new cursor's position no
        // longer marks the tapped row, while pointer still holds its id.
        cursor = getCursor();
        adapter.changeCursor(cursor);
    }

    // Selecting the first displayed format
    private void selectFirstFormat(View view){
        // Each selector sets its field, repaints the highlight, then re-renders the sample, which
        // also saves the setting.
        format = 0;
        updateSelectors();
        updateSample();
    }

    // Selecting the second displayed format
    private void selectSecondFormat(View view){
        format = 1;
        updateSelectors();
        updateSample();
    }

    // Selecting the left gravity
    private void selectLeftGravity(View view){
        gravity = GRAVITY_LEFT;
        updateSelectors();
        updateSample();
    }

    // Selecting the right gravity
    private void selectRightGravity(View view){
        gravity = GRAVITY_RIGHT;
        updateSelectors();
        updateSample();
    }

    // Updating the sample text to the selected currency
    private void updateSample(){

        DecimalFormat formatter;
        String pattern = "#,##0.";
        // Separators are held as ints and cast to char below; format 0 groups with comma and uses
        // a point for decimals.
        int code1 = ',';
        int code2 = '.';

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        if (format == 1) {
            code1 = '.';
            code2 = ',';
        }

        // With the symbol shown, ¤ marks where DecimalFormat puts the symbol set above. For
        // example, with format 0, 2 decimals and symbol $, right gravity gives "6,785.00 $" and
        // left gives "$ 6,785.00".
        if (isVisibleSymbol){

            symbols.setCurrencySymbol(symbol);
            if (gravity == GRAVITY_RIGHT)
                pattern += getDecimals(decimals) + " \u00A4";
            else
                pattern = "\u00A4 #,##0." + getDecimals(decimals);
        }
        else
            pattern += getDecimals(decimals);

        symbols.setGroupingSeparator((char) code1);
        symbols.setDecimalSeparator((char) code2);
        // The monetary separator is set too, because DecimalFormat uses it instead of the plain
        // decimal separator when the pattern contains ¤.
        symbols.setMonetaryDecimalSeparator((char) code2);

        formatter = new DecimalFormat(pattern, symbols);
        formatter.setMaximumFractionDigits(Math.max(decimals, 0));

        // 6785.0 is the fixed sample amount; with format 1, 2 decimals and nothing else shown it
        // prints "6.785,00".
        String text = formatter.format(6785.0);

        if (isVisibleIsoCode){

            // The ISO code is added outside the formatted number on the gravity side, so with both
            // shown and left gravity the text reads "USD $ 6,785.00".
            if (gravity == GRAVITY_RIGHT)
                text = formatter.format(6785.0) + " " + isoCode;
            else
                text =  isoCode + " " + formatter.format(6785.0);

        }

        // Every re-render persists all settings, so no separate save step is needed when leaving
        // the screen.
        textSample.setText(text);

        // Saving shared preferences
        savePreferences();
    }

    // Updating the display status of format and gravity
    private void updateSelectors(){

        // The chosen option gets the filled button drawable and white text; the other gets no
        // background (resource 0) and the theme's text color.
        int color = context.getColor(R.color.white);
        int colorText = theme.getTextColor();
        int drawable = theme.getButtonFilledResource();

        // Format 0 highlights the first format option and any other value the second; GRAVITY_LEFT
        // equals 0 here.
        if (format == GRAVITY_LEFT){

            textFormat1.setBackgroundResource(drawable);
            textFormat1.setTextColor(color);
            textFormat2.setBackgroundResource(0);
            textFormat2.setTextColor(colorText);
        }
        else {

            textFormat1.setBackgroundResource(0);
            textFormat1.setTextColor(colorText);
            textFormat2.setBackgroundResource(drawable);
            textFormat2.setTextColor(color);
        }

        if (gravity == GRAVITY_LEFT){

            textLeft.setBackgroundResource(drawable);
            textLeft.setTextColor(color);
            textRight.setBackgroundResource(0);
            textRight.setTextColor(colorText);
        }
        else {

            textLeft.setBackgroundResource(0);
            textLeft.setTextColor(colorText);
            textRight.setBackgroundResource(drawable);
            textRight.setTextColor(color);
        }
    }

    // Showing a list with options for currencies
    private void showListActions(View v){

        // Offers edit, delete and apply for the tapped row, as a popup positioned relative to that
        // row's view.
        Dialog dialog = customDialog.buildPopupDialog(R.layout.dialog_listview);

        ArrayList<ModelImageText> actions = new ArrayList<>();

        // Edit option
        actions.add(new ModelImageText(R.drawable.option_edit, R.string.edit));

        // Delete option
        actions.add(new ModelImageText(R.drawable.option_delete, R.string.delete));

        // Apply option
        actions.add(new ModelImageText(R.drawable.option_change_icon, R.string.select_currency));

        ListView listActions = dialog.findViewById(R.id.listView);
        listActions.setAdapter(new AdapterImageText(activity, functions.isTablet(), actions, true));

        listActions.setOnItemClickListener((parent, view, position, id) ->
                onActionSelected(v, dialog, parent, view, position, id));

        customDialog.setPositionChange(dialog, v);
    }

    // Action that does with the selected option on the list
    public void onActionSelected(
            View vCurrency, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {

        // The row view vCurrency is passed on so delete can animate it. The menu closes after the
        // chosen action has opened any dialog of its own.
        switch (position){
            case CURRENCY_EDIT: showDialogEdit(false); break;
            case CURRENCY_DELETE: showDialogDelete(vCurrency); break;
            case CURRENCY_APPLY: applyCurrency(); break;
        }

        dialog.dismiss();
    }

    // Action when a currency is clicked
    private void onCurrencyItemClick(
            AdapterView<?> parent, View view, int position, long id) {

        // View is the currency view
        pointer = (int) id;
        // Edit, delete and apply read the row under the cursor, so it is moved to the tapped row.
        cursor.moveToPosition(position);

        // The tapped row's view anchors the action menu and later the delete animation.
        showListActions(view);
    }

    // Showing a dialog to edit the selected currency
    public void showDialogEdit(boolean isNew){

        // Used both for the add action (isNew true) and for editing the tapped row; in edit mode
        // the fields are filled from the cursor's current row, which onCurrencyItemClick
        // positioned.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_edit_currency, true);

        TextView title = customDialog.setTitleDialog(R.id.titleDialog);
        title.setText(isNew ? R.string.currency_new : R.string.currency_edit);

        TextView text1 = customDialog.setTextDialog(R.id.text1);
        TextView text2 = customDialog.setTextDialog(R.id.text2);

        EditText editISOCode  = customDialog.setEditDialog(R.id.editISOCode);
        InputFilter[] filterAll = new InputFilter[]{new InputFilter.AllCaps()};
        // Forces the ISO code letters to upper case.
        editISOCode.setFilters(filterAll);

        EditText editSymbol = customDialog.setEditDialog(R.id.editSymbol);

        View buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        if (isNew){
            editISOCode.setText("");
            editSymbol.setText("");
        }
        else {
            editISOCode.setText(database.getString(cursor, "iso_code"));
            editSymbol.setText(database.getString(cursor, "symbol"));
        }

        buttonSave.setOnClickListener(v ->
                saveCurrency(isNew, editISOCode, editSymbol, dialog));

        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    // Elegir la divisa
    private void applyCurrency(){

        // The row is read here, before updateAdapter replaces the cursor and its position is lost.
        isoCode = database.getString(cursor, "iso_code");
        symbol = database.getString(cursor, "symbol");

        // Aplicando la divisa
        database.unSelectAllCurrencies();
        // Clears the selection on all currencies before selecting this one.
        database.setISOCode(isoCode);

        // Actualizando las cuentas
        showDialogUpdateAccounts(isoCode);

        // Actualizando datos
        updateAdapter();
        // The accounts question is a separate dialog and does not block, so the list and sample
        // update at once, and updateSample saves the settings alongside the new currency.
        updateSample();
    }

    // Preguntando si se actualiza la divisa de las cuentas
    private void showDialogUpdateAccounts(String isoCode){
        // OK rewrites the currency of all accounts; cancel leaves the accounts as they are while
        // the new currency stays applied.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        TextView text = customDialog.setTextDialog(R.id.textBody);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        text.setText(R.string.message_question_17);

        buttonOk.setOnClickListener(v -> updateCurrencyAccounts(isoCode, dialog));
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Runs only from the OK button of the accounts question, then confirms with a toast and closes
     * that dialog.
     */
    private void updateCurrencyAccounts(String ISOCode, Dialog dialog){
        // Actualizando la divisa de todas las cuentas
        database.updateCurrencyAccounts(ISOCode);

        // Confirmando
        Toast.makeText(context, R.string.message_toast_01, Toast.LENGTH_LONG).show();

        dialog.dismiss();
    }

    // Showing a dialog to delete the currency
    private void showDialogDelete(View vCurrency){

        // The selected currency cannot be deleted; a warning is shown instead and no confirmation
        // opens.
        boolean isSelected = database.getBoolean(cursor, "selected");
        if (isSelected){
            customDialog.showDialog(R.string.message_attention_45, "", R.layout.dialog_attention);
            return;
        }

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView text = customDialog.setTextDialog(R.id.textBody);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        text.setText(R.string.message_question_01);

        // The confirmation closes before the delete starts its animation.
        buttonOk.setOnClickListener(v -> {
            dialog.dismiss();
            delete(vCurrency);
        });

        buttonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    // Deleting a currency from the database
    private void delete(View view){

        // Deletes by the tapped row's _id, e.g. pointer 7 gives the condition _id='7'.
        database.delete("table_currencies", "_id='" + pointer + "'");
        functions.toast(R.string.message_toast_02);

        // Animation after deleting
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.delete);
        // The row view animates first, and the list is refreshed only after
        // functions.getAnimationDelay(), so the row vanishes when the animation ends rather than
        // at once.
        view.startAnimation(animation);

        // Updating adapter with delay
        new Handler(Looper.getMainLooper())
                .postDelayed(this::updateAdapter, functions.getAnimationDelay());
    }

    // Guardando control de formato de divisa en preferencias compartidas
    private void savePreferences(){
        // Keys match those read in onCreateView; apply writes in the background without blocking
        // the UI thread.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("decimals_number", decimals);
        editor.putBoolean("symbol_visible", isVisibleSymbol);
        editor.putBoolean("iso_code_visible", isVisibleIsoCode);
        editor.putInt("currency_gravity", gravity);
        editor.putInt ("currency_format", format);
        editor.apply();
    }

    // Obteniendo las divisas de la base de datos
    private Cursor getCursor(){
        // Called from onCreateView and updateAdapter; each call returns a new cursor over
        // table_currencies.
        return database.getCursorOrder("table_currencies", "*", "iso_code");
    }

    private void saveCurrency(
            boolean isNew, EditText editISOCode, EditText editSymbol, Dialog dialog){

        // Both inputs are trimmed before the checks, so text of only spaces counts as empty.
        String ISOCode = editISOCode.getText().toString().trim();
        String symbol = editSymbol.getText().toString().trim();

        // Checks run in order: empty code, empty symbol, code length not 3, then duplicate code.
        // The first failure shows its warning and keeps the edit dialog open, e.g. "EU" passes the
        // first two checks and fails the length check.
        if (ISOCode.isEmpty()){
            customDialog.showDialog(R.string.message_attention_43, "", R.layout.dialog_attention);
            return;
        }

        if (symbol.isEmpty()){
            customDialog.showDialog(R.string.message_attention_44, "", R.layout.dialog_attention);
            return;
        }

        if (ISOCode.length() != 3){
            customDialog.showDialog(R.string.message_attention_49, "", R.layout.dialog_attention);
            return;
        }

        if (isNew){

            // Valida 'existe iso code'
            if (database.existISOCode(ISOCode)){
                // A new currency is rejected when existISOCode reports the code for any row.
                customDialog.showDialog(R.string.message_exist_iso_code, "", R.layout.dialog_attention);
                return;
            }
        }
        else {

            // Valida 'existe iso code diferente'
            if(database.existISOCode(ISOCode, pointer)){
                customDialog.showDialog(R.string.message_exist_iso_code, "", R.layout.dialog_attention);
                return;
            }
        }

        // Saving currency
        database.writeCurrency(isNew ? 0 : pointer, ISOCode, symbol, "");

        // Updating adapter
        updateAdapter();

        // writeCurrency gets id 0 for a new row or pointer for the tapped one; the dialog closes
        // only after the write and the list refresh.
        dialog.dismiss();
    }
}
