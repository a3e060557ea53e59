/*
 * One item-click listener shared by three screens: edit categories, contact and settings. The
 * owner is stored as Object and cast back according to kind. The list, text field and dialog
 * captured at construction are passed, with the click arguments, to that screen's static handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.fragments.FragmentContact;
import mic.app.gastosdiarios.fragments.FragmentSettings;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final List items;
    public final TextView textField;
    public final Dialog dialog;
    /**
     * The owner must be the type the kind expects: ActivityEditCategories for 0, FragmentContact
     * for 1, and FragmentSettings otherwise. Any mismatch throws ClassCastException on click.
     */
    public final Object owner;

    public ItemClickHandler(Object obj, List list, TextView textView, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.items = list;
        this.textField = textView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                // Kind 0 also needs the list to be an ArrayList, and it accepts any TextView.
                ActivityEditCategories.onAccountSelectedForEdit((ActivityEditCategories) this.owner, (ArrayList) this.items, this.textField, this.dialog, adapterView, view, i, j);
                return;
            case 1: {
                FragmentContact fragmentContact = (FragmentContact) this.owner;
                // The contact and settings branches need the text field to be an EditText, so a
                // plain TextView works only with kind 0.
                EditText editText = (EditText) this.textField;
                Dialog dialog = this.dialog;
                FragmentContact.onStringItemClick(fragmentContact, this.items, editText, dialog, adapterView, view, i, j);
                return;
            }
            default: {
                FragmentSettings fragmentSettings = (FragmentSettings) this.owner;
                EditText editText = (EditText) this.textField;
                Dialog dialog = this.dialog;
                FragmentSettings.onStringSelected(fragmentSettings, this.items, editText, dialog, adapterView, view, i, j);
                return;
            }
        }
    }
}
