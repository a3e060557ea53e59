/*
 * Builds the list of colours that a chart or picker uses, chosen by a numeric tab value. The first
 * three tabs concatenate the five MPAndroidChart ColorTemplate arrays in different orders, and the
 * next three resolve app colour resources through the stored Context. Every tab, including any
 * unmatched value, ends with the same fixed palette of 24 opaque ARGB colours. Each call returns a
 * new list, so callers can change it freely.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

import mic.app.gastosdiarios.R;

public class Colors {

    /**
     * The Context is needed only to resolve colour resource ids, so it must be able to reach this
     * app's resources for tabs 4 to 6.
     */
    private final Context context;

    public Colors(Context context) {
        this.context = context;
    }

    /**
     * Resolves a colour resource id to a packed ARGB int through Context.getColor, so the value
     * follows the current theme and configuration.
     */
    private int getColor(int resource) {
        return context.getColor(resource);
    }

    /**
     * The result is built by appending blocks: a tab-specific block first, then the shared custom
     * palette. Tab 4 gives 18 deco colours plus 24, which is 42 entries. Tabs 5 and 6 give 15 plus
     * 24, which is 39 entries. A value outside 1 to 6, such as 0, matches no branch and yields
     * only the 24 palette colours. Index 0 of the result is therefore the first colour of the
     * chosen block.
     */
    public ArrayList<Integer> getListColors(int colorTab) {
        ArrayList<Integer> colors = new ArrayList<>();
        // Tabs 1 to 3 use the same five library arrays, so they differ only in which template's
        // colours come first and how the rest follow.
        if (colorTab == 1) {
            for (int color : ColorTemplate.VORDIPLOM_COLORS) colors.add(color);
            for (int color : ColorTemplate.JOYFUL_COLORS) colors.add(color);
            for (int color : ColorTemplate.COLORFUL_COLORS) colors.add(color);
            for (int color : ColorTemplate.LIBERTY_COLORS) colors.add(color);
            for (int color : ColorTemplate.PASTEL_COLORS) colors.add(color);
        }
        // This order starts with COLORFUL and PASTEL, so a chart with only a few entries looks
        // different from tab 1 even though the overall set of colours is the same.
        if (colorTab == 2) {
            for (int color : ColorTemplate.COLORFUL_COLORS) colors.add(color);
            for (int color : ColorTemplate.PASTEL_COLORS) colors.add(color);
            for (int color : ColorTemplate.JOYFUL_COLORS) colors.add(color);
            for (int color : ColorTemplate.VORDIPLOM_COLORS) colors.add(color);
            for (int color : ColorTemplate.LIBERTY_COLORS) colors.add(color);
        }
        // This tab begins with the PASTEL colours and ends with VORDIPLOM, the reverse emphasis of
        // tab 1.
        if (colorTab == 3) {
            for (int color : ColorTemplate.PASTEL_COLORS) colors.add(color);
            for (int color : ColorTemplate.LIBERTY_COLORS) colors.add(color);
            for (int color : ColorTemplate.COLORFUL_COLORS) colors.add(color);
            for (int color : ColorTemplate.JOYFUL_COLORS) colors.add(color);
            for (int color : ColorTemplate.VORDIPLOM_COLORS) colors.add(color);
        }
        // Adds the eighteen deco resources in numeric order, so their position in the list matches
        // the number in each resource name.
        if (colorTab == 4) {
            // Deco colors
            colors.add(getColor(R.color.deco_01));
            colors.add(getColor(R.color.deco_02));
            colors.add(getColor(R.color.deco_03));
            colors.add(getColor(R.color.deco_04));
            colors.add(getColor(R.color.deco_05));
            colors.add(getColor(R.color.deco_06));
            colors.add(getColor(R.color.deco_07));
            colors.add(getColor(R.color.deco_08));
            colors.add(getColor(R.color.deco_09));
            colors.add(getColor(R.color.deco_10));
            colors.add(getColor(R.color.deco_11));
            colors.add(getColor(R.color.deco_12));
            colors.add(getColor(R.color.deco_13));
            colors.add(getColor(R.color.deco_14));
            colors.add(getColor(R.color.deco_15));
            colors.add(getColor(R.color.deco_16));
            colors.add(getColor(R.color.deco_17));
            colors.add(getColor(R.color.deco_18));
        }
        // Fifteen cute resources, added in order. A missing resource id would make getColor throw
        // rather than skip the entry.
        if (colorTab == 5) {
            // Cute colors
            colors.add(getColor(R.color.cute_01));
            colors.add(getColor(R.color.cute_02));
            colors.add(getColor(R.color.cute_03));
            colors.add(getColor(R.color.cute_04));
            colors.add(getColor(R.color.cute_05));
            colors.add(getColor(R.color.cute_06));
            colors.add(getColor(R.color.cute_07));
            colors.add(getColor(R.color.cute_08));
            colors.add(getColor(R.color.cute_09));
            colors.add(getColor(R.color.cute_10));
            colors.add(getColor(R.color.cute_11));
            colors.add(getColor(R.color.cute_12));
            colors.add(getColor(R.color.cute_13));
            colors.add(getColor(R.color.cute_14));
            colors.add(getColor(R.color.cute_15));
        }
        // Fifteen grey-tone resources, added in the same order as their names.
        if (colorTab == 6) {
            // Gray colors
            colors.add(getColor(R.color.greytone_01));
            colors.add(getColor(R.color.greytone_02));
            colors.add(getColor(R.color.greytone_03));
            colors.add(getColor(R.color.greytone_04));
            colors.add(getColor(R.color.greytone_05));
            colors.add(getColor(R.color.greytone_06));
            colors.add(getColor(R.color.greytone_07));
            colors.add(getColor(R.color.greytone_08));
            colors.add(getColor(R.color.greytone_09));
            colors.add(getColor(R.color.greytone_10));
            colors.add(getColor(R.color.greytone_11));
            colors.add(getColor(R.color.greytone_12));
            colors.add(getColor(R.color.greytone_13));
            colors.add(getColor(R.color.greytone_14));
            colors.add(getColor(R.color.greytone_15));
        }
        // Palette of custom colors
        colors.add(Color.argb(255, 255, 0, 0));
        colors.add(Color.argb(255, 168, 13, 13));
        colors.add(Color.argb(255, 173, 55, 16));
        colors.add(Color.argb(255, 201, 80, 0)); // #c95000
        colors.add(Color.argb(255, 255, 102, 0)); //ff6600
        colors.add(Color.argb(255, 219, 151, 48)); // #db9730
        colors.add(Color.argb(255, 247, 247, 81));
        colors.add(Color.argb(255, 222, 222, 100));
        colors.add(Color.argb(255, 247, 247, 183)); // #f7f7b7
        colors.add(Color.argb(255, 238, 252, 237)); // #eefced
        colors.add(Color.argb(255, 144, 130, 120)); // #908278
        colors.add(Color.argb(255, 122, 64, 118)); // #7a4076
        colors.add(Color.argb(255, 95, 58, 116)); // #5f3a74
        colors.add(Color.argb(255, 28, 68, 97)); // #1C4461
        colors.add(Color.argb(255, 19, 96, 138)); // #13608A
        colors.add(Color.argb(255, 0, 125, 182)); // #007DB6
        colors.add(Color.argb(255, 0, 147, 221)); // #0093dd
        colors.add(Color.argb(255, 118, 175, 201)); //76afc9
        colors.add(Color.argb(255, 159, 200, 218)); // #9fc8da
        colors.add(Color.argb(255, 115, 190, 142)); //#73be8e
        colors.add(Color.argb(255, 74, 168, 94));
        colors.add(Color.argb(255, 0, 125, 65));
        colors.add(Color.argb(255, 6, 101, 58));
        colors.add(Color.argb(255, 255, 153, 255));
        // The list is never empty, because the custom palette is always added.
        return colors;
    }

}
