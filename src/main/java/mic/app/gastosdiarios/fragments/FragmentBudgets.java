package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterBudgets;
import mic.app.gastosdiarios.adapters.AdapterCategoriesSelection;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelCategories;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

/**
 * Budgets screen for one month and year: lists every stored budget with the amount spent in its
 * period and the sum of all budgets. Spent totals are computed off the main thread and written
 * back to each budget row, so the list adapter reads them from the database.
 */
public class FragmentBudgets extends Fragment {

    private static final String TAG = "FRAGMENT_BUDGETS";

    //Clase String
    private String accountBudget;

    //Clase Int
    private int pointer, year, month, period;

    /**
     * Positions in the actions menu built in showMenuActions. BUDGET_DETAILS must equal the index
     * of the details entry appended after functions.getListActions(false).
     */
    private static final int BUDGET_EDIT = 0;
    private static final int BUDGET_DELETE = 1;
    private static final int BUDGET_DETAILS = 2;

    //Duración de la animación de temblor cuando no se ha seleccionado categoría en el dialogBudget
    private static final int SHAKE_ANIMATION_DELAY = 1500;

    //Para indicar cuando ocurre cierto cambio en el diálogo de detalle
    private boolean isEdited;

    //Clase Boolean
    private boolean isUpdating = false;
    private boolean isUpdatePending = false;

    /**
     * Arguments for go(); any other value changes nothing.
     */
    private static final int BUDGET_GO_LEFT = 0;
    private static final int BUDGET_GO_RIGHT = 1;

    /**
     * Period codes as stored in the "period" column of table_budgets. They are also indexes into
     * listPeriods, so their order must match that list after its second entry is removed.
     */
    private static final int BUDGET_BY_DAY = 0;
    private static final int BUDGET_BY_WEEK = 1;
    private static final int BUDGET_BY_BIWEEK = 2;
    private static final int BUDGET_BY_MONTH = 3;
    private static final int BUDGET_BY_YEAR = 4;

    private static final int TEXT_SMALL = 0;

    private double totalAmount;
    private double totalBudget;

    //Clase String
    private String nameMonth;

    //Clases TextView
    private TextView textMonth, textTotal, textBudget;
    private TextView spinnerAccount, spinnerCategory, spinnerPeriod;

    //Clase ImageView
    private ImageView imageAccount, imageCategory;

    //Clase EditText
    private EditText editBudget;

    //Clase Database
    private Database database;

    //Clase Theme
    private Theme theme;

    //Clase CustomDialog
    private CustomDialog customDialog;

    //Clase Functions
    private Functions functions;

    //Clase Currency
    private Currency currency;

    //Clase ListView
    private ListView listBudgets;

    //Clase PurchaseManager
    private PurchaseManager purchaseManager;

    //Clase AdapterBudgets
    private AdapterBudgets adapter;

    //Clase List
    private List<String> listPeriods;

    //Clase Cursor
    private Cursor cursor;
    private Cursor cursorDetail;

    //Clase SharedPreferences
    private SharedPreferences preferences;

    //Layout categoría
    private RelativeLayout layoutCategory;

    //Layout progress
    private LinearLayout layoutProgress;

    //Barra de progreso
    private ProgressBar progressBudget;

    //Clase Context
    private Context context;

    //Cuando el fragmento se conecta a la actividad
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    //Cuando se crea la vista
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflar la vista desde el layout
        View view = inflater.inflate(R.layout.fragment_budgets, container, false);

        //Inicializar clases
        currency = new Currency(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        functions = new Functions(context);
        purchaseManager = new PurchaseManager(context);

        //Preferencias, cuenta inicial y mes y año guardados
        preferences = functions.getSharedPreferences();
        accountBudget = database.getFirstSelectedAccount();
        // Month is 1..12 and is restored from preferences. Only go() saves it back, through
        // saveChanges.
        month = preferences.getInt("budget_number_month", functions.getMonthInteger(functions.getDate()));
        year = preferences.getInt("budget_number_year", functions.getYearInteger(functions.getDate()));

        //Clases Theme
        theme = new Theme(context, view);

        //Layout principal
        theme.setRelativeLayoutMain(R.id.relativeLayoutMain);

        //Obtener los layout
        layoutProgress = view.findViewById(R.id.layoutProgress);

        //Obtener los botones, textos y lista
        theme.setTextView(R.id.textProgress);
        View buttonLeft = theme.setImageButtonCell(R.id.buttonLeft);
        View buttonRight = theme.setImageButtonCell(R.id.buttonRight);
        textMonth = theme.setCellSunday(R.id.textMonth);

        //Mostrar mes y año
        updateNameMonth();

        //Actualizar los periodos
        updatePeriods();

        //Inicializar listas
        listPeriods = functions.getListFromResource(R.array.reports_03);

        //Eliminar el periodo número 1
        listPeriods.remove(1);

        //Obtener el cursor
        cursor = getBudgetsCursor();

        //Crear nuevo adaptador para la lista
        adapter = new AdapterBudgets(context, cursor, database, functions);

        //Obtener la lista de presupuestos
        listBudgets = theme.setListView(R.id.listBudgets, 5);

        //Establecer el adaptador
        listBudgets.setAdapter(adapter);

        //Listeners
        ActivityMain.actionButtonAdd.setOnClickListener(this::addBudgetClick);
        listBudgets.setOnItemClickListener(this::handleListItemClick);
        buttonLeft.setOnClickListener(this::previousMonthClick);
        buttonRight.setOnClickListener(this::nextMonthClick);
        textMonth.setOnClickListener(this::showMonthsDialogAction);

        //Textos TextView del total, no cambian nunca
        theme.setTextView(R.id.text01);
        theme.setTextView(R.id.text02);
        textTotal = theme.setTextView(R.id.textTotal);
        textBudget = theme.setTextView(R.id.textBudget);

        //Inicializar barra de progreso
        progressBudget = view.findViewById(R.id.progressBudget);

        return view;
    }

