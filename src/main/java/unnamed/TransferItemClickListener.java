/*
 * List item click listener that forwards each click to FragmentTransfer.onListItemClick. It passes
 * the fragment, list, index and dialog captured at construction, so the handler sees both that
 * fixed context and the clicked position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentTransfer;

public final class TransferItemClickListener implements AdapterView.OnItemClickListener {

  public final FragmentTransfer fragment;
  /**
   * Holds the same list object passed in, so later changes to that list are seen by the handler.
   */
  public final List arrayList;
  /**
   * A fixed index set at construction, separate from the clicked position i that onItemClick
   * receives.
   */
  public final int index;
  public final Dialog dialog;

  public TransferItemClickListener(FragmentTransfer fragmentTransfer, ArrayList arrayList, int i, Dialog dialog) {
    this.fragment = fragmentTransfer;
    this.arrayList = arrayList;
    this.index = i;
    this.dialog = dialog;
  }

  @Override // android.widget.AdapterView.OnItemClickListener
  public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
    FragmentTransfer.onListItemClick(this.fragment, this.arrayList, this.index, this.dialog, adapterView, view, i, j);
  }
}
