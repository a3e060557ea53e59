package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityAd;

// Groups several click lambdas in one class; the id picks the one to run.
public final class AdClickListener2 implements View.OnClickListener {
   /**
    * Zero opens the link; any other value closes the ad.
    */
   public final int id;
   public final ActivityAd activity;

   public AdClickListener2(ActivityAd activity, int id) {
      this.id = id;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The activity is captured at construction, so the listener acts on that instance only.
      switch (this.id) {
         case 0:
            ActivityAd.onOpenLinkClicked(this.activity, view);
            break;
         default:
            ActivityAd.onCloseClicked(this.activity, view);
      }
   }
}
