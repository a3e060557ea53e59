/*
 * Forwards four kinds of callback (an exchange-rate fetch result, a calculator result, a picked
 * time and a picked calendar date) to static handlers on FragmentAccounts. One instance can be
 * registered for all four listener roles, so every handler receives the same fragment given at
 * construction. Nothing is computed here: each argument reaches its handler unchanged and in the
 * same order.
 */
package unnamed;

import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.server.RequestExchangeRate;

public final class AccountsCallbacks implements RequestExchangeRate.OnFinished, DialogCalculator.OnUpdateResultListener, TimePickerDialog.OnTimeSetListener, DialogCalendar.OnUpdateDateListener {
    /**
     * Fragment passed as the first argument to every forwarded handler; it is set once in the
     * constructor and never replaced.
     */
    public final FragmentAccounts accounts;

    public AccountsCallbacks(FragmentAccounts fragmentAccounts) {
        this.accounts = fragmentAccounts;
    }

    @Override // mic.app.gastosdiarios.server.RequestExchangeRate.OnFinished
    public void onFinish(final boolean z10, final String str, final double d10) {
        // The success flag, text and rate from the request are handed to onRateFetched as they
        // arrive, with no checks here.
        FragmentAccounts.onRateFetched(this.accounts, z10, str, d10);
    }

    @Override // mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(final RadialPickerLayout radialPickerLayout, final int i6, final int i10, final int i11) {
        FragmentAccounts.onTimeSet(this.accounts, radialPickerLayout, i6, i10, i11);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalendar.OnUpdateDateListener
    public void onUpdateDate(final String str) {
        FragmentAccounts.onCalendarDateSet(this.accounts, str);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalculator.OnUpdateResultListener
    public void onUpdateResult(final String str) {
        FragmentAccounts.onCalculatorResult(this.accounts, str);
    }
}
