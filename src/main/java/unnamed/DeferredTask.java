/*
 * Runnable that defers one of two calls, picked by the constructor that built it. The
 * FragmentFrequentRecords constructor sets kind 0 and runs that fragment's runProgressTask with a
 * progress dialog, a string and a number. The Uploader constructor sets kind 1 and passes the
 * uploader, transport context, number and a runnable to a static method of Uploader.
 */
package unnamed;

import android.app.ProgressDialog;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;

public final class DeferredTask implements Runnable {
   public final int kind;
   /**
    * These fields are typed Object so that both variants fit. run casts them back according to
    * kind, so they must be set only by the matching constructor.
    */
   public final Object target;
   public final Object context;
   public final int number;
   public final Object payload;

   public DeferredTask(FragmentFrequentRecords fragmentfrequentrecords, ProgressDialog progressdialog, String s, int n) {
      super();
      this.kind = 0;
      this.target = fragmentfrequentrecords;
      this.context = progressdialog;
      this.payload = s;
      this.number = n;
   }

   public DeferredTask(Uploader uploader, TransportContext transportcontext, int n, Runnable runnable) {
      super();
      this.kind = 1;
      this.target = uploader;
      this.context = transportcontext;
      this.number = n;
      this.payload = runnable;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         default:
            Uploader.i(
               (Uploader)this.target, (TransportContext)this.context, this.number, (Runnable)this.payload);
            break;
         case 0:
            FragmentFrequentRecords.runProgressTask(
               (FragmentFrequentRecords)this.target, (ProgressDialog)this.context, (String)this.payload, this.number);
      }
   }
}
