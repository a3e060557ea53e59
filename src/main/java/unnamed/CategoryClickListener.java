/*
 * Click listener that sends each click, together with the stored activity and TextView, to one of
 * two static handlers on ActivityEditCategories. The type code chosen at construction picks the
 * handler: 0 goes to the primary handler, and any other value goes to the secondary one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios.activities.ActivityEditCategories;

public final class CategoryClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityEditCategories activity;
    public final TextView textView;

    public CategoryClickListener(ActivityEditCategories activityEditCategories, TextView textView, int i) {
        this.type = i;
        this.activity = activityEditCategories;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActivityEditCategories.onAccountsBackupPrimaryClick(this.activity, this.textView, view);
                break;
            default:
                ActivityEditCategories.onAccountsBackupSecondaryClick(this.activity, this.textView, view);
                break;
        }
    }
}
