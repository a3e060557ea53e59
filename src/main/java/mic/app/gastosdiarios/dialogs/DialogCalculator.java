/*
 * Runs a four-function calculator dialog that builds an expression as text in value, such as
 * "12+3", and evaluates it one operator at a time. The button listeners wired in onViewCreated
 * feed addNumber and addAction, and addAction evaluates any pending operator through
 * setCalculation before it appends the next one. setCalculation splits value around the current
 * operator with getAmount1 and getAmount2, then writes the rounded result back into value. Confirm
 * returns the shown text to the OnUpdateResultListener and Cancel returns an empty string.
 * newInstance must be used, because initialize sets the context, Functions, start value and
 * listener that the view and handlers read.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.TextBuilders;

public class DialogCalculator extends DialogFragment {
    private static final String TAG = "DIALOG_CALCULATOR";
    /**
     * Marks that no operator is pending, and getOperator maps it to an empty string;
     * setCalculation is only reached when action holds one of the four operator codes below.
     */
    private static final int NO_ACTION = -2;
    private static final int ADDITION = 1;
    private static final int SUBTRACTION = 2;
    private static final int MULTIPLICATION = 3;
    private static final int DIVISION = 4;

    private OnUpdateResultListener updateListener;
    private Context context;
    private Functions functions;
    /**
     * Text of the expression being typed, e.g. "12+3". The amounts are parsed from this text, and
     * textResult is set from it after each change.
     */
    private String value;
    private TextView textOperator;
    private TextView textResult;
    /**
     * Operator code waiting for its second amount; addAction sets it and pressEquals,
     * pressDeleteDigit and setClear reset it.
     */
    private int action = NO_ACTION;
    /**
     * Operands and result of the last evaluation. result also serves as the first amount when
     * getAmount1 finds no operator in value.
     */
    private double amount1 = 0;
    private double amount2 = 0;
    private double result = 0;

    /**
     * The system recreates fragments through this no-argument constructor. Such an instance skips
     * initialize, which leaves functions and the listener null; onStart checks functions for that
     * case.
     */
    public DialogCalculator() {
    }

    public interface OnUpdateResultListener {
        void onUpdateResult(String result);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_calculator, container);

        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog).getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Keeps this instance across configuration changes, so the fields set by initialize and
        // the typed expression survive a rotation.
        setRetainInstance(true);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Functions is null when the dialog was not initialized.
        if (functions != null) {
            // Resize dialog if portrait mode.
            if (!functions.isLandscape()) {
                Dialog dialog = getDialog();
                // Portrait only: the window takes the full screen width and its height wraps the
                // content.
                Objects.requireNonNull(dialog).getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Set user interface.
        Theme theme = new Theme(context, root);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTitleDialog(R.id.titleDialog);
        textOperator = theme.setCalculatorTextResult(R.id.textOperator);
        textResult = theme.setCalculatorTextResult(R.id.textResult);
        Button buttonClear = root.findViewById(R.id.buttonClear);
        Button buttonEquals = root.findViewById(R.id.buttonResult);
        View buttonBackspace = theme.setCalculatorImageDelete(R.id.imageDelete);
        View buttonSign = theme.setCalculatorButtonOperator(R.id.buttonSign);
        View buttonDivide = theme.setCalculatorButtonOperator(R.id.buttonDivide);
        View buttonMultiply = theme.setCalculatorButtonOperator(R.id.buttonMultiply);
        View buttonAddition = theme.setCalculatorButtonOperator(R.id.buttonAdd);
        View buttonSubtraction = theme.setCalculatorButtonOperator(R.id.buttonDeduct);
        View buttonDecimal = theme.setCalculatorButtonNumber(R.id.buttonPoint);
        View button0 = theme.setCalculatorButtonNumber(R.id.button0);
        View button1 = theme.setCalculatorButtonNumber(R.id.button1);
        View button2 = theme.setCalculatorButtonNumber(R.id.button2);
        View button3 = theme.setCalculatorButtonNumber(R.id.button3);
        View button4 = theme.setCalculatorButtonNumber(R.id.button4);
        View button5 = theme.setCalculatorButtonNumber(R.id.button5);
        View button6 = theme.setCalculatorButtonNumber(R.id.button6);
        View button7 = theme.setCalculatorButtonNumber(R.id.button7);
        View button8 = theme.setCalculatorButtonNumber(R.id.button8);
        View button9 = theme.setCalculatorButtonNumber(R.id.button9);
        View buttonConfirm = theme.setButton(R.id.buttonYes);
        View buttonCancel = theme.setButton(R.id.buttonNo);

        // Clear text views.
        textOperator.setText("");
        // Starts from the value passed to newInstance, so the user edits an existing amount
        // instead of an empty field.
        textResult.setText(value);

        // Set method for click listener.
        buttonClear.setOnClickListener(v -> pressClear(v));
        buttonBackspace.setOnClickListener(v -> pressDeleteDigit(v));
        buttonSign.setOnClickListener(v -> pressSign(v));
        buttonDivide.setOnClickListener(v -> pressDivide(v));
        buttonMultiply.setOnClickListener(v -> pressMultiply(v));
        buttonAddition.setOnClickListener(v -> pressAdd(v));
        buttonSubtraction.setOnClickListener(v -> pressSubtract(v));
        buttonEquals.setOnClickListener(v -> pressEquals(v));
        buttonDecimal.setOnClickListener(v -> pressDecimal(v));
        button0.setOnClickListener(v -> pressDigit0(v));
        button1.setOnClickListener(v -> pressDigit1(v));
        button2.setOnClickListener(v -> pressDigit2(v));
        button3.setOnClickListener(v -> pressDigit3(v));
        button4.setOnClickListener(v -> pressDigit4(v));
        button5.setOnClickListener(v -> pressDigit5(v));
        button6.setOnClickListener(v -> pressDigit6(v));
        button7.setOnClickListener(v -> pressDigit7(v));
        button8.setOnClickListener(v -> pressDigit8(v));
        button9.setOnClickListener(v -> pressDigit9(v));
        buttonConfirm.setOnClickListener(v -> pressConfirm(v));
        buttonCancel.setOnClickListener(v -> pressCancel(v));
    }

    // Public methods.

    public static DialogCalculator newInstance(Context context, String value, OnUpdateResultListener callback) {
        Log.i(TAG, "DialogCalculator()");

        DialogCalculator dialog = new DialogCalculator();
        // initialize must run before the dialog is shown, because onViewCreated and every press
        // handler read context, functions and value.
        dialog.initialize(context, value, callback);

        return dialog;
    }

    // Private methods.

    private void initialize(Context context, String value, OnUpdateResultListener listener) {
        this.updateListener = listener;
        this.value = value;
        this.context = context;

        functions = new Functions(context);
    }

    /**
     * Appends an operator to value; on an empty value it does nothing, so an expression never
     * starts with an operator. With an operator already pending, the expression is evaluated
     * first. For example, "12+3" followed by subtraction gives 15, value becomes the rounded text
     * of 15, and "-" is appended to it.
     */
    private void addAction(int action) {
        // Action cannot be performed if value is empty.
        if (!this.value.isEmpty()) {
            Log.i(TAG, "addAction() > this action: " + getOperator(action));

            /** DEVELOPER NOTE:
             * If there was a previous operator then calculate result and
             * consider it as the new amount1, finally concatenate new operator.
             */
            if (this.action == ADDITION || this.action == SUBTRACTION ||
                    this.action == MULTIPLICATION || this.action == DIVISION) {
                Log.i(TAG, "addAction() > last action: " + getOperator(this.action));

                setCalculation();
            }

            // Update action.
            this.action = action;

            // Update value.
            this.value += getOperator(this.action);

            // Update text view.
            textResult.setText(this.value);
            // textOperator shows only the latest operator, while textResult shows the whole
            // expression.
            textOperator.setText(getOperator(this.action));
        }
    }

    /**
     * Appends a digit or a point to the value.
     *
     * @param number String with numbers from 0-9 or period.
     */
    private void addNumber(String number) {
        // A point cannot be the first character.
        if (this.value.isEmpty() && number.equals(".")) {
            // A leading point is dropped and the field stays blank.
            textResult.setText("");
        } else {
            // Update value.
            this.value = new StringBuilder().append(this.value).append(number).toString();

            // Update text view.
            textResult.setText(this.value);
        }
    }

    /**
     * Parses the text before the operator of the current action. The search starts at index 1, so
     * the leading minus of a negative first amount is not taken for the operator. For example, for
     * "-5-3" with subtraction the index is 2 and the first amount is -5. When no operator is
     * found, the previous result is used instead.
     */
    private double getAmount1() {
        double amount = 0.0;

        // Empty text field cannot calculate amount.
        if (!this.value.isEmpty()) {
            // Get index of 1st operator.
            int index1 = this.value.indexOf(getOperator(this.action), 1);

            // Check if index is correct.
            if (index1 > 0) {
                // Get 1st amount.
                String strAmount = this.value.substring(0, index1);
                amount = functions.strToDouble(strAmount);
            } else {
                // Show error message.
                Log.i(TAG, "getAmount1() > value: " + this.value + ", index: " + index1);

                amount = this.result;
            }
        }

        return amount;
    }

    /**
     * Parses the text after the operator, found with the same search from index 1 as getAmount1;
     * for "-5-3" that text is "3". When no operator is found, the amount stays 0.0.
     */
    private double getAmount2() {
        double amount = 0.0;

        // Empty text field cannot calculate amount.
        if (!this.value.isEmpty()) {
            // Get index of 1st operator.
            int index1 = this.value.indexOf(getOperator(this.action), 1);
            int length = this.value.length();

            // Check if index is correct, and if length is greater than 0.
            if (index1 > 0 && length > 0) {
                // Get 2nd amount.
                String strAmount = this.value.substring(index1 + 1, length);
                amount = functions.strToDouble(strAmount);
            } else {
                // Show error message.
                Log.i(TAG, "getAmount2() > value: " + this.value + ", index: " + index1);
            }
        }

        return amount;
    }

    /**
     * Maps an action code to the character shown on screen and stored in value; NO_ACTION and any
     * other code give an empty string. isEndOperator compares against the same four characters, so
     * the two methods must change together.
     */
    private String getOperator(int action) {
        String operator = "";

        switch (action) {
            case ADDITION:
                operator = "+";
                break;

            case SUBTRACTION:
                operator = "-";
                break;

            case MULTIPLICATION:
                operator = "x";
                break;

            case DIVISION:
                operator = "\u00F7";
                break;
        }

        return operator;
    }

    /**
     * True when value ends with an operator character, meaning an operator was typed but its
     * second amount has not been started yet.
     */
    private boolean isEndOperator() {
        boolean result = false;

        if(!this.value.isEmpty()) {
            int end = this.value.length();

            String operator = this.value.substring(end -1, end);

            result = operator.equals("+") || operator.equals("-") ||
                    operator.equals("x") || operator.equals("\u00F7");
        }

        return result;
    }

    private void pressClear(View view) {
        setClear();
    }

    /**
     * Removes the last character of value and shows the shorter text; does nothing when value is
     * empty.
     */
    private void pressDeleteDigit(View view) {
        if (!this.value.isEmpty()) {
            // Removing the operator also removes the pending action.
            if (isEndOperator()) {
                this.action = NO_ACTION;
            }

            // Update value by remove last digit.
            this.value = TextBuilders.substringTrim(1, 0, this.value);

            // Update text view.
            textResult.setText(this.value);
        }
    }

    private void pressDigit1(View view) {
        addNumber("1");
    }

    private void pressDigit2(View view) {
        addNumber("2");
    }

    private void pressDigit3(View view) {
        addNumber("3");
    }

    private void pressDigit4(View view) {
        addNumber("4");
    }

    private void pressDigit5(View view) {
        addNumber("5");
    }

    private void pressDigit6(View view) {
        addNumber("6");
    }

    private void pressDigit7(View view) {
        addNumber("7");
    }

    private void pressDigit8(View view) {
        addNumber("8");
    }

    private void pressDigit9(View view) {
        addNumber("9");
    }

    private void pressConfirm(View view) {
        // Evaluates a pending operator first so the listener receives a single number: "7x3"
        // returns the rounded text of 21. Without an operator, the typed text is returned as it
        // is.
        if (this.action != NO_ACTION) {
            setCalculation();
        }

        // Return the result to the listener.
        updateListener.onUpdateResult(textResult.getText().toString());

        // Dismiss the dialog message.
        dismiss();
    }

    /**
     * Folds any pending expression into one number through pressEquals, so strToDouble parses a
     * plain amount, then negates it. For example, "12+3" becomes 15 and then -15. pressEquals also
     * clears action, so the next operator starts a new expression.
     */
    private void pressSign(View view) {
        if (!this.value.isEmpty()) {
            // Evaluate a pending operator first.
            pressEquals(view);

            // Invert sign to the entered amount.
            this.amount1 = functions.strToDouble(this.value);
            this.amount1 = this.amount1 * -1;

            // Update the value.
            this.value = functions.roundDouble(amount1);

            // Update text view.
            textResult.setText(this.value);
            // The plus-minus sign shows that the last step was a sign change.
            textOperator.setText("\u00B1");
        }
    }

    /**
     * An empty string tells the listener that no amount was chosen.
     */
    private void pressCancel(View view) {
        // Return an empty result to the listener.
        updateListener.onUpdateResult("");

        // Dismiss the dialog message.
        dismiss();
    }

    private void pressDivide(View view) {
        addAction(DIVISION);
    }

    private void pressMultiply(View view) {
        addAction(MULTIPLICATION);
    }

    private void pressAdd(View view) {
        addAction(ADDITION);
    }

    private void pressSubtract(View view) {
        addAction(SUBTRACTION);
    }

    /**
     * Resets action even when no operator was pending, so the next operator works on the shown
     * result as a fresh first amount.
     */
    private void pressEquals(View view) {
        if (this.action != NO_ACTION) {
            setCalculation();
        }

        // Reset action because now there is a result.
        this.action = NO_ACTION;
    }

    /**
     * A point right after an operator is refused, so the second amount cannot start with a point,
     * the same rule addNumber applies to the first.
     */
    private void pressDecimal(View view) {
        if (!isEndOperator()) {
            addNumber(".");
        }
    }

    private void pressDigit0(View view) {
        addNumber("0");
    }

    /**
     * Requires action to hold one of the four operators, which every caller checks. Division uses
     * double arithmetic, so a second amount of zero gives infinity or NaN rather than an
     * exception. The rounded result replaces value, so later digits and operators continue from
     * it, and textOperator shows "=".
     */
    private void setCalculation() {
        // Empty text field cannot calculate method.
        if (!this.value.isEmpty()) {
            // Get 1st and 2nd amount.
            this.amount1 = getAmount1();
            this.amount2 = getAmount2();

            // Update result.
            switch (this.action) {
                case ADDITION:
                    this.result = this.amount1 + this.amount2;
                    break;

                case SUBTRACTION:
                    this.result = this.amount1 - this.amount2;
                    break;

                case MULTIPLICATION:
                    this.result = this.amount1 * this.amount2;
                    break;

                case DIVISION:
                    this.result = this.amount1 / this.amount2;
                    break;
            }

            // Show message in logcat.
            Log.i(TAG, "setCalculation(): " + this.amount1 + " " + getOperator(this.action) +
                    " " + this.amount2 + " = " + this.result);

            // Update the value.
            this.value = functions.roundDouble(result);

            // Update text views.
            textResult.setText(this.value);
            textOperator.setText("=");
        }
    }

    /**
     * Returns every field to its initial state. value becomes empty rather than the value given to
     * newInstance.
     */
    private void setClear() {
        Log.i(TAG, "setClear() > Clear all!");

        // Reset values.
        this.action = NO_ACTION;
        this.amount1 = 0.0;
        this.amount2 = 0.0;
        this.result = 0.0;
        this.value = "";

        // Update text view.
        textResult.setText("");
        textOperator.setText("");
    }
}
