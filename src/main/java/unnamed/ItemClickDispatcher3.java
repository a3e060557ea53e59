/*
 * RecyclerView item click listener that forwards the clicked position and view to an icon
 * selection handler, along with an AdapterGallerySectioned, a flag and a dialog captured at
 * construction. Kind 0 calls ActivityEditCategories.onGalleryIconSelected, and any other kind
 * calls FragmentAccounts.onIconSelected.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios.adapters.recyclerview.ItemClickSupport;
import mic.app.gastosdiarios.fragments.FragmentAccounts;

public final class ItemClickDispatcher3 implements ItemClickSupport.OnItemClickListener {
   public final int kind;
   /**
    * Typed Object because it holds an ActivityEditCategories for kind 0 and a FragmentAccounts for
    * any other kind; if it does not match kind, the first click throws ClassCastException.
    */
   public final Object target;
   public final AdapterGallerySectioned adapter;
   public final boolean checked;
   public final Dialog dialog;

   public ItemClickDispatcher3(
      Object obj,
      AdapterGallerySectioned adapterG,
      boolean flag,
      Dialog dialog,
      int kind
   ) {
      super();
      this.kind = kind;
      this.target = obj;
      this.adapter = adapterG;
      this.checked = flag;
      this.dialog = dialog;
   }

   @Override
   public final void onItemClicked(RecyclerView parent, int position, View view) {
      switch (this.kind) {
         default:
            FragmentAccounts.onIconSelected(
               (FragmentAccounts)this.target, this.adapter, this.checked, this.dialog, parent, position, view
            );
            break;
         case 0:
            ActivityEditCategories.onGalleryIconSelected(
               (ActivityEditCategories)this.target, this.adapter, this.checked, this.dialog, parent, position, view
            );
      }
   }
}
