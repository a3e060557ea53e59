/*
 * Long-click listener whose target is either a DragStartHelper (kind 0), which it calls directly,
 * or a TapTargetView (any other kind), handled by that view's static handleLongClick.
 */
package unnamed;

import android.view.View;

import androidx.core.view.DragStartHelper;

import mic.app.gastosdiarios.taptargetview.TapTargetView;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The returned boolean tells Android whether the long click was consumed.
     */
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return ((DragStartHelper) this.target).onLongClick(view);
            default:
                return TapTargetView.handleLongClick((TapTargetView) this.target, view);
        }
    }
}
