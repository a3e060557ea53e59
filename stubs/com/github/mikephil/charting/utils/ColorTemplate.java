// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): sets of chart colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Each colour set keeps MPAndroidChart's name and five entries, but its shades differ from the
 * library's own values.
 */
public final class ColorTemplate {
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 235), Color.rgb(150, 200, 215), Color.rgb(110, 170, 190),
            Color.rgb(70, 135, 160), Color.rgb(40, 100, 125)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 60, 110), Color.rgb(250, 150, 40), Color.rgb(250, 215, 60),
            Color.rgb(100, 200, 90), Color.rgb(50, 150, 230)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 150, 180), Color.rgb(150, 120, 170), Color.rgb(200, 150, 150),
            Color.rgb(170, 190, 140), Color.rgb(140, 190, 190)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 60), Color.rgb(250, 120, 20), Color.rgb(240, 200, 20),
            Color.rgb(60, 150, 70), Color.rgb(30, 90, 170)
    };
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 250, 160), Color.rgb(255, 245, 150), Color.rgb(255, 205, 150),
            Color.rgb(150, 220, 250), Color.rgb(255, 150, 160)
    };

    private ColorTemplate() {
    }
}
