/*
 * Item-click listener for the category report fragment. It forwards the clicked position, row id,
 * view and adapter view, together with a captured dialog, text view and list, to one of four
 * static handlers on FragmentReportByCategory.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class ReportCategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final TextView textView;
    /**
     * The list is the reference passed in, not a copy, so later changes made through that
     * reference are visible to the handler.
     */
    public final List list;
    public final Dialog dialog;
    public final FragmentReportByCategory fragment;
    public final int type;

    public ReportCategoryItemClickListener(FragmentReportByCategory fragmentReportByCategory, List list, TextView textView, Dialog dialog, int i) {
        this.type = i;
        this.fragment = fragmentReportByCategory;
        this.list = list;
        this.textView = textView;
        this.dialog = dialog;
    }

    /**
     * Differs from the first constructor only in the order of the TextView and List parameters;
     * both fill the same fields, so either order produces an identical listener.
     */
    public ReportCategoryItemClickListener(FragmentReportByCategory fragmentReportByCategory, TextView textView, List list, Dialog dialog, int i) {
        this.type = i;
        this.fragment = fragmentReportByCategory;
        this.textView = textView;
        this.list = list;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Types 0 to 2 pick their numbered handler, while 3 and every other value use
        // onCategoryItemClick3. Every handler gets the same eight arguments, position and id
        // first.
        switch (this.type) {
            case 0:
                FragmentReportByCategory.onCategoryItemClick0(i, j, this.dialog, view, adapterView, this.textView, this.list, this.fragment);
                return;
            case 1:
                FragmentReportByCategory.onCategoryItemClick1(i, j, this.dialog, view, adapterView, this.textView, this.list, this.fragment);
                return;
            case 2:
                FragmentReportByCategory.onCategoryItemClick2(i, j, this.dialog, view, adapterView, this.textView, this.list, this.fragment);
                return;
            default:
                FragmentReportByCategory.onCategoryItemClick3(i, j, this.dialog, view, adapterView, this.textView, this.list, this.fragment);
                return;
        }
    }
}
