// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): how the chart's legend (a colour square and the label of each entry) is laid out.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean wordWrapEnabled = false;
    private float yOffset = 3f;

    /** With word wrap, entries that do not fit on a line go on to the next line. */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    /** Space (dp) between the legend and the bottom of the chart. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
