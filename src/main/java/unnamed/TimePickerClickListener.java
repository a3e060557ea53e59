/*
 * Relays a click to one of two static MaterialTimePicker methods, passing the bound picker and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimePickerClickListener implements View.OnClickListener {
    // Selects which target this instance calls.
    public final int kind;
    public final MaterialTimePicker picker;

    public TimePickerClickListener(MaterialTimePicker materialTimePicker, int i) {
        this.kind = i;
        this.picker = materialTimePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        MaterialTimePicker materialTimePicker = this.picker;
        // Kind 0 calls F; any other value calls G.
        switch (i) {
            case 0:
                MaterialTimePicker.F(materialTimePicker, view);
                return;
            default:
                MaterialTimePicker.G(materialTimePicker, view);
                return;
        }
    }
}
