/*
 * Draws a full-screen financial chart on a canvas (bars, connected points, filled areas, a donut
 * pie or one line per category) from lists published by the report and trends fragments, with the
 * data set chosen in the constructor from a stored report-type preference. Each onDraw recomputes
 * layout metrics from the view size and window insets, applies the pinch zoom and a clamped pan
 * translation, and paints the background and header. It then dispatches on type to one chart
 * routine, restores the canvas and draws an unscaled close button. The chart routines share the
 * plot rectangle fields, maxValue for vertical scaling and the shared Paint objects, and most
 * finish by calling graduate for the grid and axes. Touch handling feeds the pan and zoom state
 * and turns slow, long, unzoomed swipes into changes of chart style, palette or colour scheme.
 */
package mic.app.gastosdiarios.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelCategoryWidth;
import mic.app.gastosdiarios.models.ModelTrends;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;

/**
 * All chart state lives in fields. The constructor fills only the data lists of the chosen chart
 * type and leaves the others null, so the draw routines must be reached through the type dispatch
 * in onDraw.
 */
public class ViewCharts extends View
{
    private static final String TAG = "VIEW_GRAPHICS";
    // No-drag, drag and zoom-mode constants
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /* Los valor X, Y para definir que un movimiento o cambio de vista sea leido
       como Swipe y no como arrastre y desplazamiento de objetos en el grafico. */
    private static final int SWIPE_DISTANCE = 100;
    /**
     * Minimum gesture time in milliseconds, paired with SWIPE_DISTANCE in pixels: a release counts
     * as a swipe only when it moved more than 100 px on one axis and the touch lasted longer than
     * 150 ms.
     */
    private static final int SWIPE_DURATION = 150;

    /**
     * Wall-clock time of the last ACTION_DOWN, used on ACTION_UP to measure how long the gesture
     * took.
     */
    private long startTime;
    /**
     * Pan offset committed at the end of the last drag or pointer-up; ACTION_DOWN subtracts it
     * from the touch point so a new drag continues from where the previous one left the chart.
     */
    private float previousTranslateX;

    /**
     * Must be an Activity at runtime, because closeActivity casts it in order to finish the
     * screen.
     */
    private final Context context;
    private final Currency currency;
    private final Functions functions;

    // Colors
    private int colorTitle = Color.BLACK;
    /**
     * Text, title, grid and gradient colours are mutable; setColors replaces them when a vertical
     * swipe switches between the light and dark schemes.
     */
    private int colorText = Color.BLACK;
    private int colorLineGraduate = Color.BLACK;
    private int gradientStart = Color.WHITE;
    private int gradientEnd = Color.WHITE;
    /**
     * Income and expense each get a solid stroke colour and a translucent fill with alpha 100 that
     * is painted over the solid colour, so fills show as a blend of the two.
     */
    private final int colorIncome = Color.rgb(0, 51, 153);
    private final int backgroundIncome = Color.argb(100, 90, 130, 209);
    private final int colorExpense = Color.rgb(185, 41, 38);
    private final int backgroundExpense = Color.argb(100, 220, 67, 53);

    // ViewSize
    private int viewTop = 0;
    /**
     * Visible drawing area in pixels, recomputed in updateScreenMetrics from the view size minus
     * the safe insets and the screen margins.
     */
    private int viewBottom;
    private int viewRight;
    private int viewLeft;
    private int viewWidth;
    private int viewHeight;
    /**
     * Pixel sizes read once from dimension resources; getResources works in field initializers
     * because they run after the View super constructor has stored the context.
     */
    private final int defaultTextSizeTitle = getResources().getDimensionPixelSize(R.dimen.text_size_5);
    private final int textSizeSubtitle = getResources().getDimensionPixelSize(R.dimen.text_size_3);
    private final int screenTopMargin = getResources().getDimensionPixelSize(R.dimen.text_size_4);
    private final int screenRightMargin = getResources().getDimensionPixelSize(R.dimen.text_size_4);
    private final int chartTopMargin = getResources().getDimensionPixelSize(R.dimen.text_size_4);
    private final int chartRightMargin = getResources().getDimensionPixelSize(R.dimen.text_size_4);
    private final int chartDateBottomMargin = getResources().getDimensionPixelSize(R.dimen.text_size_4);

    // Safe insets (system bars and display cutout)
    private int safeInsetLeft;
    /**
     * Insets of the system bars and display cutout, updated by handleWindowInsets; the layout and
     * the close button keep clear of them.
     */
    private int safeInsetTop;
    private int safeInsetRight;
    private int safeInsetBottom;

    // ChartSize
    private int marginTop = 70;
    /**
     * Overwritten every frame in updateScreenMetrics with the width of the formatted maxValue plus
     * 20, so the value labels on the left axis have room.
     */
    private int marginLeft = 70;
    private int marginBottom = 30;
    /**
     * Plot rectangle derived each frame; maxWidth and maxHeight are its width and height, and
     * every chart routine places its points inside it.
     */
    private int top;
    private int left;
    private int bottom;
    private int right;
    private int maxWidth;
    private int maxHeight;
    /**
     * Chart selector read by onDraw: 0 bars, 1 points, 2 area, 3 pie, 4 time line, 5 category
     * lines.
     */
    private int type = 0;

