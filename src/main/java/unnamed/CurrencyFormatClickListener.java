/*
 * Routes clicks on views of FragmentCurrencyFormat to five handlers of that fragment, chosen by
 * the action given when the listener is attached; the fragment and the clicked view are passed
 * through unchanged.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;

public final class CurrencyFormatClickListener implements View.OnClickListener {
    /**
     * 0, 1, 2 and 3 reach lambda$loadViews$0, $1, $4 and $5 in turn, and any other value, such as
     * 4, reaches lambda$loadViews$2, so handler numbers do not follow action numbers.
     */
    public final int action;
    public final FragmentCurrencyFormat target;

    public CurrencyFormatClickListener(FragmentCurrencyFormat fragmentCurrencyFormat, int i6) {
        this.action = i6;
        this.target = fragmentCurrencyFormat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentCurrencyFormat.lambda$loadViews$0(this.target, view);
                return;
            case 1:
                FragmentCurrencyFormat.lambda$loadViews$1(this.target, view);
                return;
            case 2:
                FragmentCurrencyFormat.lambda$loadViews$4(this.target, view);
                return;
            case 3:
                FragmentCurrencyFormat.lambda$loadViews$5(this.target, view);
                return;
            default:
                FragmentCurrencyFormat.lambda$loadViews$2(this.target, view);
                return;
        }
    }
}
