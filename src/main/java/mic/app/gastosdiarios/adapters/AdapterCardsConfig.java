/*
 * Feeds a RecyclerView of configuration cards. Each row of table_cardviews becomes a ModelCardview
 * in mItems, and its id_card also serves as the view type: onCreateViewHolder uses it to pick the
 * holder layout, and onBindViewHolder uses it to pick the bind method. The bind methods fill each
 * card with sample content (fixed balance amounts, random daily flows, and random amounts spread
 * over the stored expense categories), so a card shows its look rather than real records. Each
 * card's title switch mirrors the stored show flag, and toggling it goes through updateCarview,
 * which writes the flag to the database and to mItems. The constructor calls update to load mItems
 * before any item is counted.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.recyclerview.ItemTouchHelperAdapter;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.graphics.ChartView;
import mic.app.gastosdiarios.graphics.FlowView;
import mic.app.gastosdiarios.holders.HolderBalance;
import mic.app.gastosdiarios.holders.HolderBalancePrevious;
import mic.app.gastosdiarios.holders.HolderChartPie;
import mic.app.gastosdiarios.holders.HolderConfigButtons01;
import mic.app.gastosdiarios.holders.HolderConfigButtons02;
import mic.app.gastosdiarios.holders.HolderConfigButtons03;
import mic.app.gastosdiarios.holders.HolderEmpty;
import mic.app.gastosdiarios.holders.HolderFlowRecentDays;
import mic.app.gastosdiarios.holders.HolderLastTenRecords;
import mic.app.gastosdiarios.holders.HolderManager;
import mic.app.gastosdiarios.holders.HolderSummaryByCategory;
import mic.app.gastosdiarios.models.ModelCardview;
import mic.app.gastosdiarios.models.ModelCategoryIcon;
import mic.app.gastosdiarios.models.ModelFlow;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.utils.Colors;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Shares mItems between the RecyclerView callbacks and the switch handlers. getItemCount and
 * getItemViewType read it, and updateCarview changes its entries in place.
 */
public class AdapterCardsConfig extends RecyclerView.Adapter<HolderManager> implements ItemTouchHelperAdapter {

    /**
     * Log tag for the SQLiteException caught in update.
     */
    private static final String TAG = "ADAPTER_CARDS_CONFIG";
    /**
     * Card ids as stored in the id_card column. The same numbers are the RecyclerView view types,
     * so a new card needs a constant here plus a case in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int CARD_FLOW_RECENT_DAYS = 0;
    private static final int CARD_BALANCE = 1;
    private static final int CARD_BALANCE_REMAINING = 2;
    private static final int CARD_LAST_TEN_RECORDS = 3;
    private static final int CARD_SUMMARY_BY_CATEGORY = 4;
    private static final int CARD_CHART_PIE = 5;
    private static final int CARD_BUTTONS_ADD_01 = 6;
    private static final int CARD_BUTTONS_ADD_02 = 7;
    private static final int CARD_BUTTONS_ADD_03 = 8;
    private final Functions functions;
    private final Database database;
    private final IconFactory iconFactory;
    private final Context context;
    private final Currency currency;
    /**
     * Filled only by update, in id_card order. A position in this list is the adapter position,
     * and updateCarview flips the visible flag of its entries.
     */
    private ArrayList<ModelCardview> mItems;

    public AdapterCardsConfig(final Context context,
                              final Database database,
                              final Functions functions,
                              final IconFactory iconFactory) {
        // Formats every amount shown on the cards and supplies the ISO code for the currency line.
        this.currency = new Currency(context);
        this.context = context;
        this.functions = functions;
        this.database = database;
        this.iconFactory = iconFactory;
        // Loads mItems here so getItemCount has a list from the first layout pass; update also
        // calls notifyDataSetChanged.
        update();
    }

    private int getGreenColor() {
        // Resolved from the context on every call; used for the positive balance figure on both
        // balance cards.
        return ContextCompat.getColor(context, R.color.green_900);
    }

