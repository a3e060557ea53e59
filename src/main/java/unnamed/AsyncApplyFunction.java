/*
 * Guava AsyncFunction that casts its input to p43 and returns the future s43.a gives for it; any
 * other input type throws ClassCastException.
 */
package unnamed;

import ads_mobile_sdk.p43;
import ads_mobile_sdk.s43;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncApplyFunction implements AsyncFunction {
  @Override // com.google.common.util.concurrent.AsyncFunction
  public final ListenableFuture apply(Object obj) {
    return s43.a((p43) obj);
  }
}
