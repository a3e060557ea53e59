/*
 * One listener class serves every calculator key. The integer fixed at construction picks which
 * DialogCalculator static handler receives the dialog and the clicked view, so each button gets
 * its own instance with its own code. Only the switch below links a code to a key, so callers must
 * pass the codes it expects.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.dialogs.DialogCalculator;

/**
 * Forwards calculator button clicks to DialogCalculator; kind selects the handler.
 */
public final class CalculatorKeyListener implements View.OnClickListener {
    /**
     * Values 0 to 19 select named keys. Any other value, including negatives and 20 or more, falls
     * through to the digit 9 handler.
     */
    public final int kind;
    public final DialogCalculator dialog;

    public CalculatorKeyListener(DialogCalculator dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The codes do not follow digit order: 11 is digit 1, 12 is digit 0, and 13 to 19 are
        // digits 2 to 8. For example, code 12 calls onDigit0Click and code 13 calls onDigit2Click.
        switch (kind) {
            case 0:
                DialogCalculator.onClearClick(dialog, view);
                return;
            case 1:
                DialogCalculator.onPercentClick(dialog, view);
                return;
            case 2:
                DialogCalculator.onDeleteDigitClick(dialog, view);
                return;
            case 3:
                DialogCalculator.onCancelClick(dialog, view);
                return;
            case 4:
                DialogCalculator.onSignClick(dialog, view);
                return;
            case 5:
                DialogCalculator.onDivideClick(dialog, view);
                return;
            case 6:
                DialogCalculator.onMultiplyClick(dialog, view);
                return;
            case 7:
                DialogCalculator.onAddClick(dialog, view);
                return;
            case 8:
                DialogCalculator.onSubtractClick(dialog, view);
                return;
            case 9:
                DialogCalculator.onEqualsClick(dialog, view);
                return;
            case 10:
                DialogCalculator.onDecimalClick(dialog, view);
                return;
            case 11:
                DialogCalculator.onDigit1Click(dialog, view);
                return;
            case 12:
                DialogCalculator.onDigit0Click(dialog, view);
                return;
            case 13:
                DialogCalculator.onDigit2Click(dialog, view);
                return;
            case 14:
                DialogCalculator.onDigit3Click(dialog, view);
                return;
            case 15:
                DialogCalculator.onDigit4Click(dialog, view);
                return;
            case 16:
                DialogCalculator.onDigit5Click(dialog, view);
                return;
            case 17:
                DialogCalculator.onDigit6Click(dialog, view);
                return;
            case 18:
                DialogCalculator.onDigit7Click(dialog, view);
                return;
            case 19:
                DialogCalculator.onDigit8Click(dialog, view);
                return;
            // Because this arm catches every unlisted value, a wrong code acts as the 9 key and
            // raises no error.
            default:
                DialogCalculator.onDigit9Click(dialog, view);
                return;
        }
    }
}
