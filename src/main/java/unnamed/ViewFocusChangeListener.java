/*
 * Forwards focus changes to one of two library handlers, using a target captured at construction.
 * Kind 0 treats the target as an EditText array for DateSelector.a, and any other kind treats it
 * as a SearchView for SearchView.f, so a target of the wrong type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.search.SearchView;

public final class ViewFocusChangeListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public ViewFocusChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind){
            case 0:
                DateSelector.a((EditText[]) this.target, view, hasFocus);
                return;
            default:
                SearchView.f((SearchView) this.target, view, hasFocus);
        }
    }
}
