package unnamed;

import ads_mobile_sdk.of0;

import android.content.DialogInterface;

// Groups several dismiss lambdas in one class; the id picks the one to run.
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   /**
    * Zero runs c, 1 runs a, and any other value runs d, each with the same owner.
    */
   public final int id;
   public final of0 owner;

   public DialogDismissListener(of0 owner, int id) {
      this.id = id;
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch (this.id) {
         case 0:
            of0.c(this.owner, dialog);
            break;
         case 1:
            of0.a(this.owner, dialog);
            break;
         default:
            of0.d(this.owner, dialog);
      }
   }
}
