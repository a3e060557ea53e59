/*
 * Defers a call into FragmentFrequentRecords, passing the fragment and a ProgressDialog to either
 * the records-loaded handler or the records-updated handler.
 */
package unnamed;

import android.app.ProgressDialog;

import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;

// Groups several lambdas in one class; the id picks the one to run.
public final class FrequentRecordsRunnable implements Runnable {
   public final int id;
   public final FragmentFrequentRecords fragment;
   public final ProgressDialog dialog;

   public FrequentRecordsRunnable(FragmentFrequentRecords fragment, ProgressDialog dialog, int id) {
      this.id = id;
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      switch (this.id) {
         case 0:
            FragmentFrequentRecords.onRecordsLoaded(this.fragment, this.dialog);
            break;
         default:
            // Any id other than 0 is treated as the update case.
            FragmentFrequentRecords.onRecordsUpdated(this.fragment, this.dialog);
      }
   }
}