    private ArrayList<Integer> getListCircles() {
        // Nine circle backgrounds, one for each summary row 0 to 8. updateSummaryByCategory reads
        // them by row index, so the list must keep at least nine entries.
        final ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.circle_shape_01);
        list.add(R.drawable.circle_shape_02);
        list.add(R.drawable.circle_shape_03);
        list.add(R.drawable.circle_shape_04);
        list.add(R.drawable.circle_shape_05);
        list.add(R.drawable.circle_shape_06);
        list.add(R.drawable.circle_shape_07);
        list.add(R.drawable.circle_shape_08);
        list.add(R.drawable.circle_shape_09);
        return list;
    }

    private ArrayList<ModelFlow> getListFlow() {
        final ArrayList<ModelFlow> list = new ArrayList<>();
        // Builds seven sample days, starting today and walking backwards one calendar day at a
        // time. Each day gets a random income between 500 and 5700 and a random expense between
        // 100 and 3000.
        final String date = functions.getDate();
        int day = functions.getDayInteger(date);
        int month = functions.getMonthInteger(date);
        int year = functions.getYearInteger(date);
        for (int i = 0; i < 7; i++) {
            final double income = getRandom(500, 5700);
            final double expense = getRandom(100, 3000);
            // valueDate is the zero-padded day/month/year string that getShortMonthName parses.
            // The label uses the unpadded day, so day 5 gives "5-" followed by the short month
            // name.
            final String valueDate = functions.doubleDigit(day) + "/" + functions.doubleDigit(month) + "/" + year;
            final String shortedMonth = functions.getShortMonthName(valueDate);
            final String daySlashShortedMonth = day + "-" + shortedMonth;
            list.add(new ModelFlow(daySlashShortedMonth, income, expense));
            // Stepping back from day 1 moves to the previous month, and from month 1 back to month
            // 12 of the previous year. For example, day 1 of month 1 becomes month 12 of the year
            // before. Any other day simply decreases by one.
            if (day <= 1) {
                if (month <= 1) {
                    year = year - 1;
                    month = 12;
                } else {
                    month = month - 1;
                }
                // day is still 1 here, so newDate names the first day of the previous month, and
                // getLastDayOfMonth gives the day the walk continues from.
                final String newDate = functions.doubleDigit(day) + "/" + functions.doubleDigit(month) + "/" + year;
                day = functions.getLastDayOfMonth(newDate);
            } else {
                day = day - 1;
            }
        }
        return list;
    }

    private ArrayList<ModelReportCategory> getListRowCategory() {
        final ArrayList<ModelReportCategory> list = new ArrayList<>();
        // Reads entries 0 to 10 of the expense ("-") categories, so the category list is expected
        // to hold at least eleven entries.
        final List<ModelCategoryIcon> entries = database.getListCategories("-");
        for (int i = 0; i <= 10; i++) {
            final String category = entries.get(i).getCategory();
            final String originAccount = database.getFirstSelectedAccount();
            // amount equals max, so every sample row sits at its full maximum. counter is fixed at
            // 1, which is the number the summary card prints inside each circle.
            final double max = getRandom(150, 500);
            final double amount = max;
            final int counter = 1;
            list.add(new ModelReportCategory(category, "-", originAccount, amount, max, counter, false));
        }
        // Largest amount first, so the pie and summary cards give the biggest amounts their own
        // slice or row and fold the smallest into the last one.
        Collections.sort(list, AdapterCardsConfig::compareRowCategoriesByAmount);
        return list;
    }

    private double getRandom(final double min, final double max) {
        // The result lies in [min, max) because nextDouble is in [0, 1). For example, min 500, max
        // 5700 and nextDouble 0.25 give 500 + 5200 × 0.25 = 1800. A new Random is created on each
        // call.
        final Random random = new Random();
        return min + (max - min) * random.nextDouble();
    }

    private View getView(final ViewGroup container, final int layoutId) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself. The
        // container is still passed so the root's layout params are resolved against it.
        return LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
    }

    // compare: second, first
    private static int compareRowCategoriesByAmount(final ModelReportCategory a, final ModelReportCategory b) {
        // descendent order
        return Double.compare(b.getAmount(), a.getAmount());
    }

    /**
     * Counts every card, shown or hidden, so hidden cards stay in the list with their switch off.
     */
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returning id_card as the view type means a holder is only recycled between cards of the same
     * kind, so the casts in the bind methods match.
     */
    @Override
    public int getItemViewType(final int position) {
        return mItems.get(position).getIdCard();
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
    }

    @Override
    public void onItemSwiped(final int position, final int direction) {
    }

    @Override
    public void onBindViewHolder(final HolderManager holder, final int position) {
        final int idCard = getItemViewType(position);
        // A recycled holder still holds the listener of its previous bind: it is removed before
        // the bind sets the switch, so setting it writes nothing.
        final CompoundButton switchTitle = holder.itemView.findViewById(R.id.switchTitle);
        if (switchTitle != null) switchTitle.setOnCheckedChangeListener(null);
        // There is no default branch: an id_card without a constant gets a HolderEmpty from
        // onCreateViewHolder and is left as inflated.
        switch (idCard) {
            case CARD_BALANCE:
                updateBalance(holder, position);
                break;
            case CARD_BALANCE_REMAINING:
                updateBalanceRemainings(holder, position);
                break;
            case CARD_LAST_TEN_RECORDS:
                updateLastTenRecords(holder, position);
                break;
            case CARD_SUMMARY_BY_CATEGORY:
                updateSummaryByCategory(holder, position);
                break;
            case CARD_CHART_PIE:
                updateChartPie(holder, position);
                break;
            case CARD_BUTTONS_ADD_01:
                updateButtonsAdd01(holder, position);
                break;
            case CARD_BUTTONS_ADD_02:
                updateButtonsAdd02(holder, position);
                break;
            case CARD_BUTTONS_ADD_03:
                updateButtonsAdd03(holder, position);
                break;
            case CARD_FLOW_RECENT_DAYS:
                updateFlowRecentDays(holder, position);
                break;
        }
    }

    @Override
    public HolderManager onCreateViewHolder(final ViewGroup container, final int idCard) {
        switch (idCard) {
            case CARD_BALANCE:
                return new HolderBalance(getView(container, R.layout.card_balance));
            case CARD_BALANCE_REMAINING:
                return new HolderBalancePrevious(getView(container, R.layout.card_balance_remainings));
            case CARD_LAST_TEN_RECORDS:
                return new HolderLastTenRecords(getView(container, R.layout.card_list));
            case CARD_SUMMARY_BY_CATEGORY:
                return new HolderSummaryByCategory(getView(container, R.layout.card_summary_by_category));
            case CARD_CHART_PIE:
                return new HolderChartPie(getView(container, R.layout.card_chart));
            case CARD_BUTTONS_ADD_01:
                return new HolderConfigButtons01(getView(container, R.layout.card_config_buttons_01));
            case CARD_BUTTONS_ADD_02:
                return new HolderConfigButtons02(getView(container, R.layout.card_config_buttons_02));
            case CARD_BUTTONS_ADD_03:
                return new HolderConfigButtons03(getView(container, R.layout.card_config_buttons_03));
            case CARD_FLOW_RECENT_DAYS:
                return new HolderFlowRecentDays(getView(container, R.layout.card_flow_recent_days));
        }
        // Any id_card outside 0 to 8 falls through to the empty card layout instead of failing.
        return new HolderEmpty(getView(container, R.layout.card_empty));
    }

    /**
     * All nine handlers do the same thing: they look up the id_card at the captured position and
     * pass it, with the new state, to updateCarview. The compoundButton argument is not read.
     */
    private void onBalanceChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onBalanceRemainingsChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onButtonsAdd01Checked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onButtonsAdd02Checked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onButtonsAdd03Checked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onChartPieChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onFlowRecentDaysChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onLastTenRecordsChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void onSummaryByCategoryChecked(final int position, final CompoundButton compoundButton, final boolean isChecked) {
        final int idCard = mItems.get(position).getIdCard();
        updateCarview(idCard, isChecked);
    }

    private void updateBalance(final HolderManager holder, final int position) {
        final HolderBalance balance = (HolderBalance) holder;
        // A new Theme is built for each bind from the card view, and it supplies every color used
        // below.
        final Theme theme = new Theme(context, balance.cardView);
        balance.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        balance.switchTitle.setTextColor(theme.getCardviewTitleColor());
        balance.switchTitle.setVisibility(View.VISIBLE);
        balance.textTitle.setVisibility(View.GONE);
        balance.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());
        // The checked state is set before the new listener is attached.
        balance.switchTitle.setChecked(mItems.get(position).isVisible());
        // The listener captures the bind position. Toggling writes the show flag of that card's
        // id_card to the database and to mItems.
        balance.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onBalanceChecked(position, compoundButton, isChecked));
        // Each label and value text gets the same card text color and size through updateText.
        final int textColor = theme.getCardviewTextColor();
        updateText(balance.text1, textColor);
        updateText(balance.text2, textColor);
        updateText(balance.text3, textColor);
        updateText(balance.textIncome, textColor);
        updateText(balance.textExpense, textColor);
        updateText(balance.textBalance, textColor);
        balance.switchTitle.setText(R.string.card_balance_monthly);
        balance.textSubTitle.setText(functions.getMonthName(functions.getDate()));
        // Fixed sample figures: 3750 income minus 2930 expense gives the 820 balance, which is
        // shown in green.
        balance.textIncome.setText(currency.format(3750.0));
        balance.textExpense.setText(currency.format(2930.0));
        balance.textBalance.setText(currency.format(820.0));
        balance.textBalance.setTextColor(getGreenColor());
        // The line shows the localized currency_used label, a space, and the ISO code from
        // Currency.
        final String currencyUsed = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
        balance.textCurrencyUsed.setText(currencyUsed);
        balance.textCurrencyUsed.setTextColor(theme.getRowTextDiscreteColor());
    }

    private void updateBalanceRemainings(final HolderManager holder, final int position) {
        final HolderBalancePrevious balancePrevious = (HolderBalancePrevious) holder;
        final Theme theme = new Theme(context, balancePrevious.cardView);
        balancePrevious.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        balancePrevious.switchTitle.setTextColor(theme.getCardviewTitleColor());
        balancePrevious.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());
        balancePrevious.switchTitle.setVisibility(View.VISIBLE);
        balancePrevious.textTitle.setVisibility(View.GONE);
        // As in updateBalance, the switch is set before its listener is attached, so this call
        // writes nothing to the database.
        balancePrevious.switchTitle.setChecked(mItems.get(position).isVisible());
        balancePrevious.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onBalanceRemainingsChecked(position, compoundButton, isChecked));
        final int textColor = theme.getCardviewTextColor();
        updateText(balancePrevious.text1, textColor);
        updateText(balancePrevious.text2, textColor);
        updateText(balancePrevious.text3, textColor);
        updateText(balancePrevious.text4, textColor);
        updateText(balancePrevious.textIncome, textColor);
        updateText(balancePrevious.textRemaining, textColor);
        updateText(balancePrevious.textExpense, textColor);
        updateText(balancePrevious.textBalance, textColor);
        balancePrevious.switchTitle.setText(R.string.card_balance_previous_monthly);
        balancePrevious.textSubTitle.setText(functions.getMonthName(functions.getDate()));
        // Fixed sample figures: 3750 income plus 1340 remaining minus 2930 expense gives the 2160
        // balance.
        balancePrevious.textIncome.setText(currency.format(3750.0));
        balancePrevious.textRemaining.setText(currency.format(1340.0));
        balancePrevious.textExpense.setText(currency.format(2930.0));
        balancePrevious.textBalance.setText(currency.format(2160.0));
        balancePrevious.textBalance.setTextColor(getGreenColor());
        final String currencyUsed = context.getString(R.string.currency_used) + " " + currency.getIsoCode();
        balancePrevious.textCurrencyUsed.setText(currencyUsed);
        balancePrevious.textCurrencyUsed.setTextColor(theme.getRowTextDiscreteColor());
    }

    private void updateButton(final Button button, final int textColor, final int backgroundResource) {
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        final float size = context.getResources().getDimension(R.dimen.text_size_3);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        button.setTextColor(textColor);
        button.setBackgroundResource(backgroundResource);
        button.setTypeface(Typeface.DEFAULT);
    }

    private void updateButtonsAdd01(final HolderManager holder, final int position) {
        final HolderConfigButtons01 buttons = (HolderConfigButtons01) holder;
        final Theme theme = new Theme(context, buttons.cardView);
        buttons.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        buttons.switchTitle.setTextColor(theme.getCardviewTitleColor());
        buttons.switchTitle.setVisibility(View.VISIBLE);
        buttons.switchTitle.setChecked(mItems.get(position).isVisible());
        buttons.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onButtonsAdd01Checked(position, compoundButton, isChecked));
        // Both add buttons get the theme's button text color and background resource, plus the
        // shared button text size and default typeface.
        updateButton(buttons.buttonAddIncome, theme.getButtonTextColor(), theme.getButtonResource());
        updateButton(buttons.buttonAddExpense, theme.getButtonTextColor(), theme.getButtonResource());
    }

    private void updateButtonsAdd02(final HolderManager holder, final int position) {
        final HolderConfigButtons02 buttons = (HolderConfigButtons02) holder;
        // Only the card background and title switch are themed here; the rest of the layout is
        // left as inflated.
        final Theme theme = new Theme(context, buttons.cardView);
        buttons.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        buttons.switchTitle.setTextColor(theme.getCardviewTitleColor());
        buttons.switchTitle.setVisibility(View.VISIBLE);
        buttons.switchTitle.setChecked(mItems.get(position).isVisible());
        buttons.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onButtonsAdd02Checked(position, compoundButton, isChecked));
    }

    private void updateButtonsAdd03(final HolderManager holder, final int position) {
        final HolderConfigButtons03 buttons = (HolderConfigButtons03) holder;
        final Theme theme = new Theme(context, buttons.cardView);
        buttons.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        buttons.switchTitle.setTextColor(theme.getCardviewTitleColor());
        buttons.switchTitle.setVisibility(View.VISIBLE);
        buttons.switchTitle.setChecked(mItems.get(position).isVisible());
        buttons.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onButtonsAdd03Checked(position, compoundButton, isChecked));
    }

    /**
     * Update cardview show/hide value
     */
    private void updateCarview(final int idCard, final boolean isChecked) {
        // show is stored as the text "1" or "0". The database row and every mItems entry with the
        // same id_card are both updated, so a later rebind shows the new state without a reload.
        final String valueShow = isChecked ? "1" : "0";
        final String where = "id_card='" + idCard + "'";
        database.update("table_cardviews", "show", valueShow, where);
        // No notify follows, because the switch the user toggled already shows the new state.
        for (ModelCardview item : mItems) if (item.getIdCard() == idCard) item.setVisible(isChecked);
    }

    private void updateChartPie(final HolderManager holder, final int position) {
        final HolderChartPie chart = (HolderChartPie) holder;
        final Theme theme = new Theme(context, chart.cardView);
        chart.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        chart.switchTitle.setTextColor(theme.getCardviewTitleColor());
        chart.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());
        chart.switchTitle.setVisibility(View.VISIBLE);
        chart.textTitle.setVisibility(View.GONE);
        chart.switchTitle.setChecked(mItems.get(position).isVisible());
        chart.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onChartPieChecked(position, compoundButton, isChecked));
        chart.switchTitle.setText(R.string.card_chart_pie_monthly);
        chart.textSubTitle.setText(functions.getMonthName(functions.getDate()));
        // Eleven sample rows, largest amount first.
        final ArrayList<ModelReportCategory> listCategories = getListRowCategory();
        chart.chartView.setVisibility(View.VISIBLE);
        chart.layoutEmpty.setVisibility(View.GONE);
        final ArrayList<Entry> yVals = new ArrayList<>();
        final ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < listCategories.size(); i++) {
            final ModelReportCategory category = listCategories.get(i);
            final float amount = (float) category.getAmount();
            // Slices 0 to 9 take the first ten categories. Each later category adds its amount to
            // slice 9, and slice 9's label becomes "...". With eleven rows, slice 9 ends as the
            // tenth plus the eleventh amount; for example, 160 + 155 gives 315.
            if (i <= 9) {
                // Entry pairs the slice value with index i, which links it to the label at the
                // same index in xVals.
                yVals.add(new Entry(amount, i));
                xVals.add(category.getCategory());
            } else {
                final Entry entry = yVals.get(9);
                entry.setVal(entry.getVal() + amount);
                yVals.set(9, entry);
                xVals.set(9, "...");
            }
            final PieDataSet dataSet = new PieDataSet(yVals, "Expenses by category");
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(5f);
            final Colors colors = new Colors(context);
            dataSet.setColors(colors.getListColors(1));
            final PieData data = new PieData(xVals, dataSet);
            // Each slice value is printed as a percentage of the whole pie, in 11-size black text.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            chart.chartView.setData(data);
            // Undo all highlights
            chart.chartView.highlightValues(null);
            // Rotation, slice names, and drag deceleration are turned off before the redraw,
            // leaving a still pie with percentages only.
            chart.chartView.setRotationEnabled(false);
            chart.chartView.setDrawSliceText(false);
            chart.chartView.setDragDecelerationEnabled(false);
            chart.chartView.invalidate();
        }
    }

    private void updateFlowRecentDays(final HolderManager holder, final int position) {
        final HolderFlowRecentDays flow = (HolderFlowRecentDays) holder;
        final Theme theme = new Theme(context, flow.cardView);
        flow.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        flow.switchTitle.setTextColor(theme.getCardviewTitleColor());
        flow.switchTitle.setVisibility(View.VISIBLE);
        flow.textMessage.setVisibility(View.GONE);
        flow.textTitle.setVisibility(View.GONE);
        flow.switchTitle.setChecked(mItems.get(position).isVisible());
        flow.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onFlowRecentDaysChecked(position, compoundButton, isChecked));
        // Built fresh on every bind, so the sample bars change each time the card is rebound.
        final ArrayList<ModelFlow> listFlow = getListFlow();
        flow.frameLayout.setVisibility(View.VISIBLE);
        final FrameLayout layout = flow.frameLayout;
        final int textColor = theme.getCardviewTextColor();
        final int backgroundColor = theme.getCardviewBackgroundColor();
        // The FlowView is drawn with the theme's card text and background colors.
        final FlowView view = new FlowView(context, textColor, backgroundColor, 2, listFlow, false);
        // FlowViews left by an earlier bind are removed, so the frame layout holds one FlowView.
        functions.removeChildrenOfType(layout, FlowView.class);
        layout.addView(view);
    }

    private void updateLastTenRecords(final HolderManager holder, final int position) {
        final HolderLastTenRecords records = (HolderLastTenRecords) holder;
        final Theme theme = new Theme(context, records.cardView);
        records.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        records.switchTitle.setTextColor(theme.getCardviewTitleColor());
        records.switchTitle.setVisibility(View.VISIBLE);
        records.textTitle.setVisibility(View.GONE);
        records.switchTitle.setChecked(mItems.get(position).isVisible());
        records.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onLastTenRecordsChecked(position, compoundButton, isChecked));
        final int textColor = theme.getCardviewTextColor();
        final ArrayList<RelativeLayout> listLayouts = records.listLayouts;
        final ArrayList<ImageView> listIcons = records.listIcons;
        final ArrayList<TextView> listTitles = records.listCategories;
        final ArrayList<TextView> listSubtitles = records.listAmounts;
        // The same expense category list supplies the names and icons of the sample rows.
        final List<ModelCategoryIcon> entries = database.getListCategories("-");
        // All rows are hidden first, so any row beyond the seven filled below stays hidden when
        // the holder is recycled.
        for (final RelativeLayout relative : listLayouts) {
            relative.setVisibility(View.GONE);
        }
        // Fills rows 0 to 6 from categories 0 to 6, each with a random amount between 50 and 850.
        // card always equals i. The category list and each row list of the holder need at least
        // seven entries.
        for (int i = 0, card = 0; i <= 6; i++) {
            final String category = entries.get(i).getCategory();
            final String icon = entries.get(i).getIcon();
            final double amount = getRandom(50, 850);
            final ImageView iconCategory = listIcons.get(card);
            final TextView category_1 = listTitles.get(card);
            final TextView amount_1 = listSubtitles.get(card);
            updateText(category_1, textColor);
            updateText(amount_1, textColor);
            listLayouts.get(card).setVisibility(View.VISIBLE);
            iconCategory.setImageResource(iconFactory.getCategoryResource(icon));
            category_1.setText(category);
            amount_1.setText(currency.format(amount));
            // Puts the expense sign on the right side of each amount; the arguments are the left,
            // top, right and bottom drawables.
            amount_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_xsmall_expense, 0);
            card++;
        }
        records.layoutList.setVisibility(View.VISIBLE);
        records.layoutEmpty.setVisibility(View.GONE);
    }

    private void updateSummaryByCategory(final HolderManager holder, final int position) {
        final HolderSummaryByCategory bycategory = (HolderSummaryByCategory) holder;
        final Theme theme = new Theme(context, bycategory.cardView);
        bycategory.cardView.setCardBackgroundColor(theme.getCardviewBackgroundColor());
        bycategory.switchTitle.setTextColor(theme.getCardviewTitleColor());
        bycategory.textSubTitle.setTextColor(theme.getRowTextDiscreteColor());
        bycategory.switchTitle.setVisibility(View.VISIBLE);
        bycategory.textTitle.setVisibility(View.GONE);
        bycategory.switchTitle.setChecked(mItems.get(position).isVisible());
        bycategory.switchTitle.setOnCheckedChangeListener((compoundButton, isChecked) -> onSummaryByCategoryChecked(position, compoundButton, isChecked));
        final int textColor = theme.getCardviewTextColor();
        bycategory.switchTitle.setText(R.string.card_summary_by_category_monthly);
        bycategory.textSubTitle.setText(functions.getMonthName(functions.getDate()));
        final ArrayList<Integer> listBackground = getListCircles();
        final ArrayList<TextView> listColors = bycategory.listColors;
        final ArrayList<TextView> listDescriptions = bycategory.listDescriptions;
        final ArrayList<TextView> listAmounts = bycategory.listAmounts;
        final Colors colors = new Colors(context);
        final ArrayList<Integer> listColorsChart = colors.getListColors(4);
        final ViewGroup container = bycategory.frameLayout;
        final ArrayList<RelativeLayout> listLayouts = bycategory.listLayouts;
        // Every row is hidden first, so only the rows filled below show after recycling.
        for (final RelativeLayout relative : listLayouts) {
            relative.setVisibility(View.GONE);
        }
        final ArrayList<ModelReportCategory> listCategories = getListRowCategory();
        bycategory.layoutList.setVisibility(View.VISIBLE);
        bycategory.layoutEmpty.setVisibility(View.GONE);
        double totalRemain = 0;
        for (int i = 0; i < listCategories.size(); i++) {
            final ModelReportCategory category = listCategories.get(i);
            // Rows 0 to 8 show one category each, with its circle and counter. Row 9 is
            // overwritten for each later category with the running sum. With eleven rows it first
            // shows the tenth amount, then the tenth plus the eleventh; for example, 160 and then
            // 315.
            if (i < 9) {
                updateText(listColors.get(i), textColor);
                updateText(listDescriptions.get(i), textColor);
                updateText(listAmounts.get(i), textColor);
                listColors.get(i).setText(String.valueOf(category.getCounter()));
                listColors.get(i).setBackgroundResource(listBackground.get(i));
                listDescriptions.get(i).setText(category.getCategory());
                listAmounts.get(i).setText(currency.format(category.getAmount()));
                listAmounts.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_xsmall_expense, 0);
                listLayouts.get(i).setVisibility(View.VISIBLE);
            } else {
                totalRemain = totalRemain + category.getAmount();
                updateText(listColors.get(9), textColor);
                updateText(listDescriptions.get(9), textColor);
                updateText(listAmounts.get(9), textColor);
                listDescriptions.get(9).setText("...");
                listAmounts.get(9).setText(currency.format(totalRemain));
                listAmounts.get(9).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_xsmall_expense, 0);
                listLayouts.get(9).setVisibility(View.VISIBLE);
            }
            // The chart receives all the rows, not just the nine listed, along with the chart
            // colors read above.
            final ChartView view = new ChartView(context, theme.getCardviewBackgroundColor(),
                    listCategories, listColorsChart);
            // When the holder has no frame, no chart is drawn and only the list shows.
            if (container != null) {
                // ChartViews added earlier are removed first, so the container holds one ChartView.
                functions.removeChildrenOfType(container, ChartView.class);
                container.addView(view);
            }
        }
    }

    private void updateText(final TextView textView, final int textColor) {
        // The size comes from text_size_2 in pixels and is applied with COMPLEX_UNIT_PX. This
        // resets any size a recycled view carried over from an earlier bind.
        final float textSize = context.getResources().getDimension(R.dimen.text_size_2);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Load the cards from the database & update adapter
     */
    public void update() {
        // mItems is replaced before the query runs, so if the read fails the adapter shows no
        // cards.
        mItems = new ArrayList<>();
        boolean show;
        try {
            // Rows come back ordered by id_card, and that order becomes the on-screen order of the
            // cards.
            final Cursor cursor = database.getCursorOrder("table_cardviews", "*", "id_card");
            if (cursor.moveToFirst()) {
                do {
                    show = database.getBoolean(cursor, "show");
                    final int idCard = database.getInteger(cursor, "id_card");
                    final int number = database.getInteger(cursor, "number");
                    // Each row becomes one ModelCardview carrying its id_card, number and show
                    // flag.
                    mItems.add(new ModelCardview(idCard, number, show));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Makes RecyclerView rebind every card from the reloaded list.
            notifyDataSetChanged();
        } catch (final SQLiteException e) {
            // On a read error, the writable database is handed to onDatabaseChanged, the user is
            // told to restart, and the message is logged; mItems stays empty.
            database.onDatabaseChanged(database.getWritableDatabase());
            Toast.makeText(context, "Restart the app", Toast.LENGTH_LONG).show();
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

}
