/*
 * Manages income and expense categories stored in table_categories, filtered by the chosen account
 * and by the tab, where position 0 gives sign '+' and any other position gives '-'. getCursor
 * builds the query from accountName and index, and updateAdapter swaps that cursor into the list
 * adapter after every change, so both fields must be set before a refresh. A tap either opens a
 * popup of per-row actions or, in select mode, flips the row's selected flag in the database. A
 * long press enters select mode unless the all-accounts filter is active. Bulk copy and delete
 * read those selected flags back through getCursor, and the pointer field carries the tapped row's
 * _id into the edit, delete and icon dialogs.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterAccountsSelection;
import mic.app.gastosdiarios.adapters.AdapterEditCategories;
import mic.app.gastosdiarios.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.recyclerview.ItemClickSupport;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelAccounts;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.models.ModelSection;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.ProtoAndPrefsUtils;

/**
 * Holds the state that the dialogs share: pointer is the row being acted on, accountName filters
 * the list, and accountEdit is the account picked inside the edit dialog.
 */
public class ActivityEditCategories extends AppCompatActivity {

    private static final String TAG = "ICON_STORE";
    /**
     * Modes for showDialogAccounts. NORMAL changes the screen's filter account and offers the
     * all-accounts entry. SHORT only fills a target field and leaves the current account out of
     * the list.
     */
    private static final int GET_ACCOUNT_NORMAL = 0;
    private static final int GET_ACCOUNT_SHORT = 1;
    private static final int CATEGORIES_FOR_INCOME = 0;
    private static final int CATEGORIES_FOR_EXPENSE = 1;
    private static final int CATEGORY_EDIT = 0;
    private static final int CATEGORY_DELETE = 1;
    private static final int CATEGORY_ICON_REMOVE = 2;
    private static final int CATEGORY_CHANGE_ICON = 3;
    private Functions functions;
    private CustomDialog customDialog;
    private Database database;
    private SharedPreferences preferences;
    private AdapterEditCategories adapter;
    private TextView spinnerAccount;
    private TextView textTitle;
    private LinearLayout layoutButtons;
    private ImageButton actionButtonAdd;
    private ImageView imageCategory;
    /**
     * Account whose categories are listed, or the all-accounts string, which makes getCursor
     * filter by sign only.
     */
    private String accountName;
    /**
     * Account chosen inside the edit dialog. It starts from accountName or from the edited row,
     * and saveCategory writes to it.
     */
    private String accountEdit;
    private String oldCategory;
    private String iconName;
    private IconFactory iconFactory;
    private int iconResource;
    /**
     * Selected tab position: 0 means income ('+'), and any other value means expense ('-').
     */
    private int index;
    /**
     * _id of the row last tapped or long-pressed. The add dialog resets it to 0, and that value
     * goes to writeCategory as its first argument.
     */
    private int pointer;
    /**
     * When true, a tap toggles the row's selection instead of opening the action popup.
     */
    private boolean selectMode = false;

    /**
     * These static accessors let the tab listener class read and change the private index and
     * preferences. refreshAdapter reloads the list for the new index.
     */
    public static int getIndex(ActivityEditCategories instance) {
        return instance.index;
    }

    public static SharedPreferences getPreferences(ActivityEditCategories instance) {
        return instance.preferences;
    }

    public static void setIndex(ActivityEditCategories instance, int index) {
        instance.index = index;
    }

    public static void refreshAdapter(ActivityEditCategories instance) {
        instance.updateAdapter();
    }

