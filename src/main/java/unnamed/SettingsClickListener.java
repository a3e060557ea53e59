/*
 * Handles a click in the settings screen by passing the fragment, two text views, three edit
 * fields, a switch and the clicked view to a static password-selector handler. Mode 0 calls the
 * disable handler and any other mode calls the enable handler. Both receive the same arguments in
 * the same order, so the constructor's view order must match what those handlers expect.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import mic.app.gastosdiarios.fragments.FragmentSettings;

public final class SettingsClickListener implements View.OnClickListener {
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final FragmentSettings settings;
    public final TextView textView1;
    public final TextView textView2;
    public final Switch switchView;
    public final int mode;

    /**
     * Views are stored exactly in the order given. Swapping the two TextViews or the three
     * EditTexts here silently swaps which widget each handler acts on, because all of them share
     * one type.
     */
    public SettingsClickListener(FragmentSettings fragmentSettings, TextView textView, TextView textView2, EditText editText, EditText editText2, EditText editText3, Switch switchView, int i) {
        this.mode = i;
        this.settings = fragmentSettings;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.editText1 = editText;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        EditText editText = this.editText3;
        Switch switchView = this.switchView;
        FragmentSettings fragmentSettings = this.settings;
        TextView textView = this.textView1;
        switch (i) {
            case 0:
                TextView textView2 = this.textView2;
                // The clicked view is forwarded last, after the stored widgets, so the handler
                // also receives the click's source.
                FragmentSettings.disablePasswordSelector(fragmentSettings, textView, textView2, this.editText1, this.editText2, editText, switchView, view);
                return;
            default:
                TextView textView3 = this.textView2;
                FragmentSettings.enablePasswordSelector(fragmentSettings, textView, textView3, this.editText1, this.editText2, editText, switchView, view);
                return;
        }
    }
}
