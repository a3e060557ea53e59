/*
 * Binds the summary-by-category card's views once, when the holder is built from its inflated
 * view, and keeps them in final fields for later filling. Each id in ROWS names one row of the
 * card. For each id, the row and its three child texts are looked up inside that row and appended
 * to four parallel lists, so index i of every list refers to the same row.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_summary_by_category: ten category rows (numbered circle, name, amount) beside a
 * frame for the chart, or an empty message.
 */
public class HolderSummaryByCategory extends HolderManager {

    public final CardView cardView;
    public final TextView textTitle;
    public final CompoundButton switchTitle;
    public final TextView textSubTitle;
    public final TextView textMessage;
    public final View layoutList;
    public final View layoutEmpty;
    public final ViewGroup frameLayout;

    /**
     * These parallel lists are filled in ROWS order by the constructor, one entry per row in each
     * list, so after construction all four have the same size.
     */
    public final ArrayList<RelativeLayout> listLayouts = new ArrayList<>();
    public final ArrayList<TextView> listColors = new ArrayList<>();
    public final ArrayList<TextView> listDescriptions = new ArrayList<>();
    public final ArrayList<TextView> listAmounts = new ArrayList<>();

    public HolderSummaryByCategory(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
        textTitle = view.findViewById(R.id.textTitle);
        switchTitle = view.findViewById(R.id.switchTitle);
        textSubTitle = view.findViewById(R.id.textSubTitle);
        textMessage = view.findViewById(R.id.textMessage);
        layoutList = view.findViewById(R.id.layoutList);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        frameLayout = view.findViewById(R.id.frameLayout);

        // Every row has the same child ids, so each is looked up inside its own row
        for (int id : ROWS) {
            // Each row id must exist in the layout, because row.findViewById is called on this
            // result without a null check.
            RelativeLayout row = view.findViewById(id);
            listLayouts.add(row);
            listColors.add(row.findViewById(R.id.textColor));
            listDescriptions.add(row.findViewById(R.id.textDescription));
            listAmounts.add(row.findViewById(R.id.textAmount));
        }
    }

}
