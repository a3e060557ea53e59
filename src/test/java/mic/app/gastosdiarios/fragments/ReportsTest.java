/*
 * Checks the report by date (fragment 7), by category (fragment 8) and the trends (fragment 9),
 * and the values each hands to the chart activity. recordTwoMonths writes three expenses over two
 * months of one year and points the report preferences at that year. open waits for the fragment's
 * progress layout to go away. openGraph builds ActivityGraph from the started intent and draws its
 * ViewCharts while recording the drawn text. The chart's inputs are read back through static
 * getters on the fragments, so a graph is opened only after its report has loaded.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityGraph;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.graphics.ViewCharts;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;

/** Reports by date and by category, trends, and the charts they hand to ViewCharts. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityMain main;

    @Before
    public void recordTwoMonths() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Database database = new Database(app);
        String cash = app.getString(R.string.cash);
        // The first month has Food 100 and Transport 50, 150 in all; the second has Food 80. Each
        // row gets its own idx string.
        database.writeMovement(0, cash, "Food", "100", "-", "", "10/03/2025", "09:00", "202503100900", "", "", true, false);
        database.writeMovement(0, cash, "Transport", "50", "-", "", "12/03/2025", "09:00", "202503120900", "", "", true, false);
        database.writeMovement(0, cash, "Food", "80", "-", "", "05/04/2025", "09:00", "202504050900", "", "", true, false);
        // commit stores these preferences before any report is opened, so every report reads them.
        new Functions(app).getSharedPreferences().edit()
                .putInt("report_date_year_number", 2025)
                .putInt("report_category_period", 5)
                .putInt("report_category_year_number", 2025)
                .putInt("trend_month_number", 4)
                .putInt("trend_year_number", 2025)
                .commit();
    }

    @Test
    public void reportByMonthTotalsEachMonthAndChartsThem() {
        ListView list = open(7, R.id.listReports);
        double[] expenses = new double[2];
        int rows = 0;
        // Rows flagged isAd are skipped; the rest give one expense total per month, in order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ModelReportDouble row = (ModelReportDouble) list.getAdapter().getItem(i);
            if (!row.isAd()) expenses[rows++] = row.getExpense();
        }
        assertEquals(2, rows);
        assertEquals(150, expenses[0], 0);
        assertEquals(80, expenses[1], 0);

        openGraph();
        // The chart must receive the same totals, 150.0 then 80.0.
        assertEquals(Arrays.asList(150.0, 80.0), FragmentReportByDate.getListExpenses());
    }

    /** An Expenses-only report charts its amounts as expenses, with no income bars. */
    @Test
    public void expensesOnlyReportChartsTheExpensesAsExpenses() {
        // With report type 2 set before opening, the chart must still get the expense totals and a
        // zero income for each month.
        new Functions(app).getSharedPreferences().edit().putInt("report_date_type", 2).commit();
        open(7, R.id.listReports);
        openGraph();
        assertEquals(Arrays.asList(150.0, 80.0), FragmentReportByDate.getListExpenses());
        assertEquals(Arrays.asList(0.0, 0.0), FragmentReportByDate.getListIncomes());
    }

    /** The pie's shares of fractional amounts add up to a hundred: 45.50 and 20.00 are 69.47 % and 30.53 %. */
    @Test
    public void pieSharesOfFractionalAmountsAreExact() {
        Database database = new Database(app);
        // These go into a year with no other records, and the category report is switched to it,
        // so only these two amounts count: the total is 65.50, and 45.50 / 65.50 = 0.69466, drawn
        // as 69.47.
        database.writeMovement(0, app.getString(R.string.cash), "Restaurant", "45.50", "-", "", "10/03/2024", "09:00", "202403100900", "", "", true, false);
        database.writeMovement(0, app.getString(R.string.cash), "Transport", "20", "-", "", "11/03/2024", "09:00", "202403110900", "", "", true, false);
        new Functions(app).getSharedPreferences().edit().putInt("report_category_year_number", 2024).commit();
        open(8, R.id.listReports);
        List<String> texts = openGraph();
        // Each share is drawn as "% " followed by the number, so the recorded texts are searched
        // for those strings.
        assertTrue(texts.toString(), texts.contains("% 69.47") && texts.contains("% 30.53"));
    }

    @Test
    public void reportByCategoryGivesTotalsAndShares() {
        ListView list = open(8, R.id.listReports);
        // Two categories: Food 100 + 80 = 180 and Transport 50. Row order isn't fixed here, so
        // Food's position is looked up and 1 − food is the other row.
        assertEquals(2, list.getAdapter().getCount());
        int food = category(list.getAdapter(), "Food");
        ModelReportCategory model = (ModelReportCategory) list.getAdapter().getItem(food);
        assertEquals(180, model.getAmount(), 0);
        assertEquals(50, ((ModelReportCategory) list.getAdapter().getItem(1 - food)).getAmount(), 0);
        View row = list.getAdapter().getView(food, null, list);
        // Food's share is 180 / 230 ≈ 78.3 %, so the percentage text contains "78".
        assertTrue(((TextView) row.findViewById(R.id.textPercentage)).getText().toString().contains("78"));

        openGraph();
        List<String> categories = FragmentReportByCategory.getListCategories();
        assertEquals(180.0, FragmentReportByCategory.getListAmounts().get(categories.indexOf("Food")), 0);
        assertEquals(50.0, FragmentReportByCategory.getListAmounts().get(categories.indexOf("Transport")), 0);
    }

    @Test
    public void trendsShowFoodMonthByMonth() {
        ListView list = open(9, R.id.listTrends);
        Currency currency = new Currency(app);
        int count = list.getAdapter().getCount();
        // The last two trend rows are the two months; each detail string lists Food with that
        // month's formatted total.
        assertTrue(detail(list, count - 2).contains("Food: " + currency.format(100)));
        assertTrue(detail(list, count - 1).contains("Food: " + currency.format(80)));

        openGraph();
        List<String> labels = FragmentTrends.getListLabels();
        // getListDataTrends maps each label to its entries; the label at a row's position leads to
        // Food's amount as the first entry.
        assertEquals(100, FragmentTrends.getListDataTrends().get(labels.get(count - 2)).get(0).getAmount(), 0);
        assertEquals(80, FragmentTrends.getListDataTrends().get(labels.get(count - 1)).get(0).getAmount(), 0);
    }

    @Test
    public void reportOfAYearWithNoRecordsShowsTheEmptyState() {
        // Pointing the date report at a year with no movements must hide the list and show
        // layoutEmpty.
        new Functions(app).getSharedPreferences().edit().putInt("report_date_year_number", 2024).commit();
        ListView list = open(7, R.id.listReports);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmpty).getVisibility());
    }

    /**
     * Switches fragment and drains the looper until layoutProgress exists and is no longer
     * visible, for at most 10 seconds; the list is returned even on timeout.
     */
    private ListView open(int drawerRow, int listId) {
        main.changeFragment(drawerRow);
        View progress = null;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (progress == null) progress = main.findViewById(R.id.layoutProgress);
        } while ((progress == null || progress.getVisibility() == View.VISIBLE) && System.currentTimeMillis() < end);
        return main.findViewById(listId);
    }

    /** Opens the chart the report hands on and draws it; returns the texts drawn. */
    private List<String> openGraph() {
        // The graph button starts ActivityGraph through an intent that Robolectric only records,
        // so the activity is built from it.
        main.findViewById(R.id.buttonGraph).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGraph.class.getName(), intent.getComponent().getClassName());
        ActivityGraph graph = Robolectric.buildActivity(ActivityGraph.class, intent).setup().get();
        // The chart must be the first child of the content view.
        View chart = ((ViewGroup) graph.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(chart instanceof ViewCharts);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // A Canvas subclass records every string passed to drawText while still drawing it onto a
        // 1080 by 1920 bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    /**
     * Returns the row position for that category, or -1 if none.
     */
    private static int category(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((ModelReportCategory) adapter.getItem(i)).getCategory())) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static String detail(ListView list, int position) {
        return ((Map<String, String>) list.getAdapter().getItem(position)).get("detail");
    }
}
