/*
 * Draws a grouped bar chart of income and expense per day on a plain canvas. The constructor picks
 * and reorders the days once. getMaxAmount sets the scale, and getBarHeight maps each amount to
 * pixels. onDraw gives each day a slot with two bars on the base line and a centred label in a
 * text row under it. Measuring asks for a 140 dp height.
 */
package mic.app.gastosdiarios.graphics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.models.ModelFlow;

/**
 * Cash-flow bars of the recent days card: for each of the most recent numberDays days of the
 * list (the list starts with today), an income bar and an expense bar scaled to the largest
 * amount, with the day's title under them. The oldest day is drawn on the left. An empty flow
 * draws the base line only.
 */
@SuppressLint("ViewConstructor")
public class FlowView extends View {

    /**
     * Fixed bar colours for income and expense, independent of the theme colours passed in.
     */
    private static final int COLOR_INCOME = Color.rgb(67, 160, 71);
    private static final int COLOR_EXPENSE = Color.rgb(229, 57, 53);

    private final int textColor;
    private final int backgroundColor;
    /**
     * Flag from the caller; when it is true only the background and the base line are drawn,
     * whatever the list holds.
     */
    private final boolean isEmpty;
    private final List<ModelFlow> days = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int preferredHeight;
    /**
     * Space between and around the bars: 4 dp in pixels.
     */
    private final float barGap;

    public FlowView(Context context, int textColor, int backgroundColor, int numberDays, ArrayList<ModelFlow> list, boolean isEmpty) {
        super(context);
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.isEmpty = isEmpty;
        if (list != null) {
            // Clamps the count: a numberDays below zero gives no days, and one above the list size
            // gives the whole list. For example, numberDays 7 with 10 entries takes indices 6 down
            // to 0, so index 6 is drawn first.
            int count = Math.min(Math.max(numberDays, 0), list.size());
            for (int i = count - 1; i >= 0; i--) {
                days.add(list.get(i));
            }
        }
        preferredHeight = dp(140);
        barGap = dp(4);
        paintText.setColor(textColor);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Days drawn, oldest first.
     */
    public List<ModelFlow> getDays() {
        return Collections.unmodifiableList(days);
    }

    public boolean isEmptyFlow() {
        return isEmpty;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColorValue() {
        return backgroundColor;
    }

    /**
     * The largest income or expense of the days drawn, the value of a full-height bar.
     */
    public double getMaxAmount() {
        double max = 0;
        for (ModelFlow day : days) {
            // Absolute values, so negative amounts scale like positive ones.
            max = Math.max(max, Math.max(Math.abs(day.getIncome()), Math.abs(day.getExpense())));
        }
        return max;
    }

    /**
     * Height in pixels of a bar for amount when the chart area is chartHeight pixels high.
     */
    public float getBarHeight(double amount, float chartHeight) {
        double max = getMaxAmount();
        // Example: a max of 200, an amount of 50 and a chartHeight of 100 give 25 pixels. A zero
        // max, from no days or all-zero amounts, gives flat bars instead of dividing by zero.
        return max > 0 ? (float) (chartHeight * Math.abs(amount) / max) : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + preferredHeight, widthMeasureSpec);
        int height = resolveSize(preferredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted first, so everything after it draws on top.
        canvas.drawColor(backgroundColor);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Reserves one and a half text sizes under the base line for the day labels.
        float textHeight = paintText.getTextSize() * 1.5f;
        float baseLine = getHeight() - getPaddingBottom() - textHeight;
        // Bars may reach up to barGap below the top padding.
        float chartHeight = baseLine - getPaddingTop() - barGap;

        paint.setColor(textColor);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(left, baseLine, right, baseLine, paint);
        // The base line is drawn before this check, so an empty chart still shows it.
        if (isEmpty || days.isEmpty() || chartHeight <= 0) {
            return;
        }

        float slot = (right - left) / days.size();
        // Each slot holds gap, income bar, gap, expense bar, gap, so the two bars share what is
        // left after three gaps. Example: a 100 px slot with a 4 px gap gives bars of 44 px; a bar
        // is never narrower than 1 px.
        float barWidth = Math.max(1f, (slot - barGap * 3) / 2f);
        for (int i = 0; i < days.size(); i++) {
            ModelFlow day = days.get(i);
            float slotLeft = left + slot * i + barGap;
            float incomeHeight = getBarHeight(day.getIncome(), chartHeight);
            float expenseHeight = getBarHeight(day.getExpense(), chartHeight);

            paint.setColor(COLOR_INCOME);
            canvas.drawRect(slotLeft, baseLine - incomeHeight, slotLeft + barWidth, baseLine, paint);
            paint.setColor(COLOR_EXPENSE);
            float expenseLeft = slotLeft + barWidth + barGap;
            canvas.drawRect(expenseLeft, baseLine - expenseHeight, expenseLeft + barWidth, baseLine, paint);

            // The label is centred on the slot because paintText aligns to the centre. It sits 1.2
            // text sizes below the base line, inside the reserved row.
            canvas.drawText(day.getDate(), left + slot * i + slot / 2f, baseLine + paintText.getTextSize() * 1.2f, paintText);
        }
    }

    /**
     * Converts dp to whole pixels for the current density, dropping any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