    /**
     * preferences, accountName and index must all be set before the adapter is built, because
     * getCursor reads all three.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_categories);
        // Back press and the toolbar arrow both finish with the same exit animation, which the
        // activity_add_records preference selects.
        BackNavigation.register(this, () -> {
            finish();
            if (preferences.getBoolean("activity_add_records", false)) {
                overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
            } else {
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.layoutIconStore));
        functions = new Functions(this);
        customDialog = new CustomDialog(this);
        database = new Database(this);
        iconFactory = new IconFactory(this);

        preferences = functions.getSharedPreferences();
        accountName = database.getFirstSelectedAccount();
        // Defaults to 1, so the expense tab is shown when nothing has been saved yet.
        index = preferences.getInt("fragment_categories_list", 1);

        Theme theme = new Theme(this, findViewById(android.R.id.content));
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable drawable = theme.getNavigationDrawable();
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
            if (preferences.getBoolean("activity_add_records", false)) {
                overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
            } else {
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        textTitle = findViewById(R.id.textTitle);
        theme.setRelativeLayoutMain(R.id.relativeLayoutMain);
        theme.setTextView(R.id.text1);

        layoutButtons = findViewById(R.id.layoutButtons);
        actionButtonAdd = theme.setActionButton(R.id.actionButtonAdd);
        ImageButton button02 = theme.setActionButton(R.id.actionButtonCopy);
        ImageButton button03 = theme.setActionButton(R.id.actionButtonDelete);
        ImageButton button04 = theme.setActionButton(R.id.actionButtonUndo);
        spinnerAccount = theme.setSpinner(R.id.textAccount);
        TabLayout tabLayout = theme.setTabLayout(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.income));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.expense));
        ListView listView = theme.setListView(R.id.listView);
        adapter = new AdapterEditCategories(this, getCursor(), database, iconFactory);
        listView.setAdapter(adapter);

        spinnerAccount.setText(accountName);
        // Starts in normal mode and clears every selected flag left in the table, so old
        // selections can't feed a later copy or delete.
        setSelectMode(false);
        unSelectAllCategories();

        actionButtonAdd.setOnClickListener(view -> showDialogEditCategory(true));
        button02.setOnClickListener(view -> dialogCopy());
        button03.setOnClickListener(view -> dialogDelete());
        button04.setOnClickListener(view -> {
            setSelectMode(false);
            unSelectAllCategories();
        });
        spinnerAccount.setOnClickListener(view -> showDialogAccounts(spinnerAccount, GET_ACCOUNT_NORMAL));
        // The saved tab is selected before the listener is attached, so this first selection
        // neither rewrites the preference nor reloads the list.
        tabLayout.getTabAt(index).select();
        if (preferences.getBoolean("hide_tab_layout", false)) {
            tabLayout.setVisibility(View.GONE);
        }

        tabLayout.addOnTabSelectedListener(new ActivityEditCategories$1(this));

        // The item id is stored as pointer and later matched against the _id column by every
        // per-row query.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            pointer = (int) id;
            if (selectMode) {
                selectCategory();
            } else {
                showListActions(view);
            }
        });

        // Returning true consumes the long press, so the item click listener does not also fire.
        // Selection is refused while the all-accounts filter is shown.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            pointer = (int) id;
            if (accountName.equals(getString(R.string.account_all))) {
                Log.e(TAG, "Selection is not possible!");
            } else {
                setSelectMode(true);
                selectCategory();
            }
            return true;
        });

        Button button05 = theme.setButton(R.id.buttonIconStore);
        button05.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivityStore.class));
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new SetAnalytics(this);
    }

    /**
     * Filters by sign and, unless all accounts is chosen, by account, ordered by category and then
     * account. For example, index 1 with account Cash gives account='Cash' AND sign='-'. The
     * caller either closes the cursor or hands it to the adapter.
     */
    private Cursor getCursor() {
        String sign = getSign();
        Database runDB = database;
        if (accountName.equals(getString(R.string.account_all))) {
            return runDB.getCursorWhere("table_categories", "*", "sign='" + sign + "'", "category, account");
        } else {
            return runDB.getCursorWhere("table_categories", "*", "account='" + accountName + "' AND sign='" + sign + "'", "category, account");
        }
    }

    private String getSign() {
        if (index == 0) {
            return "+";
        } else {
            return "-";
        }
    }

