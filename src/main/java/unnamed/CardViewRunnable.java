/*
 * Defers one call that needs a captured target and a long value. The first two cases expand or
 * collapse a card through AdapterCardViews, and any other id passes a View and the value to
 * ViewExtensionKt.a.
 */
package unnamed;

import android.view.View;

import com.skydoves.balloon.extensions.ViewExtensionKt;

import mic.app.gastosdiarios.adapters.AdapterCardViews;

// Groups several lambdas in one class; the id picks the one to run.
public final class CardViewRunnable implements Runnable {
   public final int id;
   /**
    * Its runtime type must match the id: AdapterCardViews for 0 and 1 and a View otherwise, or run
    * throws ClassCastException.
    */
   public final Object target;
   public final long value;

   public CardViewRunnable(int id, long value, Object target) {
      this.id = id;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.id) {
         case 0:
            AdapterCardViews.expandCard((AdapterCardViews)this.target, this.value);
            break;
         case 1:
            AdapterCardViews.collapseCard((AdapterCardViews)this.target, this.value);
            break;
         default:
            ViewExtensionKt.a((View)this.target, this.value);
      }
   }
}
