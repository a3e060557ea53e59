// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the entries of a pie with their colours, slice space and selection shift.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        this.colors.add(Color.rgb(140, 234, 255));
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    /** The sum of the entries' absolute values, the whole of the pie. */
    public float getYValueSum() {
        float sum = 0f;
        for (Entry entry : entries) sum += Math.abs(entry.getVal());
        return sum;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        // An empty colour list gives Color.GRAY in this stub, unlike MPAndroidChart, whose data
        // set takes the index modulo the list size and so fails on an empty list.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    /** Space between slices in dp, at most 20. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far (dp) a highlighted slice moves out of the pie. */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
