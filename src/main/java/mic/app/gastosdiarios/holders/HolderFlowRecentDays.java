/*
 * Holds the header views, a message view and the chart frame of the recent-days card. Each view is
 * found once by id in the constructor.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_flow_recent_days: a frame that receives the flow chart of the last days.
 */
public class HolderFlowRecentDays extends HolderManager {

    public final CardView cardView;
    public final TextView textTitle;
    public final CompoundButton switchTitle;
    public final TextView textMessage;
    /**
     * The holder only keeps the frame; it creates no chart itself.
     */
    public final FrameLayout frameLayout;

    public HolderFlowRecentDays(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
        textTitle = view.findViewById(R.id.textTitle);
        switchTitle = view.findViewById(R.id.switchTitle);
        textMessage = view.findViewById(R.id.textMessage);
        frameLayout = view.findViewById(R.id.frameLayout);
    }

}