    /**
     * The all-accounts flag is set on the adapter before the cursor swap, so it is already in
     * place when rows from the new cursor are drawn.
     */
    private void updateAdapter() {
        boolean isAllAccounts = accountName.equals(getString(R.string.account_all));
        adapter.setAllAccounts(isAllAccounts);
        adapter.changeCursor(getCursor());
    }

    /**
     * In select mode the title and add button are hidden and the copy/delete/undo bar is shown.
     * The account picker is disabled so the filter can't change while rows are selected.
     */
    private void setSelectMode(boolean enabled) {
        selectMode = enabled;
        if (enabled) {
            textTitle.setVisibility(View.GONE);
            actionButtonAdd.setVisibility(View.GONE);
            layoutButtons.setVisibility(View.VISIBLE);
            spinnerAccount.setEnabled(false);
        } else {
            textTitle.setVisibility(View.VISIBLE);
            actionButtonAdd.setVisibility(View.VISIBLE);
            layoutButtons.setVisibility(View.GONE);
            spinnerAccount.setEnabled(true);
        }
    }

    /**
     * Looks up the row whose _id equals pointer and flips its selected flag. If no row matches,
     * nothing changes, but the cursor is still closed.
     */
    private void selectCategory() {
        Cursor cursor2 = database.getCursorWhere("table_categories", "*", "_id='" + pointer + "'", "");
        if (cursor2.moveToFirst()) {
            int position = database.getInteger(cursor2, "_id");
            boolean isChecked = database.getBoolean(cursor2, "selected");
            if (isChecked) {
                database.unSelectCategory(position);
            } else {
                database.selectCategory(position);
            }
            updateAdapter();
        }
        cursor2.close();
    }

    /**
     * Clears the selected flag using an empty where argument, then reloads the list so the
     * checkmarks disappear.
     */
    private void unSelectAllCategories() {
        database.update("table_categories", "selected", "0", "");
        updateAdapter();
    }

    /**
     * Opens the confirm dialog only when getSelectedItems returns names. With nothing selected,
     * that method has already shown its own warning.
     */
    private void dialogDelete() {
        String text = getSelectedItems();
        if (!text.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
            TextView textBody = customDialog.setTextDialog(R.id.textBody);
            View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
            View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
            textBody.setText(getString(R.string.message_question_11) + " \n \n" + text);
            buttonOk.setOnClickListener(view -> {
                deleteItems();
                dialog.dismiss();
            });
            buttonCancel.setOnClickListener(view -> dialog.dismiss());
        }
    }

    /**
     * Walks only the rows of the current tab and account and deletes the selected ones, so
     * selections made under another tab stay in place. An empty view shows an attention dialog
     * instead, and the toast appears only if at least one row was deleted.
     */
    private void deleteItems() {
        int counter = 0;
        Cursor cursor = getCursor();
        if (cursor.moveToFirst()) {
            do {
                int position = database.getInteger(cursor, "_id");
                boolean isSelected = database.getBoolean(cursor, "selected");
                if (isSelected) {
                    counter++;
                    database.delete("table_categories", "_id='" + position + "'");
                }
            } while (cursor.moveToNext());
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
        cursor.close();
        setSelectMode(false);
        updateAdapter();
        if (counter > 0) {
            functions.toast(R.string.message_toast_02);
        }
    }

    /**
     * A target account must be chosen from the picker. While the field still shows the
     * spinner_text placeholder, OK shows a warning and the dialog stays open.
     */
    private void dialogCopy() {
        String text = getSelectedItems();
        if (!text.isEmpty()) {
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_paste, true);
            // This local shadows the field of the same name, so the picker (GET_ACCOUNT_SHORT)
            // writes only to the dialog's target field.
            TextView spinnerAccount = customDialog.setSpinnerDialog(R.id.spinnerTarget);
            TextView textBody = customDialog.setTextDialog(R.id.textBody);
            View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
            View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
            customDialog.setTextDialog(R.id.text1);
            textBody.setText(text);
            spinnerAccount.setOnClickListener(view -> showDialogAccounts(spinnerAccount, GET_ACCOUNT_SHORT));
            buttonOk.setOnClickListener(view -> {
                String account = spinnerAccount.getText().toString();
                if (account.equals(getString(R.string.spinner_text))) {
                    customDialog.showDialog(R.string.message_attention_17, "", R.layout.dialog_attention);
                } else {
                    copyItems(account);
                    dialog.dismiss();
                }
            });
            buttonCancel.setOnClickListener(view -> dialog.dismiss());
        }
    }

