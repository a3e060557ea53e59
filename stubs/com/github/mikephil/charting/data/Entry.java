// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): one value of a chart and the index of its label (x index).
package com.github.mikephil.charting.data;

public class Entry {
    private float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
