/*
 * Lists the card rows stored in table_cardviews for configuration through AdapterCardsConfig,
 * after first writing each card's localized title back into the table. A reset button asks for
 * confirmation, rebuilds the table with createCardviews and closes. The save button and back
 * navigation simply close the screen with a slide-right transition.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterCardsConfig;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelCardview;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.Theme;

public class ActivityCardViews extends AppCompatActivity {

    private Database database;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardviews);

        BackNavigation.register(this, this::closeActivity);

        EdgeToEdgeInsets.applyToolbar(this);
        EdgeToEdgeInsets.applyBottomContent(findViewById(R.id.recyclerView));

        Theme theme = new Theme(this, findViewById(android.R.id.content));

        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(R.string.title_help);
        toolbar.setNavigationIcon(theme.getNavigationDrawable());
        toolbar.setNavigationOnClickListener(v -> closeActivity());

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Functions functions = new Functions(this);
        IconFactory iconFactory = new IconFactory(this);
        database = new Database(this);

        // Titles are resolved in the current locale and written to the table before the adapter
        // receives the database.
        updateCardNames();

        theme.setRecyclerView(R.id.recyclerView)
                .setAdapter(new AdapterCardsConfig(this, database, functions, iconFactory));

        View actionButtonReset = theme.setActionButton(R.id.actionButtonReset);
        View actionButtonSave = theme.setActionButton(R.id.actionButtonSave);

        actionButtonReset.setOnClickListener(v -> showDialogReset());

        // The save button writes nothing itself; it only closes the screen.
        actionButtonSave.setOnClickListener(v -> closeActivity());

    }

    /**
     * Shows a confirmation dialog. On OK the table is emptied and refilled by createCardviews,
     * then the dialog is dismissed and the activity is closed rather than the list being
     * refreshed. Cancel only dismisses the dialog.
     */
    private void showDialogReset() {
        CustomDialog customDialog = new CustomDialog(this);

        Dialog dialog;
        TextView textBody;
        View buttonOk, buttonCancel;

        dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        textBody = customDialog.setTextDialog(R.id.textBody);
        buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        textBody.setText(R.string.message_question_restart_views);

        buttonOk.setOnClickListener(view -> {
            Toast.makeText(this, R.string.message_restarted_views, Toast.LENGTH_LONG).show();

            // Emptying the table first means createCardviews starts from a blank table.
            database.resetTable("table_cardviews");
            database.createCardviews();
            dialog.dismiss();
            closeActivity();
        });

        buttonCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Reads every row, ordered by the "number" column, into models built from id_card, number and
     * show. An empty table gives an empty list, and the cursor is closed before returning.
     */
    public ArrayList<ModelCardview> getListCarViews() {

        ArrayList<ModelCardview> listCardviews = new ArrayList<>();
        Cursor cursor;

        cursor = database.getCursorOrder("table_cardviews", "*", "number");

        if(cursor.moveToFirst()) {
            do {

                int idCard, number;
                boolean show;

                show = database.getBoolean(cursor, "show");
                idCard = database.getInteger(cursor, "id_card");
                number = database.getInteger(cursor, "number");

                listCardviews.add(new ModelCardview(idCard, number, show));

            } while(cursor.moveToNext());
        }
        cursor.close();

        return listCardviews;
    }

    /**
     * For each stored card, resolves the string resource that getTitle returns and saves the text
     * against the card's id_card, so the names follow the device language each time the screen
     * opens.
     */
    private void updateCardNames() {
        ArrayList<ModelCardview> listCardviews = getListCarViews();

        if(!listCardviews.isEmpty()) {

            for(int i = 0; i < listCardviews.size(); i++) {
                int idCard = listCardviews.get(i).getIdCard();
                String string = getString(listCardviews.get(i).getTitle());
                database.setCardviewName(idCard, string);
            }
        }
    }

    /**
     * finish() comes first so the slide-right pair applies to this activity's exit.
     */
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

}
