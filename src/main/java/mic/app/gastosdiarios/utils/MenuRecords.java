/*
 * Shows a popup menu for one movement row and carries out the chosen action. setValues must come
 * before show, since show reads the photos of that id and every action uses it; setTotal is
 * optional. show builds the list of actions and records their codes in actions, so a tapped
 * position maps back to a code. Edit and copy open ActivityEditRecords and photos opens
 * ActivityShowPhotos. Delete asks for confirmation first, then removes the rows, animates the
 * tapped row and, after a delay, requeries the adapter's cursor and rewrites the total.
 */
package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;

/**
 * The menu shown for a tapped movement of a list: edit it, delete it, copy it into a new record
 * or, when it has photos, show them. After a delete the list and its total are refreshed.
 */
public class MenuRecords {

    /**
     * Codes stored in actions; their values only need to differ from one another.
     */
    private static final int ACTION_EDIT = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_COPY = 2;
    private static final int ACTION_PHOTOS = 3;

    private final Context context;
    private final AdapterMovements adapter;
    private final Database database;
    private final Functions functions;
    private final CustomDialog customDialog;
    /**
     * Maps a position in the popup list to an action code; it is rebuilt on each show.
     */
    private final List<Integer> actions = new ArrayList<>();
    private long id;
    /**
     * Which rows the total counts: * sums income minus expense, while + or - sums only the rows
     * with that sign.
     */
    private String sign = "*";
    /**
     * The movement's picture field, read in show and passed unchanged to the photos screen.
     */
    private String pictures = "";
    private TextView textTotal;
    /**
     * The row view the menu was opened from; delete animates it.
     */
    private View pointer;

    public MenuRecords(Context context, AdapterMovements adapter) {
        this.context = context;
        this.adapter = adapter;
        this.database = new Database(context);
        this.functions = new Functions(context);
        this.customDialog = new CustomDialog(context);
    }

    /**
     * Static entry points that forward to the instance; the lambdas in show and confirmDelete call
     * them.
     */
    public static void onActionSelected(MenuRecords menu, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        menu.onActionSelected(dialog, position);
    }

    public static void onDialogButtonClick(MenuRecords menu, Dialog dialog, View view) {
        // The confirmation closes before the delete, so it is gone before the row animation
        // starts.
        dialog.dismiss();
        menu.delete();
    }

    public static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void refreshAdapter(MenuRecords menu) {
        menu.refreshAdapter();
    }

    /**
     * The movement (its _id in table_movements) and the sign the list shows: "+", "-" or "*".
     */
    public void setValues(long id, String sign) {
        this.id = id;
        this.sign = sign;
    }

    /**
     * The text view showing the total of the list, rewritten after a delete.
     */
    public void setTotal(TextView textTotal) {
        this.textTotal = textTotal;
    }

    public void show(View view) {
        pointer = view;
        // Read before the list is built because the photos entry depends on it, and read on every
        // show so it follows the id set last.
        pictures = readPictures();
        Dialog dialog = customDialog.buildPopupDialog(R.layout.dialog_listview);
        List<ModelImageText> list = new ArrayList<>();
        // Cleared so that a second show does not leave the codes of the previous menu ahead of the
        // new ones.
        actions.clear();
        addAction(list, ACTION_EDIT, new ModelImageText(R.drawable.option_edit, R.string.edit));
        addAction(list, ACTION_DELETE, new ModelImageText(R.drawable.option_delete, R.string.delete));
        addAction(list, ACTION_COPY, new ModelImageText(R.drawable.option_copy, R.string.menu_records_copy));
        // The photos entry is added only when the stored picture list has entries.
        if (!functions.stringToList(pictures).isEmpty()) {
            addAction(list, ACTION_PHOTOS, new ModelImageText(R.drawable.option_gallery, R.string.menu_records_photos));
        }
        ListView listView = dialog.findViewById(R.id.listView);
        listView.setAdapter(new AdapterImageText(context, functions.isTablet(), list, true));
        listView.setOnItemClickListener((parent, itemView, position, itemId) ->
                onActionSelected(this, dialog, parent, itemView, position, itemId));
        customDialog.setPositionChange(dialog, view);
    }

    private void addAction(List<ModelImageText> list, int action, ModelImageText item) {
        actions.add(action);
        list.add(item);
    }

