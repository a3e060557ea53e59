/*
 * Runnable that casts the captured target to a type picked by the integer code and calls one
 * method on it, so one class can post deferred work for seven unrelated types.
 */
package unnamed;

import ads_mobile_sdk.fh2;
import ads_mobile_sdk.h02;
import ads_mobile_sdk.jt1;
import ads_mobile_sdk.ls0;
import ads_mobile_sdk.sh3;
import ads_mobile_sdk.vj3;

import java.net.HttpURLConnection;

public final class TaskDispatchRunnable implements Runnable {

  public final int switchingField;
  public final java.lang.Object target;

  public TaskDispatchRunnable(java.lang.Object target, int i) {
    this.switchingField = i;
    this.target = target;
  }

  @Override
  public final void run() {
    // Code 4 disconnects an HttpURLConnection, and codes 0 to 3 and 5 need the matching
    // ads_mobile_sdk type. Any other code treats the target as vj3, and a mismatched target throws
    // ClassCastException.
    switch (this.switchingField) {
      case 0:
        ((fh2) this.target).c();
        return;
      case 1:
        ((h02) this.target).c();
        return;
      case 2:
        jt1.a((jt1) this.target);
        return;
      case 3:
        ((ls0) this.target).b();
        return;
      case 4:
        ((HttpURLConnection) this.target).disconnect();
        return;
      case 5:
        ((sh3) this.target).a();
        return;
      default:
        ((vj3) this.target).d();
        return;
    }
  }
}
