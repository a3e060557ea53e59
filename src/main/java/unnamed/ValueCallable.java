package unnamed;

import ads_mobile_sdk.c73;

import java.util.concurrent.Callable;

// Groups several lambdas in one class; the id picks the one to run.
public final class ValueCallable implements Callable {
   /**
    * Zero reads e from the source; any other value reads d.
    */
   public final int id;
   public final c73 source;

   public ValueCallable(c73 source, int id) {
      this.id = id;
      this.source = source;
   }

   @Override
   public final Object call() {
      switch (this.id) {
         case 0:
            return this.source.e();
         default:
            return this.source.d();
      }
   }
}
