/*
 * Routes a click to one of four handlers, passing an owner, an index and a payload whose types
 * depend on the action code. Codes 0 to 2 reach AdapterStore, CapturePhotos and
 * FragmentAddExpense, with a ModelIconStore or Dialog payload. Any other code reaches
 * OverflowLinearLayout.b with a PopupMenu.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.overflow.OverflowLinearLayout;

import mic.app.gastosdiarios.adapters.AdapterStore;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.models.ModelIconStore;

public final class IndexedClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    /**
     * Passed unchanged to whichever handler runs.
     */
    public final int index;
    public final Object payload;

    /**
     * The argument order here is index, owner, action, payload, unlike the overflow constructor
     * below; index and action are both ints, so mixing them up still compiles.
     */
    public IndexedClickListener(int index, Object owner, int action, Object payload) {
        this.action = action;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }

    // Forwards clicks on an overflow menu item.
    public IndexedClickListener(OverflowLinearLayout owner, PopupMenu payload, int index) {
        // Code 3 matches no case and lands on the default branch, which is the overflow handler.
        this.action = 3;
        this.owner = owner;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int index = this.index;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (action) {
            case 0:
                AdapterStore.onIconClick((AdapterStore) owner, index, (ModelIconStore) payload, view);
                return;
            case 1:
                CapturePhotos.onDialogOptionClick((CapturePhotos) owner, index, (Dialog) payload, view);
                return;
            case 2:
                FragmentAddExpense.onDialogOptionClick((FragmentAddExpense) owner, index, (Dialog) payload, view);
                return;
            default:
                OverflowLinearLayout.b((OverflowLinearLayout) owner, (PopupMenu) payload, index, view);
                return;
        }
    }
}