    private void onActionSelected(Dialog dialog, int position) {
        // The popup closes first whatever was chosen; a position outside the recorded actions then
        // does nothing.
        dialog.dismiss();
        if (position < 0 || position >= actions.size()) {
            return;
        }
        switch (actions.get(position)) {
            case ACTION_EDIT:
                openEditRecords(false);
                break;
            case ACTION_DELETE:
                confirmDelete();
                break;
            case ACTION_COPY:
                openEditRecords(true);
                break;
            case ACTION_PHOTOS:
                openPhotos();
                break;
        }
    }

    private void openEditRecords(boolean copy) {
        Intent intent = new Intent(context, ActivityEditRecords.class);
        intent.putExtra("id", id);
        if (copy) {
            // Edit and copy differ only by this extra; both pass the id.
            intent.putExtra("copy_record", true);
        }
        startActivity(intent);
    }

    private void openPhotos() {
        Intent intent = new Intent(context, ActivityShowPhotos.class);
        intent.putExtra("photos", pictures);
        startActivity(intent);
    }

    private void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The slide-in transition can only be set on an Activity, and it has to follow
        // startActivity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bottom_in, R.anim.no_move);
        }
    }

    private void confirmDelete() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        textBody.setText(R.string.message_question_01);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        // OK dismisses and deletes through onDialogButtonClick; Cancel only dismisses.
        buttonOk.setOnClickListener(v -> onDialogButtonClick(this, dialog, v));
        buttonCancel.setOnClickListener(v -> cancelDialog(dialog, v));
    }

    /**
     * Deletes the movement (both legs of a transfer, which share their date_idx), plays the delete
     * animation on its row and refreshes the list once the animation has run.
     */
    private void delete() {
        // Matches every transfer row whose date_idx equals that of the chosen row, but only when
        // the chosen row is itself a transfer; for an ordinary movement the subquery returns
        // nothing.
        String legs = Database.FIELD_TRANSFER + "='1' AND " + Database.FIELD_DATE_IDX + " IN (SELECT "
                + Database.FIELD_DATE_IDX + " FROM " + Database.TABLE_MOVEMENTS + " WHERE _id=? AND "
                + Database.FIELD_TRANSFER + "='1')";
        // Both placeholders take the id, one in _id=? and one inside the subquery. Deleting
        // transfer row 42 with date_idx D also removes the other row with transfer 1 and date_idx
        // D.
        database.getWritableDatabase().delete(Database.TABLE_MOVEMENTS, "_id=? OR (" + legs + ")",
                new String[]{String.valueOf(id), String.valueOf(id)});
        if (pointer != null) {
            // The animation only plays here; the row leaves the list when refreshAdapter runs
            // after the delay.
            pointer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.delete));
        }
        // The refresh waits getAnimationDelay() on the main thread, so the row finishes animating
        // before the list changes under it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> refreshAdapter(this), functions.getAnimationDelay());
    }

    @SuppressWarnings("deprecation")
    private void refreshAdapter() {
        Cursor cursor = adapter.getCursor();
        if (cursor != null && !cursor.isClosed()) {
            // requery reruns the cursor's query, so the deleted rows drop out; a missing or closed
            // cursor is skipped and only notifyDataSetChanged runs.
            cursor.requery();
        }
        adapter.notifyDataSetChanged();
        if (textTotal != null) {
            // The total is recomputed from the refreshed cursor with the sign set by setValues.
            textTotal.setText(new Currency(context).format(getTotal(adapter.getCursor())));
        }
    }

    /**
     * The sum of the listed movements: income less expense, or only the sign the list shows.
     */
    private double getTotal(Cursor cursor) {
        double total = 0;
        // A missing cursor, a closed one or one with no rows gives 0.
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            return total;
        }
        do {
            String rowSign = database.getString(cursor, Database.FIELD_SIGN);
            double amount = database.getDouble(cursor, Database.FIELD_AMOUNT);
            if (sign.equals("*")) {
                // With rows +100 and -30, sign * gives 100 - 30 = 70, sign - gives 30 and sign +
                // gives 100. Under *, any row sign other than + counts as expense.
                total += rowSign.equals("+") ? amount : -amount;
            } else if (sign.equals(rowSign)) {
                total += amount;
            }
        } while (cursor.moveToNext());
        return total;
    }

    private String readPictures() {
        String result = "";
        Cursor cursor = database.getReadableDatabase().query(Database.TABLE_MOVEMENTS,
                new String[]{Database.FIELD_PICTURE}, "_id=?", new String[]{String.valueOf(id)},
                null, null, null);
        if (cursor.moveToFirst()) {
            String value = cursor.getString(0);
            // A null column value becomes an empty string, so callers never get null.
            result = value != null ? value : "";
        }
        cursor.close();
        return result;
    }
}
