/*
 * Click listener bound to one MaterialDatePicker; the selector chooses between a static picker
 * helper and the picker's own positive and negative button handlers, and each receives the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {

    public final MaterialDatePicker picker;
    public final int type;

    public DatePickerClickListener(MaterialDatePicker materialDatePicker, int i) {
        this.type = i;
        this.picker = materialDatePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        MaterialDatePicker materialDatePicker = this.picker;
        // Type 0 goes through the static helper, type 1 to the positive handler, and any other
        // value, not just 2, to the negative handler.
        switch (i) {
            case 0:
                MaterialDatePicker.E(materialDatePicker, view);
                return;
            case 1:
                materialDatePicker.onPositiveButtonClick(view);
                return;
            default:
                materialDatePicker.onNegativeButtonClick(view);
                return;
        }
    }
}
