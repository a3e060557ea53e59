/*
 * Item-click listener for FragmentReportByDate. It carries a list, a TextView and a Dialog so that
 * the fragment's static selection handlers receive them together with the click details.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.fragments.FragmentReportByDate;

public final class ReportByDateItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final FragmentReportByDate fragment;
    public final List items;
    public final TextView view;
    public final Dialog dialog;

    public ReportByDateItemClickListener(FragmentReportByDate fragment, List items, TextView view,
            Dialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = items;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View clickView, int position, long id) {
        // Mode 0 routes to onMonthItemSelected and every other mode to onYearItemSelected; both
        // receive the same captured and click arguments in the same order.
        switch (mode) {
            case 0: FragmentReportByDate.onMonthItemSelected(fragment, items, view, dialog, adapterView, clickView, position, id); return;
            default: FragmentReportByDate.onYearItemSelected(fragment, items, view, dialog, adapterView, clickView, position, id); return;
        }
    }
}
