/*
 * Click listener that routes a tap to a static handler on the held activity, chosen by id.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.activities.ActivityWelcome;

public final class ClickDispatch implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickDispatch(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only ids 3 and 5 have a case and there is no default, so any other id makes a click do
        // nothing.
        switch(id) {
            case 3:
                ActivityShowPhotos.closeActivityFromClick((ActivityShowPhotos) target, view);
                return;
            case 5:
                ActivityWelcome.onContinueClick((ActivityWelcome) target, view);
                return;
        }
    }
}
