/*
 * Builds a doughnut chart from a list of report categories. The constructor turns the list into
 * slice amounts once, and getSweepAngles scales those amounts to degrees. onDraw paints the slices
 * clockwise from the top, then covers the centre with the hole colour. The public getters return
 * the same numbers the drawing uses.
 */
package mic.app.gastosdiarios.graphics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.models.ModelReportCategory;

/**
 * Doughnut chart of the summary card: one slice per category amount in the card's colours, the
 * first nine categories on their own and the rest joined into one "others" slice, with a hole in
 * the card's background colour.
 */
@SuppressLint("ViewConstructor")
public class ChartView extends View {

    /**
     * Categories past this count are summed into one slice. For example, 12 categories give nine
     * slices plus one slice for the last three, ten in all.
     */
    private static final int MAX_SLICES = 9;

    private final int backgroundColor;
    private final List<Double> values = new ArrayList<>();
    /**
     * Slice colours, reused in turn when there are more slices than colours.
     */
    private final List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int preferredHeight;

    public ChartView(Context context, int backgroundColor, ArrayList<ModelReportCategory> list, ArrayList<Integer> colors) {
        super(context);
        this.backgroundColor = backgroundColor;
        this.colors = colors != null ? colors : new ArrayList<>();
        double others = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Absolute values, so negative amounts still make positive slices.
                double amount = Math.abs(list.get(i).getAmount());
                if (i < MAX_SLICES) {
                    values.add(amount);
                } else {
                    others += amount;
                }
            }
        }
        // The extra slice is added only when the summed remainder is above zero, so nine or fewer
        // categories add no empty slice.
        if (others > 0) {
            values.add(others);
        }
        // 160 dp converted to pixels for the current screen density; it is the preferred height
        // and is added to the minimum width.
        preferredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                getResources().getDisplayMetrics());
    }

    /**
     * Amounts drawn, one per slice; the tenth, when present, is the sum of the remaining
     * categories.
     */
    public List<Double> getValues() {
        return Collections.unmodifiableList(values);
    }

    public List<Integer> getColors() {
        return Collections.unmodifiableList(colors);
    }

    public int getHoleColor() {
        return backgroundColor;
    }

    public double getTotal() {
        double total = 0;
        for (double value : values) total += value;
        return total;
    }

    /**
     * Sweep of each slice in degrees; together they make the full circle.
     */
    public List<Float> getSweepAngles() {
        List<Float> angles = new ArrayList<>();
        double total = getTotal();
        for (double value : values) {
            // Worked example: amounts 30, 60 and 10 total 100 and give 108, 216 and 36 degrees. A
            // zero total gives every slice 0.
            angles.add(total > 0 ? (float) (360.0 * value / total) : 0f);
        }
        return angles;
    }

    public int getSliceColor(int index) {
        // The index wraps modulo the colour count, so with three colours slice 4 uses colour 1. An
        // empty colour list falls back to one fixed colour.
        return colors.isEmpty() ? 0xFF9E9E9E : colors.get(index % colors.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the preferred size unless the parent's spec demands an exact or a
        // smaller value.
        int width = resolveSize(getSuggestedMinimumWidth() + preferredHeight, widthMeasureSpec);
        int height = resolveSize(preferredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Side of the largest square inside the padding, so the chart stays round whatever shape
        // the view has.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centres the square in the space left over on the longer axis.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left, top, left + size, top + size);

        paint.setStyle(Paint.Style.FILL);
        List<Float> angles = getSweepAngles();
        // Canvas angles start at three o'clock and grow clockwise, so -90 starts the first slice
        // at the top.
        float start = -90f;
        if (getTotal() > 0) {
            for (int i = 0; i < angles.size(); i++) {
                paint.setColor(getSliceColor(i));
                canvas.drawArc(oval, start, angles.get(i), true, paint);
                start += angles.get(i);
            }
        } else {
            // With nothing to show, a full disc in the first colour keeps the doughnut shape.
            paint.setColor(getSliceColor(0));
            canvas.drawOval(oval, paint);
        }

        // The hole is drawn last so it covers the slice centres. Its radius of 0.3 × size is 60%
        // of the disc radius.
        paint.setColor(backgroundColor);
        canvas.drawCircle(oval.centerX(), oval.centerY(), size * 0.3f, paint);
    }
}
