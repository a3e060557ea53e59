/*
 * Holds the views of the last-records card. Alongside the header and list or empty groups, it
 * builds five parallel lists of row views from the ten row ids in HolderManager.ROWS, so binding
 * code can fill row i from record i by index.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_list: ten record rows (icon, category, detail, amount), in list order, or an
 * empty message.
 */
public class HolderLastTenRecords extends HolderManager {

    public final CardView cardView;
    public final TextView textTitle;
    public final CompoundButton switchTitle;
    public final TextView textMessage;
    public final View layoutList;
    public final View layoutEmpty;

    /**
     * After construction each of the five lists holds ten entries, and index i belongs to row i+1,
     * so layoutItem1 is index 0.
     */
    public final ArrayList<RelativeLayout> listLayouts = new ArrayList<>();
    public final ArrayList<ImageView> listIcons = new ArrayList<>();
    public final ArrayList<TextView> listCategories = new ArrayList<>();
    public final ArrayList<TextView> listDetails = new ArrayList<>();
    public final ArrayList<TextView> listAmounts = new ArrayList<>();

    public HolderLastTenRecords(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
        textTitle = view.findViewById(R.id.textTitle);
        switchTitle = view.findViewById(R.id.switchTitle);
        textMessage = view.findViewById(R.id.textMessage);
        layoutList = view.findViewById(R.id.layoutList);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);

        // Every row has the same child ids, so each is looked up inside its own row
        for (int id : ROWS) {
            // Every id in ROWS must exist in the layout, because each row is searched straight
            // away.
            RelativeLayout row = view.findViewById(id);
            listLayouts.add(row);
            // The five adds run in the same order for each row, which keeps the lists aligned;
            // adding to one list without the others would shift every later index.
            listIcons.add(row.findViewById(R.id.imageCategory));
            listCategories.add(row.findViewById(R.id.textCategory));
            listDetails.add(row.findViewById(R.id.textDetail));
            listAmounts.add(row.findViewById(R.id.textAmount));
        }
    }

}