    /**
     * Copies each selected row of the current view into the target account, with id 0 and
     * unselected, unless that account already has a category of that name with this tab's sign.
     * Afterwards the screen shows the target account, clears all selections and leaves select
     * mode.
     */
    private void copyItems(String value) {
        int counter = 0;
        Cursor cursor = getCursor();
        if (cursor.moveToFirst()) {
            do {
                String category = database.getString(cursor, "category");
                String icon = database.getString(cursor, "icon");
                String sign = database.getString(cursor, "sign");
                boolean isSelected = database.getBoolean(cursor, "selected");
                // The row's sign always matches getSign() here, because getCursor filters by sign.
                if (isSelected && !database.existCategory(category, value, getSign())) {
                    counter++;
                    database.writeCategory(0, value, category, icon, sign, false);
                }
            } while (cursor.moveToNext());
        } else {
            customDialog.showDialog(R.string.message_attention_23, "", R.layout.dialog_attention);
        }
        cursor.close();
        // accountName is switched before updateAdapter so the list shows the target account with
        // the new copies.
        accountName = value;
        spinnerAccount.setText(value);
        unSelectAllCategories();
        setSelectMode(false);
        updateAdapter();
        if (counter > 0) {
            functions.toast(R.string.message_toast_01);
        }
    }

    /**
     * Joins the names of selected rows in the current view with ", " and cuts the last two
     * characters. For example, Food and Rent give "Food, Rent". With none selected it shows
     * attention_30 and returns "", which both callers treat as "do nothing".
     */
    private String getSelectedItems() {
        int counter = 0;
        String extractedString = "";
        Cursor cursor = getCursor();
        StringBuilder builder = new StringBuilder();
        if (cursor.moveToFirst()) {
            do {
                boolean isSelected = database.getBoolean(cursor, "selected");
                if (isSelected) {
                    counter++;
                    builder.append(database.getString(cursor, "category")).append(", ");
                }
            } while (cursor.moveToNext());
            cursor.moveToFirst();
        }
        cursor.close();
        if (counter == 0) {
            customDialog.showDialog(R.string.message_attention_30, "", R.layout.dialog_attention);
        } else if (counter > 0) {
            extractedString = builder.substring(0, builder.length() - 2);
        }
        return extractedString;
    }

    /**
     * Writes one row per account returned by getListAccounts, each with id 0, the current tab's
     * sign and selected false.
     */
    private void addCategoryAllAccounts(String category, String icon) {
        ArrayList<String> listAllAccounts = database.getListAccounts();
        for (String accounts : listAllAccounts) {
            database.writeCategory(0, accounts, category, icon, getSign(), false);
        }
    }

    /**
     * Returns the list position of the account equal to accountName, or -1 when it is absent or
     * the list is empty. The first match wins.
     */
    private int search(List<ModelAccounts> list) {
        int pointer = -1;
        if (!list.isEmpty()) {
            for (int y = 0; y < list.size(); y++) {
                ModelAccounts model = list.get(y);
                if (accountName.equals(model.getAccount())) {
                    pointer = y;
                    break;
                }
            }
        }
        return pointer;
    }

