// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a pie chart view. It
// keeps the data it is given and draws it plainly: one slice per entry, the values (through the
// data's formatter; in percent mode each slice's share of the total) on the slices, optionally the
// labels, and a legend of colours and labels below.
// When rotation is enabled a drag turns the pie, and with drag deceleration it spins on a little.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PieChart extends View {
    private static final float LEGEND_FORM_DP = 8f;
    private static final float LEGEND_TEXT_DP = 10f;
    private static final float LEGEND_SPACING_DP = 12f;
    private static final float DECELERATION = 0.9f;

    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
    private final Set<Integer> highlighted = new HashSet<>();

    private PieData data = null;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private boolean drawSliceText = true;
    private boolean usePercentValues = false;

    private float touchStartAngle;
    private float angularVelocity;
    private long lastTouchTime;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setTextSize(dp(LEGEND_TEXT_DP));
        legendPaint.setColor(Color.BLACK);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Highlights the values named (their slices move out of the pie); null or empty clears all. */
    public void highlightValues(Highlight[] highs) {
        highlighted.clear();
        if (highs != null) {
            for (Highlight high : highs) {
                if (high != null && high.getDataSetIndex() == 0) highlighted.add(high.getXIndex());
            }
        }
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        this.dragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    /** Whether the entries' labels are drawn on the slices. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
        invalidate();
    }

    public boolean isDrawSliceTextEnabled() {
        return drawSliceText;
    }

    /** Whether the values drawn on the slices are each slice's percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing at all is drawn, unlike MPAndroidChart, which shows its no-data
        // text when no data is set.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntryCount() == 0) return;
        PieDataSet dataSet = data.getDataSet();

        List<float[]> legendRows = layoutLegend(dataSet);
        float lineHeight = legendLineHeight();
        float legendHeight = legendRows.isEmpty() ? 0f : legendRows.size() * lineHeight + dp(legend.getYOffset());

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top - legendHeight;
        float shift = dp(dataSet.getSelectionShift());
        float radius = Math.min(width, height) / 2f - shift;
        if (radius > 0f) {
            drawPie(canvas, dataSet, left + width / 2f, top + height / 2f, radius, shift);
        }
        drawLegend(canvas, dataSet, legendRows, top + Math.max(height, 0f), lineHeight);
    }

    /**
     * Slices are full wedges and no description text is drawn, unlike MPAndroidChart, whose pie by
     * default has a hole and a translucent circle in the middle and a description in a corner.
     */
    private void drawPie(Canvas canvas, PieDataSet dataSet, float centerX, float centerY, float radius, float shift) {
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) return;
        float gap = (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / radius);
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());

        float angle = rotationAngle;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            float sweep = Math.abs(entry.getVal()) / sum * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float offset = highlighted.contains(entry.getXIndex()) ? shift : 0f;
            float cx = centerX + (float) (Math.cos(middle) * offset);
            float cy = centerY + (float) (Math.sin(middle) * offset);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            slicePaint.setColor(dataSet.getColor(i));
            float drawnSweep = sweep > gap ? sweep - gap : sweep;
            canvas.drawArc(oval, angle + (sweep - drawnSweep) / 2f, drawnSweep, true, slicePaint);

            float textX = cx + (float) (Math.cos(middle) * radius * 0.6f);
            float textY = cy + (float) (Math.sin(middle) * radius * 0.6f);
            float shown = usePercentValues ? entry.getVal() / sum * 100f : entry.getVal();
            String value = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(shown, entry, 0)
                    : defaultFormat.format(shown);
            canvas.drawText(value, textX, textY, valuePaint);
            if (drawSliceText && entry.getXIndex() >= 0 && entry.getXIndex() < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(entry.getXIndex()), textX,
                        textY + valuePaint.getTextSize() * 1.2f, valuePaint);
            }
            angle += sweep;
        }
    }

    /** Splits the legend entries into lines; each line lists {first entry, entry count}. */
    private List<float[]> layoutLegend(PieDataSet dataSet) {
        List<float[]> rows = new ArrayList<>();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float lineWidth = 0f;
        int first = 0;
        int count = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float itemWidth = legendItemWidth(labelOf(dataSet.getEntryForIndex(i)));
            if (count > 0 && legend.isWordWrapEnabled() && lineWidth + itemWidth > available) {
                rows.add(new float[]{first, count});
                first = i;
                count = 0;
                lineWidth = 0f;
            }
            lineWidth += itemWidth + dp(LEGEND_SPACING_DP);
            count++;
        }
        if (count > 0) rows.add(new float[]{first, count});
        return rows;
    }

    private void drawLegend(Canvas canvas, PieDataSet dataSet, List<float[]> rows, float top, float lineHeight) {
        float form = dp(LEGEND_FORM_DP);
        float y = top;
        for (float[] row : rows) {
            float x = getPaddingLeft();
            for (int i = (int) row[0]; i < (int) (row[0] + row[1]); i++) {
                String label = labelOf(dataSet.getEntryForIndex(i));
                slicePaint.setColor(dataSet.getColor(i));
                float formTop = y + (lineHeight - form) / 2f;
                canvas.drawRect(x, formTop, x + form, formTop + form, slicePaint);
                canvas.drawText(label, x + form + dp(4f), y + lineHeight - legendPaint.descent(), legendPaint);
                x += legendItemWidth(label) + dp(LEGEND_SPACING_DP);
            }
            y += lineHeight;
        }
    }

    private String labelOf(Entry entry) {
        int index = entry.getXIndex();
        return index >= 0 && index < data.getXVals().size() ? String.valueOf(data.getXVals().get(index)) : "";
    }

    private float legendItemWidth(String label) {
        return dp(LEGEND_FORM_DP) + dp(4f) + legendPaint.measureText(label);
    }

    private float legendLineHeight() {
        return Math.max(dp(LEGEND_FORM_DP), legendPaint.descent() - legendPaint.ascent()) + dp(4f);
    }

    /**
     * Touch only turns the pie here; a tap never highlights a slice or reports a selection, while
     * MPAndroidChart by default highlights the tapped slice and calls its value-selected listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) return super.onTouchEvent(event);
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                angularVelocity = 0f;
                touchStartAngle = angle - rotationAngle;
                lastTouchTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                float previous = rotationAngle;
                rotationAngle = normalize(angle - touchStartAngle);
                long elapsed = Math.max(1L, event.getEventTime() - lastTouchTime);
                angularVelocity = (normalizeDelta(rotationAngle - previous)) * 16f / elapsed;
                lastTouchTime = event.getEventTime();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragDecelerationEnabled && Math.abs(angularVelocity) > 0.1f) postOnAnimation(this::decelerate);
                return true;
            default:
                return true;
        }
    }

    private void decelerate() {
        angularVelocity *= DECELERATION;
        rotationAngle = normalize(rotationAngle + angularVelocity);
        invalidate();
        if (Math.abs(angularVelocity) > 0.1f) postOnAnimation(this::decelerate);
    }

    private float angleOf(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return normalize((float) degrees);
    }

    private static float normalize(float degrees) {
        float result = degrees % 360f;
        return result < 0f ? result + 360f : result;
    }

    private static float normalizeDelta(float degrees) {
        float result = normalize(degrees);
        return result > 180f ? result - 360f : result;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
