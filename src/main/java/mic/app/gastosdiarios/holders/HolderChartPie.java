/*
 * Holds the views of the expense pie card: the header views, an MPAndroidChart PieChart and an
 * empty-state group. Each view is found once by id in the constructor.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_chart: pie of the period's expenses by category, or an empty message.
 */
public class HolderChartPie extends HolderManager {

    public final CardView cardView;
    public final TextView textTitle;
    public final CompoundButton switchTitle;
    public final TextView textSubTitle;
    /**
     * The assignment casts to PieChart, so the layout must use that chart class for this id.
     */
    public final PieChart chartView;
    /**
     * These two views are the empty-state message group.
     */
    public final View layoutEmpty;
    public final TextView textMessage;

    public HolderChartPie(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
        textTitle = view.findViewById(R.id.textTitle);
        switchTitle = view.findViewById(R.id.switchTitle);
        textSubTitle = view.findViewById(R.id.textSubTitle);
        chartView = view.findViewById(R.id.chartView);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        textMessage = view.findViewById(R.id.textMessage);
    }

}