    //Para el botón borrar del dialogDelete
    private void delete(View view, Dialog dialog) {

        //Borrar presupuesto
        database.delete("table_budgets", "_id='" + pointer + "'");

        //Anuncio
        functions.toast(R.string.message_toast_02);

        //Cerrar el diálogo
        dialog.dismiss();

        //Animación delete
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.delete));

        //Actualizar la lista al terminar la animación
        new Handler(Looper.getMainLooper()).postDelayed(this::updateOnBackground, functions.getAnimationDelay());
    }

    //Cuando se destruye la vista
    @Override
    public void onDestroy() {
        // Closes the budgets cursor currently held by the field.
        super.onDestroy();
        if (cursor != null) cursor.close();
    }

    //Obtener el cursor
    private Cursor getBudgetsCursor() {
        return database.getCursorOrder("table_budgets", "*", "category");
    }

    //Obtener la lista
    private List<String> getMonths() {
        // Month names in calendar order; index 0 is month 1.
        String[] multi = getResources().getStringArray(R.array.months);
        List<String> list = new ArrayList<>();
        Collections.addAll(list, multi);
        return list;
    }

    //Obtener el total dependiendo del periodo
    private double getSum(String account, String category, int period) {

        double total;

        //Buscar entre todos los movimientos
        String sign = "-";

        //Obtener el filtro que indique si es por día, semana, mes o año
        String filter = getWhere(account, category, period);

        //Obtener el total al convertirlo a una sola moneda
        total = getSumMultiCurrency(sign, filter);

        return total;
    }

    //Cuando buscar movimientos por por categoría
    private String getWhere(String account, String category, int period) {

        //Clase String
        String sql, where = "";

        //Día actual
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        //Obtener fecha a partir del día, mes y año
        StringBuilder data = new StringBuilder();
        PreferenceHelper.appendDoubleDigit(functions, day, data, "/");
        PreferenceHelper.appendDoubleDigit(functions, month, data, "/");
        String date = data.append(year).toString();

        //Obtener el filtro que indica si es por día, semana, mes o año
        switch (period) {
            case BUDGET_BY_DAY:
                //Filtro por fecha
                where = "date='" + date + "'";
                break;

            case BUDGET_BY_WEEK:
                //Obtener la semana donde cae esta fecha
                int week = functions.getWeekInteger(date);

                //Filtro por número de la semana
                where = "year='" + year + "' AND week='" + week + "'";
                break;

            case BUDGET_BY_BIWEEK:
                //Obtener la quincena donde cae esta fecha
                int fortnight = functions.getBiweekInteger(date);

                //Filtro por número de la quincena
                where = "year='" + year + "' AND fortnight='" + fortnight + "'";
                break;

            case BUDGET_BY_MONTH:
                //Filtro por mes
                where = "year='" + year + "' AND month='" + month + "'";
                break;

            case BUDGET_BY_YEAR:
                //Filtro por año
                where = "year='" + year + "'";
                break;
        }

        //Revisar si el usuario especificó cuenta (no son todas)
        if (!account.equals(context.getString(R.string.account_all))) {
            sql = "account='" + account.replace("'", "''") + "'";
            where += " AND " + sql;
        }

        //Revisar si el usuario especificó categoría (no son todas)
        if (!category.equals(context.getString(R.string.category_all))) {
            sql = "category='" + category.replace("'", "''") + "'";
            where += " AND " + sql;
        }

        //Incluir las transferencias
        sql = functions.getSqlTransfer("transfers_budgets");

        //Concatenar la instrucción a realizar
        where = where + " " + sql;

        //Para obtener el total en el listener del listView
        ProtoAndPrefsUtils.putStringPref(preferences, "sum_where", where);

        //Para hacer la lista que se usa en la activity Add Movements (cuando se selecciona el total se busca con estos parámetros)
        ProtoAndPrefsUtils.putStringPref(preferences, "cursor_where", where);

        //Actualizar el ordenado del cursor rápido
        preferences.edit()
                .putString("cursor_order", "date_idx")
                .apply();

        //Log
        Log.i(TAG, "where: " + where);

        return where;
    }

    //Botones izquierda y derecha que usan las preferencias guardadas
    private void go(int button) {

        //Botón izquierda
        if (button == BUDGET_GO_LEFT) {
            //Restar mes
            if (month > 1) month -= 1;

                //Retroceder un año
            else {
                month = 12;
                year -= 1;
            }

            //Obtener el nombre del mes y año
            updateNameMonth();

            //Actualizar los presupuestos
            updateOnBackground();

            //Guardar los cambios
            saveChanges();
        }

        //Botón derecha
        if (button == BUDGET_GO_RIGHT) {
            //Sumar mes
            if (month < 12) month += 1;

                //Avanzar un año
            else {
                month = 1;
                year += 1;
            }

            //Obtener el nombre del mes y año
            updateNameMonth();

            //Actualizar los presupuestos
            updateOnBackground();

            //Guardar los cambios
            saveChanges();
        }
    }

    //Si el fragmento actual es seguro para trabajar
    private boolean isFragmentSafe() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    private void addBudgetClick(View view) {
        if(purchaseManager.isLicensed()) {
            showDialogEdit(true);
        } else {
            customDialog.showDialogLicenseRequired();
        }
    }

    private void handleListItemClick(AdapterView parent, View view, int position, long id) {
        if(purchaseManager.isLicensed()) {
            //Mostrar el menú de acciones del presupuesto
            showMenuActions(view, id);
        } else {
            customDialog.showDialogLicenseRequired();
        }
    }

    private void previousMonthClick(View view) {
        go(BUDGET_GO_LEFT);
    }

    private void nextMonthClick(View view) {
        go(BUDGET_GO_RIGHT);
    }

    private void showMonthsDialogAction(View view) {
        showDialogMonths();
    }

    /**
     * Categories are loaded per account, so changing the account resets the category back to the
     * placeholder.
     */
    private void selectAccountItem(List items, Dialog dialog, AdapterView parent, View view, int position, long id) {
        //Obtener el objeto seleccionado
        ModelAccounts modelAccounts = (ModelAccounts) items.get(position);

        //Obtener la cuenta a partir del objeto
        accountBudget = modelAccounts.getAccount();

        //Obtener el nombre de la cuenta
        spinnerAccount.setText(accountBudget);

        //Obtener la imagen de la cuenta
        imageAccount.setImageResource(modelAccounts.getResource());

        //Establecer el texto de seleccionar categoría en el diálogo
        spinnerCategory.setText(R.string.spinner_category);

        //Establecer la imagen del signo de interrogación
        imageCategory.setImageResource(R.drawable.cat_symbol_10);

        //Cerrar el diálogo
        dialog.dismiss();
    }

    private void selectCategoryItem(List items, Dialog dialog, AdapterView parent, View view, int position, long id) {
        //Obtener el objeto seleccionado
        ModelCategories modelCategories = (ModelCategories) items.get(position);

        //Obtener la categoría del objeto
        String category = modelCategories.getCategory();

        //Obtener el nombre de la categoría
        spinnerCategory.setText(category);

        //Obtener la imagen de la categoría
        imageCategory.setImageResource(modelCategories.getResource());

        //Cerrar el diálogo
        dialog.dismiss();
    }

    public void confirmDeleteClick(View view, Dialog dialog, View item) {
        //Borrar el presupuesto
        delete(view, dialog);
    }

    private static void dismissDialogAction(Dialog dialog, View view) {
        //Cerrar el diálogo
        dialog.dismiss();
    }

    /**
     * Set before the menu opens, so closing the detail dialog refreshes the budget list even if
     * the menu is dismissed without changes.
     */
    public void movementClickAction(AdapterMovements adapter, TextView textTotal, AdapterView parent, View view, int position, long id) {
        //Importante, indica que se editó un movimiento
        isEdited = true;

        //Objeto MenuRecords para mostrar los menús al pulsar sobre un ítem
        MenuRecords menuRecords = new MenuRecords(context, adapter);

        //Identificador del movimiento y signo de cargo
        menuRecords.setValues(id, "-");

        //Textview total, para actualizar el valor cuando se borra
        menuRecords.setTotal(textTotal);

        //Mostrar el menú
        menuRecords.show(view);
    }

    private void showShareAction(View view) {
        showDialogShare();
    }

    /**
     * Closes the movements cursor opened by showDialogDetail; refreshes budgets only when a
     * movement was edited.
     */
    public void closeDetailAction(Cursor cursor, Dialog dialog, View view) {
        //Cerrar el cursor
        cursor.close();

        //Cerrar el diálogo
        dialog.dismiss();

        if (isEdited) {
            //Actualizar la lista de presupuestos
            updateOnBackground();
        }
    }

    private void openCategoriesAction(View view) {
        showDialogCategories();
    }

    private void openPeriodsAction(View view) {
        //Mostrar diálogo
        showDialogPeriods();
    }

    public void saveBudgetAction(Dialog dialog, View view) {
        //Guardar el presupuesto en la base de datos
        saveBudget(dialog);
    }

    private static void closeEditDialogAction(Dialog dialog, View view) {
        //Cerrar el diálogo
        dialog.dismiss();
    }

    private void openAccountsAction(View view) {
        //Mostrar diálogo con las cuentas
        showDialogAccounts();
    }

    //Cuando selecciona algún mes
    public void selectMonthItem(List items, Dialog dialog, AdapterView parent, View view, int position, long id) {
        //Sumar 1 para obtener el mes
        month = position + 1;

        //Obtener el nombre del mes
        nameMonth = (String) items.get(position);

        //Actualizar el nombre y año del mes
        String text = nameMonth + ", " + year;
        textMonth.setText(text);

        //Filtrar los datos de la lista por el mes y año seleccionado
        updateOnBackground();

        //Cerrar el diálogo
        dialog.dismiss();
    }

    //Para obtener la periodicidad
    public void selectPeriodItem(Dialog dialog, AdapterView parent, View view, int position, long id) {
        //Obtener la periodicidad
        period = position;

        //Establecer la periodicidad en el diálogo
        spinnerPeriod.setText(listPeriods.get(period));

        //Cerrar el diálogo
        dialog.dismiss();
    }

    public void menuActionSelected(View view, Dialog dialog, AdapterView parent, View item, int position, long id) {

        //Obtener la acción seleccionada
        switch (position) {
            case BUDGET_EDIT:
                //Editar el presupuesto
                showDialogEdit(false);
                break;

            case BUDGET_DELETE:
                //Mostrar diálogo para confirmar
                showDialogDelete(view);
                break;

            case BUDGET_DETAILS:
                //Mostrar diálogo con el detalle
                showDialogDetail();
                break;
        }

        //Cerrar diálogo de acciones (menú de opciones)
        dialog.dismiss();
    }

    //Terminó la actualización
    private void applyUpdateResult() {

        if (isFragmentSafe()) {
            //Mostrar lista
            listBudgets.setVisibility(View.VISIBLE);

            //Ocultar el msj de progreso
            layoutProgress.setVisibility(View.GONE);

            //Actualizar el adaptador
            updateAdapter();

            //Mostrar los totales
            updateTotal();
        }

        //Establecer estado de actualización
        isUpdating = false;

        //Repetir si se pidió otra actualización mientras corría esta
        if (isUpdatePending) {
            isUpdatePending = false;
            if (isFragmentSafe()) updateOnBackground();
        }
    }

    //Ejecutar en WorkerThread (Background)
    private void runUpdate() {
        //Leer la base de datos para actualizar los presupuestos
        readDatabase();

        //Indicar que ya terminó para volver al hilo principal y finalizar
        new Handler(Looper.getMainLooper()).post(this::applyUpdateResult);
    }

    //Leer y actualizar los presupuestos
    private void readDatabase() {

        double total;

        //Obtener los presupuestos
        Cursor cursorBudgets = database.getCursorOrder("table_budgets", "*", "_id");

        //Abrir el cursor
        if (cursorBudgets.moveToFirst()) {
            do {
                //Obtener datos del presupuesto
                int pointer = database.getInteger(cursorBudgets, "_id");
                String account = database.getString(cursorBudgets, "account");
                String category = database.getString(cursorBudgets, "category");
                int period = database.getInteger(cursorBudgets, "period");
                double budget = database.getDouble(cursorBudgets, "budget");

                //Obtener el total del período
                total = getSum(account, category, period);

                //Log
                StringBuilder data = new StringBuilder();
                data.append("account: ").append(account).append(", category: ").append(category);
                data.append(", period: ").append(period).append(", total: ").append(total);
                Log.i(TAG, data.toString());

                //Establecer el total a ese apuntador
                database.setTotalSpent(pointer, total);

                //Agregar al total
                totalAmount += total;

                //Agregar al total de presupuestos
                totalBudget += budget;

            } while (cursorBudgets.moveToNext());
        }
        cursorBudgets.close();
    }

    //Para guardar el presupuesto
    private void saveBudget(Dialog dialog) {

        //Presupuesto
        boolean budgetOk = true;

        //Categoría
        boolean categoryOk = true;

        //Obtener el presupuesto
        String amount = editBudget.getText().toString();

        //Obtener la cuenta
        String account = spinnerAccount.getText().toString();

        //Obtener la categoría
        String category = spinnerCategory.getText().toString();

        //Obtener el presupuesto
        double budget = functions.strToDouble(editBudget.getText().toString());

        if (amount.isEmpty() || functions.strToDouble(amount) == 0) {
            budgetOk = false;

            //Mostrar mensaje
            customDialog.showDialog(R.string.message_attention_01, "", R.layout.dialog_attention);
        }

        if (category.equals(context.getString(R.string.spinner_category))) {
            categoryOk = false;

            //Animación
            startAnimationCategory();
        }

        if (budgetOk && categoryOk) {
            //Guardar el presupuesto en la base de datos
            database.writeBudget(pointer, account, category, period, 0, budget, "", "", false);

            //Anuncio
            functions.toast(R.string.message_toast_01);

            //Actualizar
            updateOnBackground();

            //Cerrar diálogo
            dialog.dismiss();
        }
    }

    //Guardar cambios
    private void saveChanges() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("budget_number_month", month);
        editor.putInt("budget_number_year", year);
        editor.putString("budget_name_month", nameMonth);
        editor.apply();
    }

    //Mostrar diálogo con las cuentas
    private void showDialogAccounts() {

        if(purchaseManager.isLicensed()) {
            //Obtener la cuenta ya especificada
            String account = spinnerAccount.getText().toString();

            //Obtener lista con un objeto con la cuenta
            ArrayList<ModelAccounts> listAccounts = database.getListRowAccounts(account);

            //Filtro
            boolean checked;
            String name = context.getString(R.string.account_all);
            checked = account.equals(name);

            //Agregar todas las cuentas
            ModelAccounts modelAccounts;
            modelAccounts = new ModelAccounts(name, R.drawable.acc_cards, checked);
            listAccounts.add(modelAccounts);

            //Construir el diálogo
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

            //Obtener la lista desde el custom diálogo
            ListView listView = customDialog.setListViewDialog(R.id.listView);

            //Crear el adaptador para las cuentas
            AdapterAccountsSelection adapter = new AdapterAccountsSelection(context, functions.isTablet(), listAccounts);

            //Indicar el adaptador
            listView.setAdapter(adapter);

            //Listener
            AdapterView.OnItemClickListener listenerItem = (parent, view, position, id) ->
                    selectAccountItem(listAccounts, dialog, parent, view, position, id);

            //Listener de selección
            listView.setOnItemClickListener(listenerItem);
        } else {
            customDialog.showDialogLicenseRequired();
        }
    }

    //Mostrar diálogo con las categorías
    private void showDialogCategories() {

        //Obtener la categoría ya especificada
        String category = spinnerCategory.getText().toString();

        //Obtener lista con un objeto con la cuenta
        String type = "-";
        ArrayList<ModelCategories> listCategories = database.getListRowCategories(category, type, accountBudget, false);

        //Identificador (icono) especial para todas las categorías
        int customIcon = R.drawable.cat_all;

        //Checked
        boolean checked;

        //Filtro para todas
        String name = context.getString(R.string.category_all);
        checked = category.equals(name) || category.equals(name);

        //Agregar todas las categorías
        ModelCategories modelCategories;
        modelCategories = new ModelCategories(context.getString(R.string.category_all), "-", accountBudget, customIcon, checked);
        listCategories.add(modelCategories);

        //No tiene categorías
        if (listCategories.isEmpty()) {
            customDialog.showDialogCreateCategories(accountBudget);
        } else {
            //Construir el diálogo
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

            //Obtener la lista desde el custom diálogo
            ListView listView = customDialog.setListViewDialog(R.id.listView);

            //Crear el adaptador para las categorías
            AdapterCategoriesSelection adapter;
            adapter = new AdapterCategoriesSelection(context, functions.isTablet(), listCategories);

            //Indicar el adaptador
            listView.setAdapter(adapter);

            //Listener
            AdapterView.OnItemClickListener listenerItem = (parent, view, position, id) ->
                    selectCategoryItem(listCategories, dialog, parent, view, position, id);

            //Listener de selección
            listView.setOnItemClickListener(listenerItem);
        }
    }

    //Diálogo para borrar el presupuesto
    private void showDialogDelete(View view) {
        //Para construir el diálogo
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        //TextViews
        TextView textBody = customDialog.setTextDialog(R.id.textBody);

        //Botones
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        //Establecer el texto
        textBody.setText(R.string.message_question_01);
        buttonOk.setText(R.string.button_yes);
        buttonCancel.setText(R.string.button_no);

        //Para cuando se pulsa el botón OK
        buttonOk.setOnClickListener(item -> confirmDeleteClick(view, dialog, item));

        //Cuando se pulsa el botón cancelar
        buttonCancel.setOnClickListener(item -> dismissDialogAction(dialog, item));
    }

    //Para mostrar los movimientos en el detalle
    private void showDialogDetail() {
        //Clase Currency
        Currency currency = new Currency(context);

        isEdited = false;

        //Obtener datos del presupuesto
        database.moveToId(cursor, pointer);
        double total = database.getDouble(cursor, "amount");
        String account = database.getString(cursor, "account");
        String category = database.getString(cursor, "category");
        int period = database.getInteger(cursor, "period");

        //Solo cárgos
        String sql = getWhere(account, category, period);
        sql += " AND sign='-'";
        String orderBy = "date_idx";

        //Obtener el cursor
        Cursor cursor = database.getCursorWhere("table_movements", "*", sql, orderBy);
        cursorDetail = cursor;

        //Construir el diálogo
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_list_detail, true);

        //Obtener la lista desde el custom diálogo
        ListView listView = customDialog.setListViewDialog(R.id.listDetail, 5);

        //TextView del total gastado
        TextView textTotal = customDialog.setTotalText(R.id.textTotal);

        //Mostrar el total gastado
        textTotal.setText(currency.format(total));

        //Buttons
        View buttonExport = customDialog.setButtonDialog(R.id.buttonExport);
        View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);

        //TextView de la moneda usada
        TextView textCurrencyUsed = customDialog.setTextDialog(R.id.textCurrencyUsed);

        //Si se muestra la moneda usada, ver que moneda se está usando
        if (currency.isCurrencyHidden()) {
            String data = context.getString(R.string.currency_used);
            data += " " + currency.getIsoCode();

            textCurrencyUsed.setText(data);
            textCurrencyUsed.setVisibility(View.VISIBLE);
        } else {
            textCurrencyUsed.setVisibility(View.GONE);
        }

        boolean secure = true;

        int filter = 0;

        //Adaptador movimientos
        AdapterMovements adapterMovements = new AdapterMovements(context, cursor, database, functions, currency, filter, secure);

        //Establecer el adaptador
        listView.setAdapter(adapterMovements);

        //Para cuando se pulsa algún ítem
        AdapterView.OnItemClickListener listener = (parent, item, position, id) ->
                movementClickAction(adapterMovements, textTotal, parent, item, position, id);

        //Setting listener
        listView.setOnItemClickListener(listener);

        //Listeners de los botones
        buttonExport.setOnClickListener(this::showShareAction);

        //Cuando se pulsa el botón negativo, cerrar el diálogo
        buttonClose.setOnClickListener(item -> closeDetailAction(cursor, dialog, item));

        //Si el cursor está vacío
        if (cursor.getCount() == 0) {
            //Mostrar diálogo
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);

            //Desactivar button
            buttonExport.setEnabled(false);
        }
    }

    //Para crear o editar presupuestos
    private void showDialogEdit(boolean create) {
        //Construir el diálogo
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_edit_budget, true);

        //TextView título
        TextView textTitle = customDialog.setTitleDialog(R.id.titleDialog);

        //ImageViews de las cuentas y categorías
        imageAccount = dialog.findViewById(R.id.imageAccount);
        imageCategory = dialog.findViewById(R.id.imageCategory);

        //EditText del presupuesto
        editBudget = customDialog.setEditDialog(R.id.editAmount);

        //Spinners de la cuenta, categoría y periodo
        spinnerAccount = customDialog.setSpinnerDialog(R.id.spinnerAccount);
        spinnerCategory = customDialog.setSpinnerDialog(R.id.spinnerCategory);
        spinnerPeriod = customDialog.setSpinnerDialog(R.id.spinnerPeriod);

        //Layout aviso seleccionar categoría
        layoutCategory = dialog.findViewById(R.id.layoutCategory);

        //Buttons
        Button buttonOk = customDialog.setButtonDialog(R.id.buttonSave);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        //Ocultar el layout con las fechas
        LinearLayout layout = dialog.findViewById(R.id.layoutDate);
        layout.setVisibility(View.GONE);

        //EditText watcher para el presupuesto
        EditText watcherEditText = editBudget;
        Button watcherButton = buttonOk;
        TextWatcher textWatcher = functions.getWatcher(watcherEditText, watcherButton);

        //Listener
        watcherEditText.addTextChangedListener(textWatcher);

        //Para editar
        if (!create) {
            //Obtener los datos del cursor
            database.moveToId(cursor, pointer);
            accountBudget = database.getString(cursor, "account");
            String category = database.getString(cursor, "category");
            period = database.getInteger(cursor, "period");
            String budget = database.getString(cursor, "budget");

            //El tipo de la categoría que se quiere editar
            String filter = "-";

            //Obtener la imagen de la categoría
            int resourceCategory = database.getCategoryIcon(category, filter, accountBudget, false);

            //Obtener la imagen de la cuenta
            int resourceAccount = database.getAccountIcon(accountBudget);

            //Seleccionar las categorías
            String typeCategory = context.getString(R.string.category_all);

            //Categoría
            if (category.equals(typeCategory)) {
                resourceCategory = R.drawable.cat_all;
            }

            //Seleccionar las cuentas
            String typeAccount = context.getString(R.string.account_all);

            //Cuenta
            if (accountBudget.equals(typeAccount)) {
                resourceAccount = R.drawable.acc_cards;
            }

            //Título
            textTitle.setText(R.string.budget_edit);

            //Establecer los datos en los respectivos campos
            editBudget.setText(budget);
            spinnerAccount.setText(accountBudget);
            spinnerCategory.setText(category);
            spinnerPeriod.setText(listPeriods.get(period));

            //Imagen de la cuenta
            imageAccount.setImageResource(resourceAccount);

            //Imagen de la categoría
            imageCategory.setImageResource(resourceCategory);
        }

        //Para crear
        else {
            //Borramos el apuntador que tenemos
            pointer = 0;

            //Periodo
            period = BUDGET_BY_MONTH;

            //Título
            textTitle.setText(R.string.budget_new);

            //Blanquear el presupuesto
            editBudget.setText("");

            //Mostrar por defecto la cuenta actual
            spinnerAccount.setText(accountBudget);

            //Mostrar por defecto el texto de seleccionar categoría
            spinnerCategory.setText(R.string.spinner_category);

            //Mostrar la periodicidad
            spinnerPeriod.setText(listPeriods.get(period));

            //Imagen de la cuenta
            imageAccount.setImageResource(database.getAccountIcon(accountBudget));

            //Imagen de la categoría
            imageCategory.setImageResource(R.drawable.cat_symbol_10);

            //Desactivar by default
            buttonOk.setEnabled(false);
        }

        //Listener para cuando se pulsa el spinner de la cuenta
        View.OnClickListener clickListenerAccount = this::openAccountsAction;

        //Listener para cuando se pulsa el spinner de la categoría
        View.OnClickListener clickListenerCategory = this::openCategoriesAction;

        //Listener para cuando se pulsa el spinner de la periodicidad
        View.OnClickListener clickListenerPeriod = this::openPeriodsAction;

        //Listener para cuando se pulsa el botón guardar
        View.OnClickListener clickListenerOk = item -> saveBudgetAction(dialog, item);

        //Listener para cuando se pulsa el botón cancelar
        View.OnClickListener clickListenerCancel = item -> closeEditDialogAction(dialog, item);

        //Establecer los listeners
        spinnerAccount.setOnClickListener(clickListenerAccount);
        spinnerCategory.setOnClickListener(clickListenerCategory);
        spinnerPeriod.setOnClickListener(clickListenerPeriod);
        buttonOk.setOnClickListener(clickListenerOk);
        buttonCancel.setOnClickListener(clickListenerCancel);
    }

    //Mostrar diálogo con los meses del año
    private void showDialogMonths() {
        //Obtener el mes seleccionado actualmente
        String month = textMonth.getText().toString();

        //Construir el diálogo
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

        //Obtener la lista con los nombres de los meses
        List<String> list = getMonths();

        //Crear la lista de elementos seleccionables
        ListView listView = functions.createListToChoose(dialog, month, list);

        //Para cuando se pulsa algún ítem
        AdapterView.OnItemClickListener listener = (parent, view, position, id) ->
                selectMonthItem(list, dialog, parent, view, position, id);

        //Setting listener
        listView.setOnItemClickListener(listener);
    }

    //Mostrar diálogo con los periodos
    private void showDialogPeriods() {
        //Construir el diálogo
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);

        //Obtener los periodos seleccionables
        String selection = listPeriods.get(period);

        //Crear la lista para elegir la periodicidad
        ListView listView = functions.createListToChoose(dialog, selection, listPeriods);

        //Para cuando se pulsa algún ítem
        AdapterView.OnItemClickListener listener = (parent, view, position, id) ->
                selectPeriodItem(dialog, parent, view, position, id);

        //Setting listener
        listView.setOnItemClickListener(listener);
    }

    //Mostrar diálogo para compartir los movimientos del mes actual
    private void showDialogShare() {
        if (cursorDetail.getCount() > 0) {
            //Construir el diálogo
            DialogShare dialogShare = DialogShare.init(context);

            //Completar los datos por medio del cursor (Importante)
            dialogShare.setFileExcelFromMovementList(cursorDetail, year, month);

            //Mostrar el diálogo
            dialogShare.show(getParentFragmentManager(), "");
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
    }

    //Cuando se selecciona un ítem de la lista
    private void showMenuActions(View view, long id) {
        //Apuntador
        pointer = (int) id;

        //Construir el diálogo
        Dialog dialog = customDialog.buildPopupDialog(R.layout.dialog_listview);

        //Obtener la lista con las acciones (Menú de opciones)
        List<ModelImageText> items = functions.getListActions(false);

        //Para agregar el ver movimientos
        int resource;
        int name;
        resource = R.drawable.option_details;
        name = R.string.budget_detail;
        items.add(new ModelImageText(resource, name));

        //Obtener la lista
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        //Crear el adaptador para las acciones
        AdapterImageText adapter = new AdapterImageText(context, functions.isTablet(), items, true);

        //Indicar el adaptador
        listView.setAdapter(adapter);

        //Para cuando se pulsa algún ítem
        AdapterView.OnItemClickListener listener = (parent, item, position, itemId) ->
                menuActionSelected(view, dialog, parent, item, position, itemId);

        //Setting listener
        listView.setOnItemClickListener(listener);

        //Ajustar y mostrar el diálogo en base a la posición del ítem para que no se salga de la pantalla
        customDialog.setPositionChange(dialog, view);
    }

    //Iniciar animación
    private void startAnimationCategory() {
        // Shakes the category row to draw attention to it when no category has been chosen.
        YoYo.with(Techniques.Shake)
                .duration(SHAKE_ANIMATION_DELAY)
                .playOn(layoutCategory);

        //Anuncio
        functions.toast(R.string.message_attention_33);
    }

    //Actualizar adaptador
    private void updateAdapter() {
        cursor = getBudgetsCursor();
        adapter.changeCursor(cursor);
    }

    //Establecer el mes y año
    private void updateNameMonth() {

        //Obtener el nombre del mes
        if (month >= 1 && month <= 12) {
            nameMonth = functions.getElementFromResource(month - 1, R.array.months) + ", " + year;
        }

        //Mostrar el nombre del mes y año
        textMonth.setText(nameMonth);
    }

    //Reducir en una unidad la periodicidad de los presupuestos, una sola vez
    private void updatePeriods() {

        boolean eliminate, exists = database.isTableExists("table_preferences");

        // Skipped entirely when table_preferences does not exist.
        if (exists) {
            String sql = "SELECT * FROM table_preferences WHERE key = 'budget_reduce_period'";
            Cursor cursor = database.getCursor(sql);

            //Si no existe el campo haremos la actualización
            if (cursor.moveToFirst()) {
                eliminate = false;
            } else {
                eliminate = true;
            }

            //Eliminamos
            if (eliminate) {
                Cursor cursorBudgets = database.getCursorOrder("table_budgets", "*", "_id");
                if (cursorBudgets.moveToFirst()) {
                    do {
                        //Obtener el _id del presupuesto
                        int pointer = database.getInteger(cursorBudgets, "_id");

                        //Obtener datos del presupuesto
                        String account = database.getString(cursorBudgets, "account");
                        String category = database.getString(cursorBudgets, "category");
                        int period = database.getInteger(cursorBudgets, "period");
                        double total = database.getDouble(cursorBudgets, "amount");
                        double budget = database.getDouble(cursorBudgets, "budget");

                        //Reducir una unidad y actualizar periodo en la base de datos
                        if (period >= 1) {
                            database.writeBudget(pointer, account, category, period - 1, total, budget, "", "", true);
                        }

                    } while (cursorBudgets.moveToNext());
                }

                //Guardar el campo para que no se vuelva a hacer
                database.writePreference(0, "budget_reduce_period", "true");
            }
        }
    }

    //Actualizar total
    private void updateTotal() {
        //Total
        textTotal.setText(currency.format(totalAmount));

        //Budget
        textBudget.setText(currency.format(totalBudget));

        //Barra
        theme.setProgressBudget(textTotal, progressBudget, totalAmount, totalBudget);
    }

    //Cuando se reanuda el fragmento
    @Override
    public void onResume() {
        // Each resume recomputes all budget totals in the background.
        super.onResume();
        new SetAnalytics(context);
        updateOnBackground();
    }

    //Actualizo en el background para evitar el Skipped frame
    public void updateOnBackground() {

        //Evitar llamados dobles; repetir al terminar la actual
        if (isUpdating) {
            isUpdatePending = true;
            return;
        }
        isUpdating = true;

        //Resetear los totales
        totalAmount = 0;
        totalBudget = 0;

        //Ocultar la lista
        listBudgets.setVisibility(View.GONE);

        //Mostrar el msj de progreso
        layoutProgress.setVisibility(View.VISIBLE);

        //Ejecutar thread en el background (no en el hilo principal, no bloqueará el UI)
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(this::runUpdate);
    }

    //Para obtener el total a partir de los filtros establecidos y convertir las cuentas a una sola moneda para evitar números en monedas distintas
    public double getSumMultiCurrency(String sign, String filter) {
        //Moneda global del usuario
        String globalCurrency = database.getISOCode();
        String account, currency, sql;
        double total, result = 0, rate;

        //Ordenar las cuentas alfabéticamente
        Cursor cursor = database.getCursorOrder("table_accounts", "*", "account");

        //Abrir el cursor
        if (cursor.moveToFirst()) {
            do {
                //La columna 'account' es el nombre de la cuenta
                account = database.getString(cursor, "account");

                //La columna 'iso_code' es la moneda, ejemplo "USD"
                currency = database.getString(cursor, "iso_code");

                //La columna 'rate' es la tasa de cambio para convertir la moneda, ejemplo 20.00
                rate = database.getDouble(cursor, "rate");

                //Obtener el total de dicha cuenta en la moneda nacional
                if (filter.isEmpty()) {
                    sql = "account ='" + account.replace("'", "''") + "'";
                    total = database.getSum(sign, sql);
                } else {
                    sql = "account ='" + account.replace("'", "''") + "' AND " + filter;
                    total = database.getSum(sign, sql);
                }

                //Convertir a la moneda global si es el caso
                if(globalCurrency.equals(currency) || currency.isEmpty() || rate <= 0.00) {
                    result += total;
                } else {
                    result += (total * rate);
                }

            } while (cursor.moveToNext());
        }

        //Cerrar el cursor
        cursor.close();

        return result;
    }

}
