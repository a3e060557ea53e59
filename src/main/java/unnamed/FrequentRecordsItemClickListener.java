/*
 * List-item listener for the frequent-records fragment. It captures the fragment, a list and a
 * dialog. On each item click it passes them, together with all four click arguments, to one of
 * five static handlers chosen by kind.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;

public final class FrequentRecordsItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    /**
     * Captured at construction and passed unchanged on every click, alongside the clicked
     * AdapterView and position.
     */
    public final List items;
    public final Dialog dialog;
    public final FragmentFrequentRecords records;

    public FrequentRecordsItemClickListener(FragmentFrequentRecords records, List list, Dialog dialog, int kind) {
        this.kind = kind;
        this.records = records;
        this.items = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Kinds 0 to 3 select the first to fourth handler, and 4 or any other value reaches the
        // fifth.
        switch (this.kind) {
            case 0:
                FragmentFrequentRecords.onFirstListItemClick(this.records, this.items, this.dialog, adapterView, view, i, j);
                return;
            case 1:
                FragmentFrequentRecords.onSecondListItemClick(this.records, this.items, this.dialog, adapterView, view, i, j);
                return;
            case 2:
                FragmentFrequentRecords.onThirdListItemClick(this.records, this.items, this.dialog, adapterView, view, i, j);
                return;
            case 3:
                FragmentFrequentRecords.onFourthListItemClick(this.records, this.items, this.dialog, adapterView, view, i, j);
                return;
            default:
                FragmentFrequentRecords.onFifthListItemClick(this.records, this.items, this.dialog, adapterView, view, i, j);
                return;
        }
    }
}
