package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import mic.app.gastosdiarios.server.backups.ServerBackupsS3;

// Groups dismiss lambdas in one class; the id picks the one to run.
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   /**
    * Zero closes the backups list dialog held as owner.
    */
   public final int id;
   public final Dialog owner;

   public DialogDismissListener(Dialog owner, int id) {
      this.id = id;
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch (this.id) {
         case 0:
            ServerBackupsS3.dismissBackupsOnCancel(this.owner, dialog);
            break;
      }
   }
}
