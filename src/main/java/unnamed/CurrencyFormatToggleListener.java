/*
 * Passes a switch's checked-state change to FragmentCurrencyFormat, together with the fragment
 * captured at construction. Kind 0 goes to the symbol-visibility handler and any other value to
 * the ISO-code handler. The button and its new isChecked value are forwarded unchanged.
 */
package unnamed;

import android.widget.CompoundButton;

import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;

/**
 * Forwards switch changes to FragmentCurrencyFormat; kind selects the handler.
 */
public final class CurrencyFormatToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FragmentCurrencyFormat format;

    public CurrencyFormatToggleListener(FragmentCurrencyFormat format, int kind) {
        this.kind = kind;
        this.format = format;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                FragmentCurrencyFormat.onSymbolVisibilityChanged(format, compoundButton, isChecked);
                return;
            default:
                FragmentCurrencyFormat.onIsoCodeVisibilityChanged(format, compoundButton, isChecked);
                return;
        }
    }
}