    /**
     * In add mode, pointer is reset to 0 and Save starts disabled. In edit mode, the name, icon
     * and account are read from the row at pointer. An empty_image icon is displayed as the empty
     * drawable but iconName becomes symbol_10, so saving an edit without picking an icon stores
     * symbol_10.
     */
    private void showDialogEditCategory(boolean add) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_edit_category, true);
        TextView titleDialog = dialog.findViewById(R.id.titleDialog);
        // Kept in a field because showGalleryIcons updates this image when an icon is picked while
        // the dialog is open.
        imageCategory = dialog.findViewById(R.id.imageCategory);
        EditText editCategory = customDialog.setEditDialog(R.id.editCategory);
        TextView textAccount = customDialog.setSpinnerDialog(R.id.spinnerAccount);
        Button buttonSave = customDialog.setButtonDialog(R.id.buttonSave);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        if (add) {
            pointer = 0;
            iconName = "empty_image";
            iconResource = R.drawable.category_empty;
            editCategory.setText("");
            // accountEdit starts at the screen's account, and only the account picker inside this
            // dialog changes it.
            accountEdit = accountName;
            buttonSave.setEnabled(false);
            titleDialog.setText(R.string.category_new);
        } else {
            // getCategory also filters by the current sign, so the row must belong to the visible
            // tab or "" comes back.
            oldCategory = getCategory(pointer, "category");
            iconName = getCategory(pointer, "icon");
            if (iconName.equals("empty_image")) {
                iconName = "symbol_10";
                iconResource = R.drawable.category_empty;
            } else {
                iconResource = iconFactory.getCategoryResource(iconName);
            }
            editCategory.setText(oldCategory);
            accountEdit = getCategory(pointer, "account");
            titleDialog.setText(R.string.category_edit);
        }
        imageCategory.setImageResource(iconResource);
        YoYo.with(Techniques.RubberBand).duration(1000L).playOn(imageCategory);
        textAccount.setText(accountEdit);
        editCategory.addTextChangedListener(functions.getWatcher(editCategory, buttonSave));
        imageCategory.setOnClickListener(view -> showGalleryIcons(true));
        // This one-argument overload changes accountEdit only, so picking an account here does not
        // change the list filter.
        textAccount.setOnClickListener(view -> showDialogAccounts(textAccount));
        buttonSave.setOnClickListener(view -> saveCategory(add, editCategory, dialog));
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * trimEnd removes trailing text first. A leading space or an apostrophe then rejects the name
     * with a warning. When adding, the duplicate check covers the account and sign. When editing,
     * pointer is also passed to existCategory.
     */
    private void saveCategory(boolean add, EditText editCategory, Dialog dialog) {
        String newCategory = functions.trimEnd(editCategory.getText().toString());
        boolean isAllAccounts = accountEdit.equals(getString(R.string.account_all));
        String firstChar = "";
        if (!newCategory.isEmpty()) {
            firstChar = newCategory.substring(0, 1);
        }
        // For an empty name, firstChar stays "", so neither this warning nor the apostrophe
        // warning fires.
        if (firstChar.equals(" ")) {
            customDialog.showDialog(R.string.message_attention_03, "", R.layout.dialog_attention);
        } else if (newCategory.contains("'")) {
            customDialog.showDialog(R.string.message_attention_19, "", R.layout.dialog_attention);
        } else {
            boolean exist;
            if (add) {
                exist = database.existCategory(newCategory, accountEdit, getSign());
            } else {
                exist = database.existCategory(newCategory, accountEdit, getSign(), pointer);
            }
            if (exist) {
                customDialog.showDialog(R.string.message_exist_category, "", R.layout.dialog_attention);
            } else {
                if (add) {
                    // An all-accounts add writes a copy into every account. A single-account add
                    // also records the new name and icon resource in preferences.
                    if (isAllAccounts) {
                        addCategoryAllAccounts(newCategory, iconName);
                    } else {
                        database.writeCategory(pointer, accountEdit, newCategory, iconName, getSign(), false);
                        ProtoAndPrefsUtils.putStringPref(preferences, "new_category", newCategory);
                        preferences.edit().putInt("icon_category", iconResource).apply();
                    }
                } else {
                    if (isAllAccounts) {
                        // With all accounts selected, the edit renames by the old name through
                        // updateCategories, instead of rewriting the single row at pointer.
                        database.updateCategories(oldCategory, newCategory, iconName);
                    } else {
                        database.writeCategory(pointer, accountEdit, newCategory, iconName, getSign(), false);
                    }
                    // Runs for both edit branches, so movements, budgets, automatics and records
                    // keep referring to the renamed category.
                    updateRecords(oldCategory, newCategory, accountEdit);
                }
                functions.toast(R.string.message_toast_01);
                updateAdapter();
                dialog.dismiss();
            }
        }
    }

    /**
     * Reads one column of the row with this _id and the current sign. Returns "" when no row
     * matches.
     */
    private String getCategory(int pointer, String find) {
        String find2 = "";
        Cursor cursor = database.getCursorWhere("table_categories", find, "_id='" + pointer + "' AND sign='" + getSign() + "'", "");
        if (cursor.moveToFirst()) {
            find2 = cursor.getString(0);
        }
        cursor.close();
        return find2;
    }

    /**
     * Apostrophes in the old name are doubled to fit the quoted literal, for example Mom's becomes
     * Mom''s. The new name can't contain one, because saveCategory rejects it. For all accounts,
     * every table is renamed wherever the category matches. Otherwise, only that account's rows
     * are renamed.
     */
    private void updateRecords(String oldCategory, String category, String account) {
        String queryOnAllAccounts = "";
        oldCategory = oldCategory.replace("'", "''");
        if (!account.equals(getString(R.string.account_all))) {
            queryOnAllAccounts = " AND account='" + account + "'";
        }
        database.update("table_movements", "category", category, "category='" + oldCategory + "'" + queryOnAllAccounts);
        database.update("table_budgets", "category", category, "category='" + oldCategory + "'" + queryOnAllAccounts);
        database.update("table_automatics", "category", category, "category='" + oldCategory + "'" + queryOnAllAccounts);
        database.update("table_records", "category", category, "category='" + oldCategory + "'" + queryOnAllAccounts);
    }

    /**
     * The switch maps positions 2 and 3 to the two entries appended here. It relies on
     * getListActions(false) supplying the edit and delete entries at positions 0 and 1. The View
     * parameter, named pointer, is the tapped row and is used to place the popup.
     */
    private void showListActions(View pointer) {
        Dialog dialog = customDialog.buildPopupDialog(R.layout.dialog_listview);
        List<ModelImageText> list = functions.getListActions(false);
        list.add(new ModelImageText(R.drawable.option_remove_icon, R.string.remove_icon));
        list.add(new ModelImageText(R.drawable.option_change_icon, R.string.change_icon));
        ListView listView = dialog.findViewById(R.id.listView);
        AdapterImageText listAdapter = new AdapterImageText(this, functions.isTablet(), list, true);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    showDialogEditCategory(false);
                    break;
                case 1:
                    deleteCategory(pointer);
                    break;
                case 2:
                    showDialogConfirmRemoveIcon();
                    break;
                case 3:
                    showGalleryIcons(false);
                    break;
            }
            dialog.dismiss();
        });
        customDialog.setPositionChange(dialog, pointer);
    }

    /**
     * The tapped row's view is passed through so that delete can animate it after the user
     * confirms.
     */
    private void deleteCategory(View view) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_01);
        buttonOk.setOnClickListener(view1 -> {
            dialog.dismiss();
            delete(view);
        });
        buttonCancel.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Deletes by the field this.pointer, not by the View parameter, which only receives the delete
     * animation. The list is reloaded after functions.getAnimationDelay() on the main looper, so
     * the animation plays on the old row before the cursor is swapped. The new_category preference
     * is set to the delete_category marker.
     */
    private void delete(View pointer) {
        ProtoAndPrefsUtils.putStringPref(preferences, "new_category", "delete_category");
        database.delete("table_categories", "_id='" + this.pointer + "'");
        functions.toast(R.string.message_toast_02);
        pointer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.delete));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            updateAdapter();
        }, functions.getAnimationDelay());
    }

    private void showDialogConfirmRemoveIcon() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_06);
        buttonOk.setOnClickListener(view -> {
            remove();
            dialog.dismiss();
        });
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Resets the icon to empty_image, the value the edit dialog treats as having no icon.
     */
    private void remove() {
        database.update("table_categories", "icon", "empty_image", "_id='" + pointer + "'");
        functions.toast(R.string.message_toast_01);
        updateAdapter();
    }

    /**
     * Shows purchased packs first and the free pack last, in a 5-column grid.
     */
    private void showGalleryIcons(boolean newCategory) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_gallery, true);
        List<ModelSection> list = iconFactory.getSectionsFromPurchasedPacks();
        list.add(new ModelSection(getString(R.string.pack_free), iconFactory.getListCategoryModel()));
        RecyclerView recyclerView = customDialog.setRecyclerViewDialog(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setHasFixedSize(true);
        AdapterGallerySectioned adapterGallery = new AdapterGallerySectioned(this, list, recyclerView);
        recyclerView.setAdapter(adapterGallery);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((rv, position, view) -> {
            ModelIcon model = adapterGallery.getItem(position);
            iconName = model.getName();
            iconResource = model.getResource();
            // For a new category, the choice only updates iconName, iconResource and the dialog
            // image, and saveCategory stores it later. For an existing row, it is written to the
            // row at pointer straight away.
            if (newCategory) {
                imageCategory.setImageResource(iconResource);
            } else {
                database.update("table_categories", "icon", iconName, "_id='" + pointer + "'");
                updateAdapter();
            }
            dialog.dismiss();
        });
    }

    /**
     * NORMAL replaces the screen's filter account and reloads the list. SHORT only writes the
     * chosen name into the given field, such as the copy target.
     */
    private void onAccountSelectedFromDialog(List list, int getAccount, TextView spinnerAccountOut, Dialog dialog, AdapterView adapterView, View view2, int position2, long id2) {
        ModelAccounts model = (ModelAccounts) list.get(position2);
        if (getAccount == GET_ACCOUNT_NORMAL) {
            accountName = model.getAccount();
            spinnerAccountOut.setText(accountName);
            updateAdapter();
        } else {
            spinnerAccountOut.setText(model.getAccount());
        }
        dialog.dismiss();
    }

    /**
     * NORMAL appends the all-accounts entry. SHORT removes the current account, so a copy can't
     * target the account it reads from.
     */
    private void showDialogAccounts(TextView spinnerAccountOut, int getAccount) {
        List<ModelAccounts> list = database.getListRowAccounts(accountName);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        if (getAccount == GET_ACCOUNT_NORMAL) {
            list.add(new ModelAccounts(getString(R.string.account_all), R.drawable.acc_cards, false));
        }
        if (getAccount == GET_ACCOUNT_SHORT) {
            int index = search(list);
            if (index > -1) {
                list.remove(index);
            }
        }
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection listAdapter = new AdapterAccountsSelection(this, functions.isTablet(), list);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            onAccountSelectedFromDialog(list, getAccount, spinnerAccountOut, dialog, parent, view, position, id);
        });
    }

    /**
     * Picker for the edit dialog. It always appends the all-accounts entry, marked selected when
     * accountEdit already equals it.
     */
    private void showDialogAccounts(TextView input) {
        List<ModelAccounts> list = database.getListRowAccounts(accountEdit);
        String all = getString(R.string.account_all);
        boolean isSelected = accountEdit.equals(all);
        list.add(new ModelAccounts(all, R.drawable.acc_cards, isSelected));
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        AdapterAccountsSelection listAdapter = new AdapterAccountsSelection(this, functions.isTablet(), list);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener((parent, view, pos, id2) -> {
            ModelAccounts model = list.get(pos);
            // This local shadows the field, so only accountEdit and the dialog's field change, and
            // the screen's filter stays as it was.
            String accountName = model.getAccount();
            accountEdit = accountName;
            input.setText(accountName);
            dialog.dismiss();
        });
    }

}
