/*
 * Keeps the card and the show switch of the icon card preview on the configuration screen, each
 * found once by id.
 */
package mic.app.gastosdiarios.holders;

import android.view.View;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import mic.app.gastosdiarios.R;

/**
 * Card layout card_config_buttons_03: preview of the card of icons with its show switch.
 */
public class HolderConfigButtons03 extends HolderManager {

    public final CardView cardView;
    public final CompoundButton switchTitle;

    public HolderConfigButtons03(View view) {
        super(view);

        cardView = view.findViewById(R.id.cardView);
        // The only control kept; the icons themselves are not kept.
        switchTitle = view.findViewById(R.id.switchTitle);
    }

}
