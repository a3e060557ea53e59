/*
 * Routes a button click to one of three fragment handlers, each of which needs a different mix of
 * views and strings. There is one constructor per fragment type; each fixes kind and stores its
 * arguments in shared slots typed View, TextView, String and Object. onClick casts those slots
 * back to the exact types and passes them, with the clicked view last, to the matching static
 * handler. Because each constructor sets its own kind, the casts in each branch match what that
 * constructor stored.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentTransfer;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects which target this instance calls.
    public final int kind;
    public final Fragment fragment;
    /**
     * Passed to every target without a cast, unlike the Object slots.
     */
    public final String text;
    public final View view;
    /**
     * Holds a String for the two converter kinds and a TextView label for the frequent-records
     * kind, so its real type depends on kind.
     */
    public final Object firstExtra;
    /**
     * Holds an EditText or a Button depending on kind; both fit the shared TextView type.
     */
    public final TextView textView;
    public final Object secondExtra;

    public FragmentClickListener(FragmentAccounts fragmentAccounts, ImageView imageView, EditText editText, String text, String firstExtra, String secondExtra) {
        this.kind = 0;
        this.fragment = fragmentAccounts;
        this.view = imageView;
        this.textView = editText;
        this.text = text;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        TextView textView = this.textView;
        Object secondExtra = this.secondExtra;
        Object firstExtra = this.firstExtra;
        View view = this.view;
        Fragment fragment = this.fragment;
        // Argument order differs per target: the accounts handler takes the amount field before
        // the strings, and the transfer handler takes it after them.
        switch (i) {
            case 0: {
                FragmentAccounts fragmentAccounts = (FragmentAccounts) fragment;
                ImageView imageView = (ImageView) view;
                EditText editText = (EditText) textView;
                String first = (String) firstExtra;
                String second = (String) secondExtra;
                FragmentAccounts.onConverterClick(fragmentAccounts, imageView, editText, this.text, first, second, v);
                return;
            }
            case 1: {
                FragmentFrequentRecords fragmentFrequentRecords = (FragmentFrequentRecords) fragment;
                ListView listView = (ListView) view;
                Button button = (Button) textView;
                TextView firstLabel = (TextView) firstExtra;
                TextView secondLabel = (TextView) secondExtra;
                FragmentFrequentRecords.onListButtonClick(fragmentFrequentRecords, this.text, listView, button, firstLabel, secondLabel, v);
                return;
            }
            default: {
                FragmentTransfer fragmentTransfer = (FragmentTransfer) fragment;
                ImageView imageView = (ImageView) view;
                String first = (String) firstExtra;
                String second = (String) secondExtra;
                EditText editText = (EditText) textView;
                FragmentTransfer.onConverterClick(fragmentTransfer, imageView, this.text, first, second, editText, v);
                return;
            }
        }
    }

    /**
     * The parameter order matches FragmentTransfer.onConverterClick, with the EditText last.
     */
    public FragmentClickListener(FragmentTransfer fragmentTransfer, ImageView imageView, String text, String firstExtra, String secondExtra, EditText editText) {
        this.kind = 2;
        this.fragment = fragmentTransfer;
        this.view = imageView;
        this.text = text;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.textView = editText;
    }

    /**
     * Used for the frequent-records list button; the two labels go into the Object slots.
     */
    public FragmentClickListener(FragmentFrequentRecords fragmentFrequentRecords, String text, ListView listView, Button button, TextView firstLabel, TextView secondLabel) {
        this.kind = 1;
        this.fragment = fragmentFrequentRecords;
        this.text = text;
        this.view = listView;
        this.textView = button;
        this.firstExtra = firstLabel;
        this.secondExtra = secondLabel;
    }
}