    // Members
    private int radiusPoint = 10;
    /**
     * Stroke and size values reset by applyAdaptiveMetrics on each size update according to
     * orientation and width.
     */
    private int lineRectangle = 5;
    private int lineChartPoint = 4;
    private int lineChartPie = 1;
    private int graduateLeft = 10;
    private int textSizeTitle = defaultTextSizeTitle;
    private final int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_4);
    private float textScaleX = 0.5f;
    private boolean vertLines = true;
    /**
     * When true, getLabelStep skips x-axis labels that would overlap; it is set only for portrait
     * or narrow views.
     */
    private boolean compactLabels = false;
    /**
     * One colour per slot for the pie chart, rebuilt by getListColors with a random start offset.
     */
    private List<Integer> chartColors = null;
    /**
     * Palette counter cycled from 0 to 4 by horizontal swipes on the category report.
     */
    private int chartColor = 0;
    /**
     * Colour scheme index cycled from 0 to 3 by vertical swipes; changeBackground and
     * getAlphaColorRect map it to colours.
     */
    private int background = 0;
    /**
     * Set when the pointer moves during a drag and cleared on release; with a zoom above 1 it
     * triggers redraws while panning.
     */
    private boolean dragged = false;

    // Private values
    private int totalElements;
    private int totalCategories;
    /**
     * Value mapped to the top of the plot by getPointY and split into five steps by graduate.
     */
    private int maxValue;

    // Translate values
    private float startX = 0, startY = 0;
    /**
     * Current pan offset in screen pixels, clamped in updateScreenMetrics to lie between (1 -
     * scaleFactor) times the usable size and 0.
     */
    private float translateX, translateY;
    private float previousTranslateY = 0f;
    /**
     * Cumulative pinch zoom, kept between 1 and 5 by ScaleListener.
     */
    private float scaleFactor = 1.0f;
    // Motion events
    private int mode;
    /**
     * Pointer position at ACTION_DOWN, compared with the release point to detect a swipe and its
     * direction.
     */
    private float x1, y1;
    /**
     * Screen-space area of the close icon, set by drawCloseButton and hit-tested on ACTION_UP.
     */
    private final Rect closeButtonBounds = new Rect();

    // List values
    private List<String> labels;
    /**
     * Data for bars, points and area; incomes and expenses are indexed by slot in step with
     * labels.
     */
    private List<Double> incomes;
    private List<Double> expenses;
    private List<String> categories;
    private HashMap<String, List<ModelTrends>> trends;
    /**
     * Pie data: labels1 holds the names, labels2 the formatted amounts and amounts the numeric
     * values, all indexed by slice.
     */
    private List<String> labels1;
    private List<String> labels2;
    private List<Double> amounts;

    /**
     * Screen points already drawn for the category being plotted, so drawPoints can join each new
     * point to the previous one.
     */
    private List<Integer> lastX;
    private List<Integer> lastY;

    /* Otras instancias */
    private final String selectedAccount;
    /**
     * Read from shared preferences in the constructor; typeGraph decides which data set is loaded
     * and which swipe actions apply.
     */
    private final String titleGraph;
    private final String typeGraph;

    /**
     * Set at the start of each onDraw; every draw helper writes to it, so the helpers may only run
     * inside onDraw.
     */
    private Canvas canvas;
    /**
     * Shared by drawCircle, drawRectangle and drawLine; each sets its colour and stroke width
     * before drawing instead of relying on state left by another.
     */
    private final Paint paint = new Paint();
    private final Paint paintText = new Paint();
    private final Paint paintTitle = new Paint();
    /**
     * Receives every touch event after the own handling in onTouchEvent and updates scaleFactor
     * through ScaleListener.
     */
    private final ScaleGestureDetector gestureDetector;

    /**
     * Loads the chart data once: it reads the report title and type from shared preferences and
     * hands the static lists published by the matching fragment to one of the setChart methods. A
     * type that matches none of the three leaves totalElements at zero.
     */
    public ViewCharts(Context context)
    {
        super(context);

        this.context = context;
        currency = new Currency(context);
        functions = new Functions(context);

        paint.setAntiAlias(true);
        gestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        // Registers the insets listener and requests insets so the safe margins are filled in
        // before the first drawing.
        setWindowInsetsListener();

        Database database = new Database(context);
        // Account text drawn under the title by drawTitle and measured by getHeaderHeight.
        selectedAccount = functions.getSelectedAccounts(database);

        new SetAnalytics(context);
        SharedPreferences prefs = functions.getSharedPreferences();

        // Both default to an empty string, which matches no chart type.
        titleGraph = prefs.getString("report_title_graph", "");
        typeGraph = prefs.getString("report_type_graph", "");

        /* Seteamos los datos de tipo reportes */
        if (typeGraph.equals("reports_by_date"))
        {
            // Date report: income and expense per label, starting as bars; horizontal swipes
            // switch between bars, points and area.
            List<String> labels = FragmentReportByDate.getListLabels();
            List<Double> incomes = FragmentReportByDate.getListIncomes();
            List<Double> expenses = FragmentReportByDate.getListExpenses();
            setChartBar(labels, incomes, expenses);
        }
        // Category report: donut chart coloured from a palette with a random start.
        if (typeGraph.equals("reports_by_category"))
        {
            List<String> labels1 = FragmentReportByCategory.getListCategories();
            List<String> labels2 = FragmentReportByCategory.getListLabels();
            List<Double> amounts = FragmentReportByCategory.getListAmounts();
            setChartPie(labels1, labels2, amounts);
        }

        /* Seteamos los datos de tipo tendencias */
        if (typeGraph.equals("trends_by_category"))
        {
            // Trends: one line per chosen category, with the maximum supplied by the fragment
            // rather than computed here.
            List<String> categories = FragmentTrends.getListChosenCategories();
            List<String> labels = FragmentTrends.getListLabels();
            HashMap<String, List<ModelTrends>> trends = FragmentTrends.getListDataTrends();
            double max = FragmentTrends.getMaxValue();
            int totalCategories = FragmentTrends.getTotalCategories();
            setChartLines(categories, labels, trends, max, totalCategories);
        }
    }

    /**
     * Size changes recompute the adaptive metrics; zero-sized layouts are ignored by
     * updateViewSize.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateViewSize(width, height);
    }

    /**
     * Drawing order matters: a flat fill, then the zoomed and panned background, header and chart,
     * then the restore, then the close button drawn untransformed so it lines up with raw touch
     * coordinates.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        this.canvas = canvas;

        // Metrics are refreshed here as well, so they match the current size even if onSizeChanged
        // has not reported it yet.
        updateViewSize(getWidth(), getHeight());
        // Fills the whole canvas before any scaling, so areas outside the zoomed content still
        // carry the background colour.
        canvas.drawColor(gradientStart);

        /* Seteamos el valor definitivo para el translate */
        updateScreenMetrics();

        /* ---- Dibujamos el titulo o cabecera principal --- */
        drawTitle(textSizeTitle, colorTitle);

        // The chart routines divide maxWidth by totalElements, so they run only when there is at
        // least one slot.
        if (totalElements > 0)
        {
            switch (type)
            {
                case (5):
                    drawChartLines();
                    break;
                case (4):
                    drawTimeLine();
                    break;
                case (3):
                    drawChartPie();
                    break;
                case (2):
                    drawChartArea();
                    break;
                case (1):
                    drawChartPoints();
                    break;
                case (0):
                    drawChartBars();
                    break;
            }
        }

        // Pops the save made in updateScreenMetrics, dropping the zoom and pan transform.
        canvas.restore();
        // Drawn after the restore so closeButtonBounds is in the same coordinates as MotionEvent
        // positions.
        drawCloseButton(canvas);
    }

    /**
     * Always returns true so the view keeps receiving the gesture. One finger pans, a second
     * pointer switches to zoom, and the release either hits the close button or, when unzoomed,
     * may be a swipe that changes chart type, palette or colours.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Masking strips the pointer index from the action, so multi-touch down and up events
        // reach their cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                // Storing the touch point minus the committed offset makes translate equal to the
                // current point minus start, that is the previous offset plus the movement, on
                // ACTION_MOVE.
                startX = event.getX() - previousTranslateX;
                startY = event.getY() - previousTranslateY;
                x1 = event.getX();
                y1 = event.getY();
                startTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                break;
            // When one of two fingers lifts, the pan so far is committed so the remaining finger
            // continues from it.
            case MotionEvent.ACTION_POINTER_UP:
                mode = DRAG;
                previousTranslateX = translateX;
                previousTranslateY = translateY;
                break;
            case MotionEvent.ACTION_MOVE:
                translateX = event.getX() - startX;
                translateY = event.getY() - startY;

                // For a single-finger gesture startX + previousTranslateX is the down position, so
                // this is the distance from where the finger went down; any nonzero movement marks
                // a drag.
                double distance = Math.sqrt(Math.pow(event.getX() - (startX + previousTranslateX), 2) + Math.pow(event.getY() - (startY + previousTranslateY), 2));
                if (distance > 0)
                {
                    dragged = true;
                }
                break;
            // The release commits the pan offset before testing the close button and swipes.
            case MotionEvent.ACTION_UP:
                mode = NONE;
                dragged = false;
                previousTranslateX = translateX;
                previousTranslateY = translateY;

                float x2 = event.getX();
                float y2 = event.getY();

                // closeButtonBounds is in screen coordinates because the button is drawn after the
                // canvas restore.
                if (closeButtonBounds.contains((int) x2, (int) y2))
                {
                    closeActivity();
                    return true;
                }

                // Find the direction of the touch based on the delta between down and up points
                float diffX = Math.abs(x2 - x1);
                // The direction is decided by the larger of the two absolute deltas.
                float diffY = Math.abs(y2 - y1);

                // Get the end time of the touch event
                long endTime = Calendar.getInstance().getTimeInMillis();
                long elapsedTime = endTime - startTime;

                // A swipe needs an unzoomed chart, more than 100 px on one axis and more than 150
                // ms. Example: moving 180 px right and 40 px down over 300 ms counts as a
                // horizontal swipe; the same move in 100 ms does not.
                if (scaleFactor == 1 && (diffX > SWIPE_DISTANCE || diffY > SWIPE_DISTANCE) && elapsedTime > SWIPE_DURATION)
                {
                    // Swipe occurred
                    if (diffX > diffY)
                    {
                        // Horizontal swipe
                        if (typeGraph.equals("reports_by_date"))
                        {
                            // Cycles type through 0, 1, 2 and back to 0 (bars, points, area), all
                            // of which read the same labels, incomes and expenses.
                            if (type >= 2)
                            {
                                type = 0;
                            } else
                            {
                                type += 1;
                            }
                        } else if (typeGraph.equals("reports_by_category"))
                        {
                            // Cycles chartColor through 0 to 4.
                            if (chartColor >= 4)
                            {
                                chartColor = 0;
                            } else
                            {
                                chartColor += 1;
                            }
                            // getListColors picks a fresh random start, so each swipe usually
                            // shows different slice colours.
                            chartColors = getListColors();
                        }
                    } else
                    {
                        // Vertical swipe
                        if (background >= 3)
                        {
                            // reset
                            background = 0;
                        } else
                        {
                            // background steps from 0 to 3 and wraps; 0 and 2 give the light
                            // scheme, 1 and 3 the dark one.
                            background += 1;
                        }

                        // Cambiamos colores de fondo
                        changeBackground();
                    }
                    // Refrescamos la vista
                    invalidate();
                }
                break;
        }

        // Runs for every event so pinch gestures update scaleFactor through ScaleListener.
        gestureDetector.onTouchEvent(event);

        // Redraws while panning a zoomed chart or while pinching; an unzoomed drag needs no redraw
        // because updateScreenMetrics clamps its translation to 0.
        if ((mode == DRAG && scaleFactor != 1f && dragged) || mode == ZOOM)
        {
            invalidate();
        }

        return true;
    }

    /**
     * Multiplies the running scale by each step's factor and clamps it to 1..5, so the chart
     * cannot shrink below its normal size. Example: 1.8 times 1.5 gives 2.7; a further factor of
     * 2.5 gives 6.75, clamped to 5.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(1.0f, Math.min(scaleFactor, 5.0f));
            return true;
        }
    }

    /* CHART 5.
     * Chart que permite mostrar el avance en divisas entre multiples categorias en un chart de tipo LineChart. */
    private void drawChartLines()
    {
        /* Mostramos una linea por cada categoria */
        /* Obtenemos algunos valores importantes */
        List<Integer> colors = new ArrayList<>();
        // COLORS
        colors.add(getColor(R.color.blue_500));
        // Eight fixed colours: the category lines take them in order, and the legend reuses them
        // in order, wrapping after the eighth.
        colors.add(getColor(R.color.red_500));
        colors.add(getColor(R.color.green_500));
        colors.add(getColor(R.color.orange_500));
        colors.add(getColor(R.color.purple_500));
        colors.add(getColor(R.color.yellow_500));
        colors.add(getColor(R.color.pink_500));
        colors.add(getColor(R.color.cyan_500));

        // Each label gets a slot of maxWidth / totalElements pixels, rounded half up, and points
        // sit in the slot centre. Example: maxWidth 700 and 12 labels give 58.33, rounded to 58,
        // so the first point is at left + 29.
        int pointWidth = roundInteger((double) maxWidth / totalElements);
        int pointX;
        // labelStep thins the x-axis labels in compact layouts; the labels are drawn only in the
        // first category pass.
        int labelStep = getLabelStep(labels, pointWidth);

        /* Category 1 */
        if (totalCategories >= 1)
        {
            // Fresh point lists for each category keep drawPoints from joining points of different
            // categories.
            lastX = new ArrayList<>();
            lastY = new ArrayList<>();

            pointX = left + pointWidth / 2;
            for (int j = 0; j < labels.size(); j++)
            {
                String label = labels.get(j);

                // drawPoints looks the label up in trends and plots the amount at index 0 for
                // category 1, index 1 for category 2, and so on.
                drawPoints(1, label, pointX, colors.get(0));

                if (shouldDrawLabel(j, labelStep))
                    drawText(label, pointX, bottom + getTextHeight(), colorText, Paint.Align.CENTER);
                pointX += pointWidth;
            }
        }

        /* Category 2 */
        if (totalCategories >= 2)
        {
            /* Reiniciamos datos */
            lastX = new ArrayList<>();
            lastY = new ArrayList<>();

            pointX = left + pointWidth / 2;
            for (String label : labels)
            {
                drawPoints(2, label, pointX, colors.get(1));
                pointX += pointWidth;
            }
        }

        /* Category 3 */
        if (totalCategories >= 3)
        {
            /* Reiniciamos datos */
            lastX = new ArrayList<>();
            lastY = new ArrayList<>();

            pointX = left + pointWidth / 2;
            for (String label : labels)
            {
                drawPoints(3, label, pointX, colors.get(2));
                pointX += pointWidth;
            }
        }

        /* Category 4 */
        if (totalCategories >= 4)
        {
            /* Reiniciamos datos */
            lastX = new ArrayList<>();
            lastY = new ArrayList<>();

            pointX = left + pointWidth / 2;
            for (String label : labels)
            {
                drawPoints(4, label, pointX, colors.get(3));
                pointX += pointWidth;
            }
        }

        /* Category 5 */
        if (totalCategories >= 5)
        {
            /* Reiniciamos datos */
            lastX = new ArrayList<>();
            lastY = new ArrayList<>();

            pointX = left + pointWidth / 2;
            for (String label : labels)
            {
                drawPoints(5, label, pointX, colors.get(4));
                pointX += pointWidth;
            }
        }

        // The grid and axes are drawn after the lines, so they appear on top of them.
        graduate(vertLines);

        /* Draw fixed rectangle */
        String categoryName = getLongestString(categories);

        // The legend uses its own right-aligned Paint at the body text size, independent of
        // paintText.
        final Paint txtPivot = new Paint();
        int rectLeft;
        int rectTop;
        txtPivot.setAntiAlias(true);
        txtPivot.setTextAlign(Paint.Align.RIGHT);
        txtPivot.setTextSize(textSize);
        txtPivot.setStrokeWidth(0);

        int textHeight = getTextHeight(txtPivot);
        int spacing = getTextHeight(txtPivot) / 3;
        int jumpLine = textHeight + spacing;
        int margin = getTextHeight(txtPivot);

        // rectWidth holds the legend's vertical extent, one line per category plus a margin above
        // and below; rectHeight holds the pixel width of the name with the most characters.
        // Example: text height 30 gives spacing 10, jumpLine 40 and margin 30, so three categories
        // give 40 * 3 + 60 = 180 px.
        int rectWidth = jumpLine * totalCategories + (margin * 2);
        int rectHeight = getTextWidth(categoryName, txtPivot);

        // The box is anchored to the top-right corner of the plot and extends left by the name
        // width plus two margins.
        rectLeft = right - (rectHeight + (margin * 2));
        rectTop = this.top;
        int rectRight = right;
        int rectBottom = this.top + rectWidth;
        // Border width follows lineRectangle and the translucent fill shade follows the background
        // index.
        drawRectangle(rectLeft, rectTop, rectRight, rectBottom, lineRectangle, getAlphaColorRect());

        /* Initialize values */
        pointX = right - margin;
        // color indexes the palette again for categories beyond the eighth.
        int color = 0;
        // Text baselines start two margins below the plot top and step down by jumpLine.
        int pointY = this.top + (margin * 2);

        if (totalCategories >= 1)
        {
            for (int i = 0; i < categories.size(); i++)
            {
                if (i < colors.size())
                {
                    txtPivot.setColor(colors.get(i));
                } else
                {
                    // Reutilizamos los colores desde el inicio
                    txtPivot.setColor(colors.get(color));
                    // Past the eighth category the colours restart from the first: index 8 uses
                    // colour 0, index 9 colour 1, and so on, wrapping again after index 15.
                    color = (color + 1 >= colors.size()) ? 0 : color + 1;
                }
                String categoryLabel = categories.get(i);
                // Drawn right-aligned at pointX, so names end one margin inside the right edge of
                // the box.
                canvas.drawText(categoryLabel, pointX, pointY, txtPivot);

                pointY += jumpLine;
            }
        }
    }

    /* CHART 4.
     * Chart que permite mostrar el avance en divisas en el tiempo o fechas en particular en un chart de tipo LineChart */
    private void drawTimeLine()
    {
        // Same slot layout as the other charts, but over amounts, with the x labels taken from
        // labels1.
        int pointWidth = roundInteger((double) maxWidth / totalElements);
        int lastPointX = left + (pointWidth / 2);
        int pointX = lastPointX;
        int lastPointY = 0;
        // A local bottom 3 px above the axis keeps zero values off the axis line; the labels still
        // use the field.
        int bottom = this.bottom - 3;
        int labelStep = getLabelStep(labels1, pointWidth);

        int value;
        for (int i = 0; i < totalElements; i++)
        {
            if (!amounts.isEmpty())
            {
                value = getAmounts(i);
                int y = bottom - (int) getPointY(value);
                // On the first slot the previous point equals the current one, so the first
                // segment has zero length.
                if (i == 0)
                    lastPointY = y;

                // Each segment runs from the previous point to this one, and the circle is drawn
                // afterwards at the previous point so it covers the start of the segment.
                drawLine(lastPointX, lastPointY, pointX, y, colorIncome, lineChartPoint);
                drawCircle(lastPointX, lastPointY, radiusPoint - 2, colorIncome, backgroundIncome);

                lastPointY = y;
            }

            if (shouldDrawLabel(i, labelStep))
                drawText(labels1.get(i), pointX, this.bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            lastPointX = pointX;
            pointX += pointWidth;
        }

        // The loop circles only previous points, so the last point needs its own circle here.
        if (!amounts.isEmpty())
        {
            /* Para el Ultimo punto */
            drawCircle(lastPointX, lastPointY, radiusPoint - 2, colorIncome, backgroundIncome);
        }

        // Grid and axes are drawn last, over the series.
        graduate(vertLines);
    }

    /* CHART 3.
     * Chart que permite mostrar los valores en divisas organizados en porcentajes en un chart de tipo PieChart. */
    private void drawChartPie()
    {
        // Lays out a donut chart and a legend row per slice (colour square, name, amount and
        // percentage), placing the legend beside the donut or below it.
        final Paint arcPaint = new Paint();
        final Paint arcTransparent = new Paint();
        final Paint textPaint = new Paint();

        // Widest name and widest amount by measured text width, used to size the legend columns.
        String column1Values = getElementWider(labels1);
        String column2Values = getElementWider(labels2);

        /* 1er) Obtenemos el ancho del monto mas extenso en el texto
         * 2do) Obtenemos los valores de cada elemento. Si son muchos datos, mostramos una linea resumen. */
        int textHeightColumns = getTextHeight();
        // Legend rows and their colour squares are sized from the body text height.
        int squareSize = textHeightColumns + 10;
        // Column widths carry 10 % slack over the measured text.
        int maxWidthLabels1 = (int) (getTextWidth(column1Values) * 1.1);
        int maxWidthLabels2 = (int) (getTextWidth(column2Values) * 1.1);
        // The percentage column is sized from a fixed sample string rather than from the real
        // values.
        int maxWidthPercentValue = (int) (getTextWidth("000000%") * 1.1);
        int maxWidthColumnLabelsReferences = textHeightColumns + 16;
        int margin1 = 25;

        // Total legend width, used to decide whether the donut fits beside it.
        int columnsWidth = maxWidthColumnLabelsReferences + maxWidthLabels1 + maxWidthLabels2 + maxWidthPercentValue;
        int columnsHeight = viewBottom - top;
        // Width left for the donut when the legend sits to its right, with margin1 between them.
        int nextPieceChartEnd = viewRight - left - columnsWidth - margin1;
        // Smallest size allowed side by side: a third of the shorter chart dimension. Example: a
        // 1200 by 600 area gives 200, so a legend that leaves only 150 px forces the stacked
        // layout.
        int maxDiff = Math.min(viewRight - left, viewBottom - top) / 3;

        // 1) Cambiar elementos verticalmente si es portrait
        boolean portrait = false;
        if (viewHeight > viewWidth)
        {
            portrait = true;
        }
        // 2) Cambiar elementos verticalmente si no hay suficiente espacio
        if (nextPieceChartEnd < maxDiff)
        {
            portrait = true;
        }

        // In the stacked layout the donut takes at most 55 % of the height below top, leaving room
        // for legend rows.
        int chartHeightMax = (int) ((viewBottom - marginBottom - top) * 0.55f);
        int heightAvailable;
        // Stacked, the diameter is limited by the width, the height below top and the 55 % cap;
        // side by side, by that height and the leftover width. Negative results become 0, which
        // skips drawing.
        if (portrait)
        {
            /* Configuramos el chart por separado */
            heightAvailable = Math.max(0, Math.min(viewRight - left, Math.min(columnsHeight, chartHeightMax)));
        } else
        {
            heightAvailable = Math.max(0, Math.min(columnsHeight, nextPieceChartEnd));
        }

        int leftChart = left;
        if (portrait)
        {
            // The stacked layout centres the donut between leftChart and viewRight.
            leftChart += (viewRight - leftChart - heightAvailable) / 2;
        }

        // The hole radius is half the outer radius: a diameter of 400 gives 400 / 2 - 400 / 4 =
        // 100 against an outer radius of 200.
        int innerRadius = heightAvailable / 2 - (heightAvailable / 4);
        RectF oval = new RectF(leftChart, top, leftChart + heightAvailable, top + heightAvailable);

        // Obtenemos el total de la suma, para calcular %
        float total = getTotal(amounts);

        // Nothing, not even the legend, is drawn when there is no room or the amounts sum to zero
        // or less.
        if (heightAvailable > 0 && total > 0)
        {
            // Configuracion de los colores
            arcTransparent.setStrokeWidth(lineChartPie);
            arcTransparent.setAntiAlias(true);
            arcTransparent.setStrokeCap(Paint.Cap.ROUND);
            arcTransparent.setStyle(Paint.Style.STROKE);
            arcTransparent.setColor(gradientEnd);

            textPaint.setAntiAlias(true);
            textPaint.setColor(gradientEnd);

            // Slices start at 0 degrees, the 3 o'clock position, and run clockwise; startDegree
            // accumulates the sweep of every earlier slice.
            float startDegree = 0.0f;
            for (int i = 0; i < totalElements; i++)
            {
                if (i > 0)
                {
                    startDegree += getGrade(i - 1, total);
                }

                // getGrade uses the amount truncated to an int over the float total: amounts 30
                // and 70 give 108 and 252 degrees.
                float grade = getGrade(i, total);

                // Dibujamos el nuevo porcentaje en el grafico
                arcPaint.setColor(chartColors.get(i));
                // Each wedge is filled in its palette colour and then outlined in the background
                // colour, which separates neighbouring slices.
                canvas.drawArc(oval, startDegree, grade, true, arcPaint);
                canvas.drawArc(oval, startDegree, grade, true, arcTransparent);
            }
            // A filled circle in the background colour punches the donut hole over all wedges.
            canvas.drawCircle(oval.centerX(), oval.centerY(), innerRadius, textPaint);
            Log.i(TAG, "textColumn1: " + column1Values + ", textColumn2: " + column2Values);

            /* Generamos las referencias */
            int leftSquare = left;
            // Side by side, the legend starts margin1 right of the donut; stacked, it starts at
            // left, below the donut plus one row.
            if (!portrait)
            {
                leftSquare = leftSquare + heightAvailable + margin1;
            }

            int topSquare = top;
            if (portrait)
            {
                topSquare = topSquare + heightAvailable + maxWidthColumnLabelsReferences;
            }

            // Definimos las coordenadas para el recuadro del indicador
            int rightSquare = leftSquare + squareSize;
            int bottomSquare = topSquare + squareSize;

            // Definimos las coordenadas para las columnas
            int valLegend1 = leftSquare + maxWidthColumnLabelsReferences;
            int valLegend2;
            int valLegend3;
            // Stacked: percentages end 4 px inside viewRight and amounts end 8 px left of the
            // percentage column. Side by side: the amount and percentage columns follow the
            // measured widths from valLegend1.
            if (portrait)
            {
                valLegend3 = viewRight - 4;
                valLegend2 = valLegend3 - maxWidthPercentValue - 8;
            } else
            {
                valLegend2 = maxWidthLabels1 + valLegend1 + maxWidthLabels2;
                valLegend3 = maxWidthPercentValue + valLegend2;
            }

            // Width left for a name between its column start and the amount column, keeping an 8
            // px gap; fitText shortens longer names with "..", and a width of 0 blanks them.
            int reductionLegend = Math.max(0, valLegend2 - maxWidthLabels2 - valLegend1 - 8);
            // Baseline three quarters down the square using integer division: squareSize 30 gives
            // 30 / 4 * 3 = 21.
            int textY = squareSize / 4 * 3 + topSquare;

            double valueOthers = 0;
            boolean hasOthers = false;
            double othersPercentValue = 0;

            for (int i = 0; i < totalElements; i++)
            {
                // Obtenemos el procentaje del elemento
                double percentValue = amounts.get(i) / total * 100.0;

                // Rows are drawn while their baseline lies above viewBottom - marginBottom; after
                // that textY stops advancing, so every later slice is summed into the single
                // others row at that position.
                if (textY < (viewBottom - marginBottom))
                {
                    arcPaint.setColor(chartColors.get(i));
                    canvas.drawRect(leftSquare, topSquare, rightSquare, bottomSquare, arcPaint);

                    // Adicionamos las columnas
                    drawText(labels1.get(i), valLegend1, textY, colorText, Paint.Align.LEFT, reductionLegend);
                    drawText(labels2.get(i), valLegend2, textY, colorText, Paint.Align.RIGHT);
                    drawText(functions.percentDouble(percentValue), valLegend3, textY, colorText, Paint.Align.RIGHT);

                    // All three vertical positions advance by one row height, the text height plus
                    // 16.
                    bottomSquare += maxWidthColumnLabelsReferences;
                    textY += maxWidthColumnLabelsReferences;
                    topSquare += maxWidthColumnLabelsReferences;
                } else
                {
                    valueOthers = amounts.get(i) + valueOthers;
                    hasOthers = true;
                    othersPercentValue += percentValue;
                }
            }

            // The others row shows the summed amount formatted as currency and the summed
            // percentage.
            if (hasOthers)
            {
                // Adicionamos la informacion de otros
                drawText(context.getString(R.string.others), valLegend1, textY, colorText, Paint.Align.LEFT);
                drawText(currency.format(valueOthers), valLegend2, textY, colorText, Paint.Align.RIGHT);
                drawText(functions.percentDouble(othersPercentValue), valLegend3, textY, colorText, Paint.Align.RIGHT);
            }
        }
    }

    /* CHART 2.
       Chart que permite mostrar los valores en divisas en un chart de tipo AreaChart. */
    private void drawChartArea()
    {
        // Builds a filled area and an outline for each series over the shared slot layout.
        int pointWidth = roundInteger((double) maxWidth / totalElements);
        int pointY;
        int pointX = left + (pointWidth / 2);
        int bottom = this.bottom - 3;
        int labelStep = getLabelStep(labels, pointWidth);

        final Paint graduateBluePaint = new Paint();
        final Paint graduateRedPaint = new Paint();
        final Paint linePaint = new Paint();
        final Path quickLineBlue = new Path();
        final Path quickLineRed = new Path();
        final Path areaBlue = new Path();
        final Path areaRed = new Path();

        graduateBluePaint.setColor(backgroundIncome);
        graduateRedPaint.setColor(backgroundExpense);
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);

        // Paths start on the axis at the left edge of the plot and end on it at the right edge, so
        // the filled shape closes along the axis and the outline rises from it and falls back to
        // it.
        areaBlue.moveTo(left, this.bottom);
        quickLineBlue.moveTo(left, this.bottom);
        areaRed.moveTo(left, this.bottom);
        quickLineRed.moveTo(left, this.bottom);

        int value;

        // Points are appended in slot order; an empty series is skipped both here and when
        // painting.
        for (int i = 0; i < totalElements; i++)
        {
            /* Incomes */
            if (!incomes.isEmpty())
            {
                value = getIncomes(i);
                pointY = bottom - (int) getPointY(value);
                areaBlue.lineTo(pointX, pointY);
                quickLineBlue.lineTo(pointX, pointY);
            }

            /* Expenses */
            if (!expenses.isEmpty())
            {
                value = getExpenses(i);
                pointY = bottom - (int) getPointY(value);
                areaRed.lineTo(pointX, pointY);
                quickLineRed.lineTo(pointX, pointY);
            }

            if (shouldDrawLabel(i, labelStep))
                drawText(labels.get(i), pointX, this.bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            pointX += pointWidth;
        }

        if (!incomes.isEmpty())
        {
            linePaint.setColor(colorIncome);
            areaBlue.lineTo(right, this.bottom);
            quickLineBlue.lineTo(right, this.bottom);
            // Income is painted before expense, so the expense area lies over the income area
            // where they overlap; the fill paint keeps the default fill style, which closes the
            // path.
            canvas.drawPath(areaBlue, graduateBluePaint);
            canvas.drawPath(quickLineBlue, linePaint);
        }

        if (!expenses.isEmpty())
        {
            linePaint.setColor(colorExpense);
            areaRed.lineTo(right, this.bottom);
            quickLineRed.lineTo(right, this.bottom);
            canvas.drawPath(areaRed, graduateRedPaint);
            canvas.drawPath(quickLineRed, linePaint);
        }

        graduate(vertLines);
    }

    /* CHART 1.
     * Chart que permite mostrar los valores en divisas en un chart de tipo LineChart. */
    private void drawChartPoints()
    {
        // Draws income and expense as connected points at the slot centres.
        int pointWidth = roundInteger((double) maxWidth / totalElements);
        int lastPointX = left + (pointWidth / 2);
        int pointX = lastPointX;
        // Previous y per series, set to the first point's y on the first slot.
        int lastPointYIncome = 0;
        int lastPointYExpense = 0;
        int bottom = this.bottom - 3;
        int labelStep = getLabelStep(labels, pointWidth);

        int value;
        for (int i = 0; i < totalElements; i++)
        {
            /* Incomes */
            if (!incomes.isEmpty())
            {
                value = getIncomes(i);
                int y = bottom - (int) getPointY(value);
                // On slot 0 lastPointX equals pointX, so the first segment is a single point.
                if (i == 0)
                    lastPointYIncome = y;

                // Segment first, then the circle on its start point, so circles stay above the
                // lines; the translucent circle fill blends with the outer colour.
                drawLine(lastPointX, lastPointYIncome, pointX, y, colorIncome, lineChartPoint);
                drawCircle(lastPointX, lastPointYIncome, radiusPoint, colorIncome, backgroundIncome);

                lastPointYIncome = y;
            }

            /* Expenses */
            if (!expenses.isEmpty())
            {
                value = getExpenses(i);
                int y = bottom - (int) getPointY(value);
                if (i == 0)
                    lastPointYExpense = y;

                drawLine(lastPointX, lastPointYExpense, pointX, y, colorExpense, lineChartPoint);
                drawCircle(lastPointX, lastPointYExpense, radiusPoint, colorExpense, backgroundExpense);

                lastPointYExpense = y;
            }

            if (shouldDrawLabel(i, labelStep))
                drawText(labels.get(i), pointX, this.bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            lastPointX = pointX;
            pointX += pointWidth;
        }

        // The final point is circled here because the loop only circles previous points.
        if (!incomes.isEmpty())
        {
            /* Para el Ultimo punto */
            drawCircle(lastPointX, lastPointYIncome, radiusPoint, colorIncome, backgroundIncome);
        }
        if (!expenses.isEmpty())
        {
            drawCircle(lastPointX, lastPointYExpense, radiusPoint, colorExpense, backgroundExpense);
        }

        graduate(vertLines);
    }

    /* CHART 0:
     * Chart que permite mostrar los valores en divisas en un chart de tipo BarChart con 2 colores. */
    private void drawChartBars()
    {
        // Slot width rounded half up; each slot holds a pair of bars or one wide bar.
        int pointWidth = roundInteger((double) maxWidth / totalElements);
        // Bars end 3 px above the axis line.
        int bottom = this.bottom - 3;
        int midPoint;
        int pointX1;
        int pointX2;
        int pointX = left;
        int pointY;
        int sampleRight;
        int labelStep = getLabelStep(labels, pointWidth);
        // Gap at the outer edges of the slot, pointWidth / 8 clamped to 1..5: a width of 40 gives
        // 5, a width of 12 gives 1.
        int barInset = Math.max(1, Math.min(5, pointWidth / 8));
        // sampleRight tracks the right edge of the current slot.
        sampleRight = pointX + pointWidth;

        for (int i = 0; i < totalElements; i++)
        {
            // With both series present the slot splits at its centre: for pointWidth 40 and inset
            // 5, income spans x+5 to x+20 and expense x+20 to x+35. With one series the bar spans
            // the whole slot minus the insets.
            midPoint = pointWidth / 2;
            if (incomes.isEmpty() || expenses.isEmpty())
                midPoint = 0;

            /* Para el Income */
            if (!incomes.isEmpty())
            {
                // Only positive values get a bar; a value below 1 truncates to zero height, which
                // drawRectangle skips.
                if (incomes.get(i) > 0)
                {
                    pointX1 = pointX + barInset;
                    pointX2 = sampleRight - midPoint;
                    pointY = bottom - (int) getPointY(getIncomes(i));
                    drawRectangle(pointX1, pointY, pointX2, bottom, colorIncome, backgroundIncome);
                }
            }

            /* Para el Egreso */
            if (!expenses.isEmpty())
            {
                if (expenses.get(i) > 0)
                {
                    pointX1 = pointX + midPoint;
                    pointX2 = sampleRight - barInset;
                    pointY = bottom - (int) getPointY(getExpenses(i));
                    drawRectangle(pointX1, pointY, pointX2, bottom, colorExpense, backgroundExpense);
                }
            }

            // Labels are centred on the slot.
            int textX = pointX + (pointWidth / 2);
            if (shouldDrawLabel(i, labelStep))
                drawText(labels.get(i), textX, this.bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            pointX = pointX + pointWidth;
            sampleRight = sampleRight + pointWidth;
        }

        // Bars never get vertical guide lines, whatever the layout.
        graduate(false);
    }

    /**
     * Draws a ring: a full disc in the outer colour, then a disc 2 px smaller in the fill colour
     * on top. With equal colours, as drawPoints passes, the result is a solid dot.
     */
    private void drawCircle(float pointX, float pointY, float radius, int colorCircle, int backgroundCircle)
    {
        float padding = 2f;

        paint.setStrokeWidth(0f);
        paint.setColor(colorCircle);
        canvas.drawCircle(pointX, pointY, radius, paint);
        paint.setColor(backgroundCircle);
        canvas.drawCircle(pointX, pointY, radius - padding, paint);
    }

    /**
     * Draws a bordered rectangle: solid front colour first, then the background colour inset by
     * lineRectangle on each side.
     */
    private void drawRectangle(float leftRect, float topRect, float rightRect, float bottomRect, int frontColor, int backgroundColor)
    {
        // Empty or inverted rectangles draw nothing.
        if (rightRect <= leftRect || bottomRect <= topRect)
        {
            return;
        }

        paint.setStrokeWidth(0);
        paint.setColor(frontColor);
        canvas.drawRect(leftRect, topRect, rightRect, bottomRect, paint);

        // When the rectangle is no wider or taller than two borders, the inset would vanish or
        // invert, so it stays solid.
        if (rightRect - leftRect <= lineRectangle * 2f || bottomRect - topRect <= lineRectangle * 2f)
        {
            return;
        }

        paint.setColor(backgroundColor);
        canvas.drawRect(leftRect + lineRectangle, topRect + lineRectangle, rightRect - lineRectangle, bottomRect - lineRectangle, paint);
    }

    /**
     * The stroke width stays on the shared paint afterwards, which is why drawCircle and
     * drawRectangle reset it.
     */
    private void drawLine(float startX, float startY, float endX, float endY, int color, int lineWidth)
    {
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Plots one category's value for one label: type is the 1-based category number and key the x
     * label. A label missing from trends plots as zero. Each point is recorded in lastX and lastY
     * and joined to the previous one.
     */
    private void drawPoints(int type, String key, int pointX, int color)
    {
        // Category numbers above totalCategories are ignored.
        if (type <= totalCategories)
        {
            List<ModelTrends> listTrends = trends.get(key);
            double value = listTrends != null ? listTrends.get(type - 1).getAmount() : 0.0;

            // Same 3 px lift above the axis as the other charts, measured from the field bottom.
            int y = bottom - 3 - (int) getPointY(value);
            drawCircle(pointX, y, radiusPoint, color, color);
            lastX.add(pointX);
            lastY.add(y);

            int size = lastX.size();
            if (size > 1)
            {
                // Unimos con el punto anterior
                int x2 = lastX.get(size - 2);
                int y2 = lastY.get(size - 2);
                drawLine(x2, y2, pointX, y, color, lineChartPoint);
            }
        }
    }

    /**
     * setupTextPaint reconfigures paintText every time, so each label uses the current textSize
     * and textScaleX.
     */
    private void drawText(String text, int x, int y, int colorText, Paint.Align align)
    {
        setupTextPaint(colorText, align);
        canvas.drawText(text, x, y, paintText);
    }

    /**
     * Variant that shortens the text to fit rightPos pixels, measured with the paint just
     * configured.
     */
    private void drawText(String text, int x, int y, int colorText, Paint.Align align, int rightPos)
    {
        setupTextPaint(colorText, align);
        canvas.drawText(fitText(text, rightPos), x, y, paintText);
    }

    /**
     * Draws three centred lines: title, account text and app name. Each baseline sits below the
     * previous one by the next line's measured height plus a gap; getHeaderHeight sums the same
     * heights to reserve room above the plot.
     */
    private void drawTitle(int textSize, int colorText)
    {
        final Rect bounds = new Rect();
        paintTitle.setFakeBoldText(true);
        paintTitle.setTextSize(textSize);
        paintTitle.setColor(colorText);
        paintTitle.setTextScaleX(0.6f);
        paintTitle.getTextBounds(titleGraph, 0, titleGraph.length(), bounds);

        int heightBounds = bounds.height();
        int widthBounds = bounds.width();
        // The baseline is viewTop plus the title's bounds height, so the top of the text lands
        // near viewTop.
        int topText = viewTop + heightBounds;
        int leftText = getHeaderCenteredX(widthBounds);
        canvas.drawText(titleGraph, leftText, topText, paintTitle);

        paintTitle.setTextSize(textSizeSubtitle);
        paintTitle.setTextScaleX(0.6f);
        paintTitle.getTextBounds(selectedAccount, 0, selectedAccount.length(), bounds);

        int heightBounds2 = bounds.height();
        int widthBounds2 = bounds.width();
        // The account baseline is one and a half account-line heights below the title baseline.
        int topTextAcc = heightBounds2 + topText + (heightBounds2 / 2);
        int leftTextAcc = getHeaderCenteredX(widthBounds2);
        canvas.drawText(selectedAccount, leftTextAcc, topTextAcc, paintTitle);

        String appName = context.getString(R.string.app_name);

        paintTitle.setTextSize(textSizeSubtitle);
        paintTitle.setTextScaleX(0.6f);
        paintTitle.getTextBounds(appName, 0, appName.length(), bounds);

        int heightBounds3 = bounds.height();
        int widthBounds3 = bounds.width();
        // The app name sits its own height plus a fixed 7 px below the account line.
        int topTextApp = topTextAcc + heightBounds3 + 7;
        int leftTextApp = getHeaderCenteredX(widthBounds3);
        canvas.drawText(appName, leftTextApp, topTextApp, paintTitle);
    }

    /**
     * Draws the back icon near the top-left safe corner and records its bounds for the touch hit
     * test. If the drawable cannot be loaded, nothing is drawn and the previous bounds remain.
     */
    private void drawCloseButton(Canvas canvas)
    {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.icon_arrow_left);
        if (icon == null)
        {
            return;
        }

        // The icon is at least as large as the title text size.
        int iconSize = Math.max(textSizeTitle, getResources().getDimensionPixelSize(R.dimen.icon_size_2));
        int startX = Math.max(8, getTextHeight());
        int startY = startX;
        // Offset from the safe insets by at least 8 px or one text height.
        int finalLeft = safeInsetLeft + startX;
        int finalTop = safeInsetTop + startY;

        closeButtonBounds.set(finalLeft, finalTop, finalLeft + iconSize, finalTop + iconSize);
        icon.setBounds(closeButtonBounds);
        icon.draw(canvas);
    }

    /**
     * Must run at the start of each onDraw: it saves the canvas for the restore in onDraw, applies
     * the zoom and clamped pan, derives the view and plot rectangles and paints the background
     * gradient.
     */
    private void updateScreenMetrics()
    {
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);

        // Pan limits use the size inside the safe insets, floored at 0.
        int usableWidth = Math.max(0, viewWidth - safeInsetLeft - safeInsetRight);
        int usableHeight = Math.max(0, viewHeight - safeInsetTop - safeInsetBottom);

        // Pan offsets are zero or negative. Example: scaleFactor 2 and a usable width of 1000
        // allow translateX from -1000 to 0; at scale 1 only 0 remains.
        if (-1 * translateX < 0)
        {
            translateX = 0;
        } else if (-1 * translateX > (scaleFactor - 1) * usableWidth)
        {
            translateX = (1 - scaleFactor) * usableWidth;
        }

        if (-1 * translateY < 0)
        {
            translateY = 0;
        } else if (-1 * translateY > (scaleFactor - 1) * usableHeight)
        {
            translateY = (1 - scaleFactor) * usableHeight;
        }

        // The canvas is already scaled, so the offset is divided by the scale: -1000 at scale 2
        // becomes -500 canvas units, which the scale turns back into 1000 screen pixels.
        canvas.translate(translateX / scaleFactor, translateY / scaleFactor);

        // The view area excludes the insets and the top and right screen margins; the left edge
        // has no extra margin.
        viewLeft = safeInsetLeft;
        viewRight = getWidth() - safeInsetRight - screenRightMargin;
        viewTop = safeInsetTop + screenTopMargin;
        viewBottom = getHeight() - safeInsetBottom;

        String maxValueText = currency.format(maxValue);
        int rightText = viewRight + 100;
        int bottomText = viewBottom + 100;
        // drawText runs setupTextPaint before getTextWidth measures the top value label; the label
        // itself is placed 100 px past the right and bottom edges of the view area.
        drawText(maxValueText, rightText, bottomText, Color.BLACK, Paint.Align.LEFT);
        int textWidth = getTextWidth(maxValueText);

        int graduateY = viewTop + marginTop;
        int graduateX = viewLeft;
        int topChart = graduateY;

        // The left axis labels are right-aligned against this margin, which is sized from the
        // formatted maxValue.
        marginLeft = textWidth + 20;

        /* Redefine the variables */
        left = graduateX + marginLeft;
        int effectiveRightMargin = Math.max(10, chartRightMargin);
        right = viewRight - effectiveRightMargin;
        // Date reports reserve extra space below the axis through getChartBottomMargin.
        bottom = viewBottom - marginBottom - getChartBottomMargin();
        top = topChart;

        /* Redefine maxWidth */
        maxHeight = bottom - top;
        // maxWidth and maxHeight can be zero or negative on tiny views; graduate then draws
        // nothing and getPointY returns 0.
        maxWidth = right - left;

        final Paint gradientPaint = new Paint();
        gradientPaint.setShader(gradient(gradientStart, gradientEnd));
        // The gradient spans the view height vertically and is painted only over the view area.
        canvas.drawRect(viewLeft, viewTop, viewRight, viewBottom, gradientPaint);
    }

    /**
     * Stores the size and re-derives the adaptive metrics; non-positive sizes keep the previous
     * values.
     */
    private void updateViewSize(int width, int height)
    {
        if (width <= 0 || height <= 0)
        {
            return;
        }

        viewWidth = width;
        viewHeight = height;
        applyAdaptiveMetrics(width, height);
    }

    /**
     * Resets every adaptive value to its default, then applies the first matching case: portrait,
     * or a width up to 480, 800, 1100 or 1800 px, or wider. The top margin is kept at least the
     * header height plus spacing, so the plot does not overlap the title block.
     */
    private void applyAdaptiveMetrics(int width, int height)
    {
        boolean phonePortrait = height > width;

        compactLabels = false;
        vertLines = true;
        textScaleX = 0.5f;
        marginTop = Math.max(70, getHeaderHeight() + getHeaderSpacing());
        marginBottom = 30;
        graduateLeft = 10;
        radiusPoint = 10;
        lineRectangle = 5;
        lineChartPoint = 4;
        lineChartPie = 1;
        textSizeTitle = defaultTextSizeTitle;

        // Portrait wins over width: a 720 by 1280 view takes this branch, not the 800 one.
        if (phonePortrait)
        {
            compactLabels = true;
            vertLines = false;
            textScaleX = 0.65f;
            marginTop = Math.max(55, height / 18);
            marginTop = Math.max(marginTop, getHeaderHeight() + getHeaderSpacing());
            // The bottom margin grows with height: 1920 px gives 24.
            marginBottom = Math.max(18, height / 80);
            graduateLeft = 4;
            radiusPoint = 4;
            lineRectangle = 2;
            lineChartPoint = 2;
        } else if (width <= 480)
        {
            compactLabels = true;
            vertLines = false;
            textScaleX = 0.6f;
            marginTop = Math.max(60, getHeaderHeight() + getHeaderSpacing());
            marginBottom = 15;
            graduateLeft = 4;
            radiusPoint = 3;
            lineRectangle = 1;
            lineChartPoint = 2;
        } else if (width <= 800)
        {
            textScaleX = 0.7f;
            graduateLeft = 5;
            marginTop = Math.max(90, getHeaderHeight() + getHeaderSpacing());
            marginBottom = 30;
            radiusPoint = 6;
            lineRectangle = 2;
        } else if (width <= 1100)
        {
            textScaleX = 0.8f;
            marginTop = Math.max(130, getHeaderHeight() + getHeaderSpacing());
            marginBottom = 45;
            radiusPoint = 8;
            lineRectangle = 3;
            lineChartPie = 2;
        } else if (width <= 1800)
        {
            textScaleX = 0.8f;
            marginTop = Math.max(160, getHeaderHeight() + getHeaderSpacing());
            marginBottom = 60;
            radiusPoint = 10;
            lineRectangle = 5;
            lineChartPie = 3;
        } else
        {
            // Only the widest layouts change the title size, to a fixed 90 px.
            textScaleX = 1f;
            textSizeTitle = 90;
            marginTop = Math.max(200, getHeaderHeight() + getHeaderSpacing());
            marginBottom = 75;
            radiusPoint = 15;
            lineRectangle = 7;
            lineChartPie = 5;
        }
    }

    /**
     * Setter de la pieChart.
     */
    private void setChartPie(List<String> labels1, List<String> labels2, List<Double> amounts)
    {
        // Slices are counted from labels1, so labels2 and amounts must hold at least as many
        // entries.
        this.type = 3;
        this.labels1 = labels1;
        this.labels2 = labels2;
        this.amounts = amounts;

        totalElements = this.labels1.size();
        // Colours are built after totalElements is set, because getListColors sizes its result
        // from it.
        chartColors = getListColors();
    }

    /**
     * Setter de la barChart
     */
    private void setChartBar(List<String> labels, List<Double> incomes, List<Double> expenses)
    {
        // Bars are the starting style; swipes may switch to points or area over the same data.
        this.type = 0;
        this.labels = labels;
        this.incomes = incomes;
        this.expenses = expenses;

        // Maxima are truncated to int, and an empty list counts as 0.
        int incomeMax = 0;
        if (!incomes.isEmpty())
        {
            incomeMax = (int) Collections.max(incomes).doubleValue();
        }

        int expenseMax = 0;
        if (!expenses.isEmpty())
        {
            expenseMax = (int) Collections.max(expenses).doubleValue();
        }

        totalElements = this.labels.size();
        // Rounded up to a grid-friendly value: maxima of 1230 and 870 give 1500 as the top of the
        // scale.
        maxValue = roundUp(Math.max(incomeMax, expenseMax));
    }

    /**
     * Setter de las lineCharts
     */
    private void setChartLines(List<String> categories, List<String> labels, HashMap<String, List<ModelTrends>> trends, double max, int totalCategories)
    {
        // The category lines take the maximum passed in, truncated to int, instead of scanning the
        // trends.
        this.type = 5;
        this.categories = categories;
        this.labels = labels;
        this.trends = trends;

        // The slot count comes from labels.
        totalElements = labels.size();
        chartColors = getListColors();
        maxValue = (int) max;
        this.totalCategories = totalCategories;
    }

    /**
     * Setter de las timeLines
     */
    private void setChartTime(List<String> labels1, List<String> labels2, List<Double> amounts)
    {
        this.type = 4;
        this.labels1 = labels1;
        this.labels2 = labels2;
        this.amounts = amounts;

        totalElements = this.amounts.size();
        if (this.amounts.isEmpty())
        {
            maxValue = 0;
        } else
        {
            maxValue = (int) Collections.max(this.amounts).doubleValue();
        }
    }

    /**
     * Dibuja la escala, las lineas guia y los ejes del grafico.
     */
    private void graduate(boolean lines)
    {
        /* Draw graduate */
        if (maxHeight <= 0 || maxWidth <= 0)
        {
            // A collapsed plot gets no grid or axes.
            return;
        }

        /* Draw a horizontal line and set a X point */
        int heightWithBottom;
        int pointXEnd = right;
        // Same rounded slot width as the chart routines, so the guide lines pass through the point
        // centres.
        int pointWidth = roundInteger((double) maxWidth / totalElements);
        // Five equal bands of maxHeight / 5, rounded down.
        int pointHeight = maxHeight / 5;
        int pointYInit;
        int pointsUp = 5;
        // The label step uses integer division: maxValue 1500 gives 300, labelled from 300 up to
        // 1500; a maxValue below 5 gives 0 on every line.
        int reference = maxValue / pointsUp;
        int center = (pointWidth / 2);

        final Paint gridPaint = new Paint();
        int pointX = left + center;
        // The first guide line sits one band plus 4 px above the axis, and each next line one band
        // higher.
        pointYInit = bottom - pointHeight - 4;

        /* Generate graduate with an array */
        gridPaint.setColor(colorLineGraduate);
        // Dashes of 2 px on and 4 px off, with a phase of 50.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{2, 4}, 50));
        gridPaint.setStrokeWidth(1);

        for (int i = 0; i < pointsUp; i++)
        {
            canvas.drawLine(left, pointYInit, pointXEnd, pointYInit, gridPaint);

            heightWithBottom = reference * (i + 1);
            // Value labels are right-aligned graduateLeft px left of marginLeft, at the height of
            // their line.
            drawText(currency.format(heightWithBottom), marginLeft - graduateLeft, pointYInit, colorText, Paint.Align.RIGHT);
            pointYInit -= pointHeight;
        }

        /*
        Dibuja una linea vertical en el eje X que permita identificar mejor los puntos de partida
        y corte de cada elemento en el grafico.
         */
        if (lines)
        {
            // Optional vertical guides through each slot centre.
            for (int i = 0; i < totalElements; i++)
            {
                canvas.drawLine(pointX, top, pointX, bottom, gridPaint);
                pointX += pointWidth;
            }
        }

        /* Draw vertical line begin to end */
        int lineWidth = 2;

        // The axes are drawn last in blue, 2 px wide, in every colour scheme.
        drawLine(left, top, left, bottom, Color.BLUE, lineWidth);
        drawLine(left, bottom, right, bottom, Color.BLUE, lineWidth);
    }

    /**
     * Resolves a colour resource through the view's context.
     */
    private int getColor(int color)
    {
        return getContext().getColor(color);
    }

    /**
     * Converts a value to a height above the axis as maxHeight * value / maxValue in long
     * arithmetic, truncating the value first. Example: maxHeight 500, maxValue 2000 and value 1300
     * give 325. Returns 0 when either bound is not positive; values above maxValue reach past the
     * plot height.
     */
    private long getPointY(double value)
    {
        long height = maxHeight;
        long max = maxValue;

        if (height > 0 && max > 0)
        {
            return height * (long) value / max;
        }
        return 0;
    }

    /**
     * Truncates the stored double to an int for plotting.
     */
    private int getIncomes(int i)
    {
        return (int) incomes.get(i).doubleValue();
    }

    private int getAmounts(int i)
    {
        return (int) amounts.get(i).doubleValue();
    }

    private int getExpenses(int i)
    {
        return (int) expenses.get(i).doubleValue();
    }

    /**
     * Height of a digit in the current paintText settings plus 3 px, so it depends on the last
     * setupTextPaint call.
     */
    private int getTextHeight()
    {
        final Rect bounds = new Rect();
        paintText.getTextBounds("0", 0, 1, bounds);
        return bounds.height() + 3;
    }

    /**
     * Sums the same heights drawTitle uses (title, one and a half account lines, app name and 7
     * px) so applyAdaptiveMetrics can reserve room for the header. It changes paintTitle's size,
     * which drawTitle sets again before drawing.
     */
    private int getHeaderHeight()
    {
        final Rect bounds = new Rect();
        paintTitle.setFakeBoldText(true);
        paintTitle.setTextSize(textSizeTitle);
        paintTitle.setTextScaleX(0.6f);
        paintTitle.getTextBounds(titleGraph, 0, titleGraph.length(), bounds);
        int heightBounds = bounds.height();

        paintTitle.setTextSize(textSizeSubtitle);
        paintTitle.setTextScaleX(0.6f);
        paintTitle.getTextBounds(selectedAccount, 0, selectedAccount.length(), bounds);

        int heightBounds2 = bounds.height();
        // The account line counts once plus half its own height, matching the account baseline
        // offset in drawTitle.
        heightBounds = heightBounds + heightBounds2 + (bounds.height() / 2);

        String appName = context.getString(R.string.app_name);
        paintTitle.getTextBounds(appName, 0, appName.length(), bounds);
        heightBounds += bounds.height() + 7;

        return heightBounds;
    }

    private int getHeaderLeft()
    {
        return safeInsetLeft + screenRightMargin;
    }

    private int getHeaderRight()
    {
        return getWidth() - safeInsetRight - screenRightMargin;
    }

    /**
     * Centres text between the header edges, each inset by the safe inset and the screen margin.
     */
    private int getHeaderCenteredX(int textWidth)
    {
        int headerCenter = getHeaderLeft() + ((getHeaderRight() - getHeaderLeft()) / 2);
        return headerCenter - (textWidth / 2);
    }

    /**
     * Gap below the header: the larger of one text line and the subtitle size, plus the chart top
     * margin.
     */
    private int getHeaderSpacing()
    {
        return Math.max(getTextHeight(), textSizeSubtitle) + chartTopMargin;
    }

    /**
     * Date reports reserve room for their x labels below the axis; every other type gets none.
     */
    private int getChartBottomMargin()
    {
        if (typeGraph.equals("reports_by_date"))
        {
            return chartDateBottomMargin;
        }

        return 0;
    }

    /**
     * The first and last labels are always drawn, otherwise every labelStep-th one; a step of 1 or
     * less draws all.
     */
    private boolean shouldDrawLabel(int index, int labelStep)
    {
        if (labelStep <= 1)
        {
            return true;
        }
        return index == 0 || index == totalElements - 1 || index % labelStep == 0;
    }

    /**
     * Returns how many slots one label needs: the widest label plus one text height of padding,
     * divided by the slot width and rounded half up. Example: widest 60 px, text height 15 and
     * slots of 30 px give 75 / 30 = 2.5, rounded to 3, so labels 0, 3, 6 and the last are drawn.
     * Non-compact layouts get 1.
     */
    private int getLabelStep(List<String> labels, int pointWidth)
    {
        if (!compactLabels || labels == null || labels.isEmpty() || pointWidth <= 0)
        {
            return 1;
        }

        int maxLabelWidth = 0;
        for (int i = 0; i < labels.size(); i++)
        {
            maxLabelWidth = Math.max(maxLabelWidth, getTextWidth(labels.get(i)));
        }

        return Math.max(1, roundInteger((double) (maxLabelWidth + getTextHeight()) / pointWidth));
    }

    /**
     * Same digit-height measure as above, for a given paint.
     */
    private int getTextHeight(Paint paint)
    {
        final Rect bounds = new Rect();
        paint.getTextBounds("0", 0, 1, bounds);
        int height = bounds.height();
        return height + 3;
    }

    /**
     * Advance width in the current paintText settings, truncated; it can differ from the tight
     * bounds width that the Paint variant returns.
     */
    private int getTextWidth(String value)
    {
        float valueFloat = paintText.measureText(value);
        return (int) valueFloat;
    }

    /**
     * Tight bounds width of the glyphs for the given paint.
     */
    private int getTextWidth(String value, Paint paint)
    {
        final Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        return bounds.width();
    }

    /**
     * Builds totalElements colours by concatenating several ColorTemplate palettes and a fixed
     * list, then taking a consecutive run from a random start.
     */
    private ArrayList<Integer> getListColors()
    {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Integer> finalColors = new ArrayList<>();

        for (int color : ColorTemplate.VORDIPLOM_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.JOYFUL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.COLORFUL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.LIBERTY_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.PASTEL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.COLORFUL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.PASTEL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.JOYFUL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.VORDIPLOM_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.LIBERTY_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.PASTEL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.LIBERTY_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.COLORFUL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.JOYFUL_COLORS)
        {
            colors.add(color);
        }
        for (int color : ColorTemplate.VORDIPLOM_COLORS)
        {
            colors.add(color);
        }

        // The fixed colours extend the pool before the random start is chosen.
        colors.add(Color.argb(255, 255, 0, 0));
        colors.add(Color.argb(255, 168, 13, 13));
        colors.add(Color.argb(255, 173, 55, 16));
        colors.add(Color.argb(255, 201, 80, 0));
        colors.add(Color.argb(255, 255, 102, 0));
        colors.add(Color.argb(255, 219, 151, 48));
        colors.add(Color.argb(255, 247, 247, 81));
        colors.add(Color.argb(255, 222, 222, 100));
        colors.add(Color.argb(255, 247, 247, 183));
        colors.add(Color.argb(255, 238, 252, 237));
        colors.add(Color.argb(255, 144, 130, 120));
        colors.add(Color.argb(255, 122, 64, 118));
        colors.add(Color.argb(255, 95, 58, 116));
        colors.add(Color.argb(255, 28, 68, 97));
        colors.add(Color.argb(255, 19, 96, 138));
        colors.add(Color.argb(255, 0, 125, 182));
        colors.add(Color.argb(255, 0, 147, 221));
        colors.add(Color.argb(255, 118, 175, 201));
        colors.add(Color.argb(255, 159, 200, 218));
        colors.add(Color.argb(255, 115, 190, 142));
        colors.add(Color.argb(255, 74, 168, 94));
        colors.add(Color.argb(255, 0, 125, 65));
        colors.add(Color.argb(255, 6, 101, 58));

        colors.add(Color.argb(255, 255, 153, 255));

        // The start is random in [0, size - totalElements), so the run fits inside the list; when
        // totalElements is not below the list size, getRandomNumber returns 0.
        int number = getRandomNumber(colors.size(), totalElements);

        for (int i = 0; i < totalElements; i++)
        {
            // Reached only when totalElements exceeds the list size: every extra slot gets the
            // first colour.
            if (i >= colors.size())
            {
                number = 0;
                finalColors.add(colors.get(number));
                continue;
            }
            finalColors.add(colors.get(number));
            number += 1;
        }

        return finalColors;
    }

    /**
     * Returns a random int in [0, finalNumber - startNumber), or 0 when that bound is not
     * positive, since nextInt rejects it with IllegalArgumentException.
     */
    private int getRandomNumber(int finalNumber, int startNumber)
    {
        Random rand = new Random();
        int number;

        try
        {
            number = rand.nextInt(finalNumber - startNumber);
        } catch (IllegalArgumentException ignored)
        {
            number = 0;
        }

        return number;
    }

    /**
     * Sums the first totalElements amounts in float precision; the list must hold at least that
     * many.
     */
    private float getTotal(List<Double> amounts)
    {
        float total = 0;
        for (int i = 0; i < totalElements; i++)
        {
            total += amounts.get(i);
        }
        return total;
    }

    /**
     * Returns the entry with the largest measured width in the current paintText settings, logging
     * every width; an empty list gives an empty string. Ties keep the earlier entry because
     * List.sort is stable.
     */
    private String getElementWider(List<String> elements)
    {
        if (!elements.isEmpty())
        {
            List<ModelCategoryWidth> list = new ArrayList<>();
            for (int i = 0; i < elements.size(); i++)
            {
                String element = elements.get(i);
                int textWidth = getTextWidth(element);
                list.add(new ModelCategoryWidth(element, textWidth));
            }
            /* Orden descendente por ancho del texto */
            Comparator<ModelCategoryWidth> comparator = (o1, o2) ->
            {
                int i1 = o1.getTextWidth();
                int i2 = o2.getTextWidth();
                return Integer.compare(i2, i1);
            };

            // Now, we calling for sort
            list.sort(comparator);
            for (ModelCategoryWidth esw : list)
            {
                Log.i(TAG, esw.getCategory() + " (" + esw.getTextWidth() + ")");
            }

            ModelCategoryWidth esw = list.get(0);
            return esw.getCategory();
        }

        return "";
    }

    /**
     * Obtiene valor de grado en X, el cual lo leen los graficos PieChart para su dibujo.
     */
    private float getGrade(int i, float total)
    {
        // Sweep angle of slice i: its truncated amount as a share of 360 degrees.
        return getAmounts(i) / total * 360.0f;
    }

    /**
     * Legend box colour at alpha 200 for background indexes 0 to 3: light grey, dark grey, white
     * and near black; any other value falls back to light grey.
     */
    private int getAlphaColorRect()
    {
        int colorBackground = Color.argb(200, 200, 200, 200);
        switch (background)
        {
            case 3:
                colorBackground = Color.argb(200, 30, 30, 30);
                break;
            case 2:
                colorBackground = Color.argb(200, 255, 255, 255);
                break;
            case 1:
                colorBackground = Color.argb(200, 55, 55, 55);
                break;
            case 0:
                colorBackground = Color.argb(200, 200, 200, 200);
                break;
        }

        return colorBackground;
    }

    /**
     * Returns the first string with the most characters, counted in chars rather than pixels; an
     * empty list gives null.
     */
    private String getLongestString(List<String> list)
    {
        int stringLength = 0;
        String longestString = null;
        for (String s : list)
        {
            int length = s.length();
            if (length > stringLength)
            {
                longestString = s;
                stringLength = length;
            }
        }
        return longestString;
    }

    /* ----------- Setters --------------- */
    private void setColors(int textColor, int background, int background2, int gridColor)
    {
        // The title follows the text colour; both gradient ends and the grid colour are set as
        // given.
        this.colorText = textColor;
        this.colorTitle = textColor;
        this.gradientStart = background;
        this.gradientEnd = background2;
        this.colorLineGraduate = gridColor;
    }

    /* Functions */
    private LinearGradient gradient(int color, int color2)
    {
        /* Create a vertical gradient for the chart background. */
        LinearGradient gradient;
        // Vertical gradient from y 0 to the view height, mirrored beyond it.
        gradient = new LinearGradient(0, 0, 0, getHeight(), color, color2,
                Shader.TileMode.MIRROR);
        return gradient;
    }

    /* Function about round up */
    private int roundUp(int value)
    {
        int divider;
        int finalMaxValue;

        StringBuilder stringBuilder = new StringBuilder();
        String value2 = String.valueOf(value);
        // True only for three or more digits whose second digit is 5 and a later digit is nonzero:
        // 150 gives false and stays 150, while 152 gives true and rounds to 200.
        boolean roundFive = value2.length() > 2 && value2.charAt(1) == '5' && !value2.substring(2).matches("0*");

        int i = 0;
        while (true)
        {
            // roundUp works digit by digit on the decimal string. The first digit is kept (or
            // incremented when the second is over 5, or is 5 with later nonzero digits), the
            // second becomes 5 or 0, and every later digit becomes 0. For example, 1230 gives
            // 1500, 1530 gives 2000, 1700 gives 2000, and 1500 stays 1500.
            // A single digit becomes 10, and 0 becomes 10.
            divider = Integer.parseInt(value2.substring(i, i + 1));
            if (i == 1)
            {
                if (divider < 5)
                {
                    /* Si el segundo digito es menor a 5, cambiar por 5 */
                    divider = 5;
                } else if (divider > 5 || roundFive)
                {
                    /* Si el segundo digito es mayor que 5 (o 5 seguido de digitos no nulos), pasa a 0 */
                    divider = 0;
                }
            } else if (i == 0)
            {
                // Carrying into the first digit can add a digit to the result: 960 becomes 1000.
                if (value2.length() >= 2)
                {
                    /* Aumentara el primer digito si el segundo es mayor que 5 */
                    if (Integer.parseInt(value2.substring(1, 2)) > 5 || roundFive)
                    {
                        divider = divider + 1;
                    }
                } else
                {
                    divider = 10;
                }
            } else
            {
                divider = 0;
            }

            stringBuilder = stringBuilder.append(divider);
            i++;
            if (i >= value2.length())
            {
                // Parsed once every digit has been processed.
                finalMaxValue = Integer.parseInt(stringBuilder.toString());
                break;
            }
        }

        return finalMaxValue;
    }

    /**
     * Rounds half up using only the first decimal digit of the string form: 58.33 gives 58, 2.5
     * gives 3 and 2.49 gives 2.
     */
    private int roundInteger(double value)
    {
        String myDecimal = String.valueOf(value);
        int decimal = myDecimal.indexOf(".");
        int finalValue = (int) value;

        if (decimal > -1)
        {
            // A non-numeric character leaves decimal2 at 0, which truncates.
            String decVal = myDecimal.substring(decimal + 1, decimal + 2);
            int decimal2 = 0;
            try
            {
                decimal2 = Integer.parseInt(decVal);
            } catch (NumberFormatException ignored)
            {
            }

            if (decimal2 >= 5)
            {
                finalValue = finalValue + 1;
            }
        }

        return finalValue;
    }

    /**
     * Shortens text to fit rightPos pixels in paintText. Text that fits is returned as is;
     * otherwise characters are dropped from the end until the prefix plus ".." fits, so a too-wide
     * "Groceries" may come back as "Grocer..". If no prefix fits the result is "..", and a
     * non-positive width gives an empty string.
     */
    private String fitText(String text, int rightPos)
    {
        if (rightPos <= 0)
        {
            return "";
        }

        float textWidth = paintText.measureText(text);
        if (textWidth <= rightPos)
        {
            return text;
        }

        int endIndex = text.length();
        while (endIndex > 0)
        {
            String candidate = text.substring(0, endIndex).concat("..");
            if (paintText.measureText(candidate) <= rightPos)
            {
                break;
            }
            endIndex--;
        }

        if (endIndex > 0)
        {
            return text.substring(0, endIndex).concat("..");
        }

        return "..";
    }

    /**
     * Insets arrive through handleWindowInsets; the request asks the framework to dispatch them to
     * this view.
     */
    private void setWindowInsetsListener()
    {
        ViewCompat.setOnApplyWindowInsetsListener(this, this::handleWindowInsets);
        ViewCompat.requestApplyInsets(this);
    }

    /**
     * Sets every attribute the labels use, so the state of paintText never depends on an earlier
     * caller.
     */
    private void setupTextPaint(int colorText, Paint.Align align)
    {
        paintText.setAntiAlias(true);
        paintText.setTextAlign(align);
        paintText.setTextSize(textSize);
        paintText.setTextScaleX(textScaleX);
        paintText.setStrokeWidth(0);
        paintText.setColor(colorText);
    }

    private WindowInsetsCompat handleWindowInsets(View view, WindowInsetsCompat insets)
    {
        // Union of the system bars and the display cutout on each side.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        safeInsetLeft = systemBars.left;
        safeInsetTop = systemBars.top;
        safeInsetRight = systemBars.right;
        safeInsetBottom = systemBars.bottom;
        invalidate();
        // The insets are returned unconsumed.
        return insets;
    }

    private void changeBackground()
    {
        // Even indexes give black text on white and odd indexes white text on black; both pass
        // identical gradient ends, so the background is flat.
        switch (background)
        {
            case 1:
            case 3: // Colores con fondo negro
                setColors(Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE);
                break;
            case 0:
            case 2: // Colores con fondo blanco
                setColors(Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK);
                break;
        }
        invalidate();
    }

    /**
     * Finishes the hosting Activity with a slide transition; the context must be an Activity or
     * the cast throws ClassCastException.
     */
    private void closeActivity()
    {
        Activity activity = (Activity) context;
        activity.finish();
        // The transition is set right after finish so the exit uses these animations.
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
