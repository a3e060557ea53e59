/*
 * SavedStateProvider that asks one of four owner types for its saved-state Bundle through a static
 * method. The integer code decides both the cast applied to the owner and the method called.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {

  public final int switchingField;
  public final Object owner;

  public SavedStateSaver(Object obj, int i) {
    this.switchingField = i;
    this.owner = obj;
  }

  @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
  public final Bundle saveState() {
    // The owner's runtime type must match the code: 0 is ComponentActivity, 1 is FragmentActivity,
    // 2 is FragmentManager and anything else is SavedStateHandleImpl. A mismatch throws
    // ClassCastException.
    switch (this.switchingField) {
      case 0:
        return ComponentActivity.c((ComponentActivity) this.owner);
      case 1:
        return FragmentActivity.j((FragmentActivity) this.owner);
      case 2:
        return FragmentManager.b((FragmentManager) this.owner);
      default:
        return SavedStateHandleImpl.a((SavedStateHandleImpl) this.owner);
    }
  }
}
