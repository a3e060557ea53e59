/*
 * Forwards an item tap in a dialog's list to ActivityEditCategories. It bundles the activity, the
 * item list, the current selection, a TextView and the dialog, so that the static handler receives
 * all of them together with the tapped position and row id.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.activities.ActivityEditCategories;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
   public final ActivityEditCategories activity;
   /**
    * Holds the same list object that was passed in, not a copy, so changes made to it before a
    * click are visible to the handler.
    */
   public final List items;
   public final int selected;
   public final TextView textView;
   public final Dialog dialog;

   public CategoryItemClickListener(ActivityEditCategories activity, ArrayList items, int selected, TextView textView, Dialog dialog) {
      this.activity = activity;
      this.items = items;
      this.selected = selected;
      this.textView = textView;
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
      ActivityEditCategories.onAccountSelectedFromDialog(this.activity, this.items, this.selected, this.textView, this.dialog, parent, view, position, rowId);
   }
}
