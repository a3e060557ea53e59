/*
 * Click listener for the frequent-records fragment. It routes each click, with its view, to one of
 * nine static handlers on FragmentFrequentRecords chosen by the kind set at construction.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;

public final class FrequentRecordsClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Passed as the first argument to every handler.
     */
    public final FragmentFrequentRecords records;

    public FrequentRecordsClickListener(FragmentFrequentRecords fragmentFrequentRecords, int kind) {
        this.kind = kind;
        this.records = fragmentFrequentRecords;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 7 map one-to-one to the first through eighth handlers, so kind 3 calls the
        // fourth. Kind 8 and any value outside 0 to 7 go to the ninth.
        switch (this.kind) {
            case 0:
                FragmentFrequentRecords.onFirstViewClick(this.records, view);
                return;
            case 1:
                FragmentFrequentRecords.onSecondViewClick(this.records, view);
                return;
            case 2:
                FragmentFrequentRecords.onThirdViewClick(this.records, view);
                return;
            case 3:
                FragmentFrequentRecords.onFourthViewClick(this.records, view);
                return;
            case 4:
                FragmentFrequentRecords.onFifthViewClick(this.records, view);
                return;
            case 5:
                FragmentFrequentRecords.onSixthViewClick(this.records, view);
                return;
            case 6:
                FragmentFrequentRecords.onSeventhViewClick(this.records, view);
                return;
            case 7:
                FragmentFrequentRecords.onEighthViewClick(this.records, view);
                return;
            default:
                FragmentFrequentRecords.onNinthViewClick(this.records, view);
                return;
        }
    }
}
