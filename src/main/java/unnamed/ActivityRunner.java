/*
 * Runs one deferred UI action per instance. The constructor stores a target object and an integer
 * selector, and run() casts the target to the type that selector expects and makes a single call
 * on it. The selectors cover closing several activities, either directly or through a static
 * helper of the activity class, routing onward from the splash screen, refreshing the card
 * adapter, rebuilding a menu, showing the income keyboard and updating the currency-format
 * adapter. Callers must pair each id with an object of the matching type, because the cast happens
 * only when run() executes.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import mic.app.gastosdiarios.activities.ActivityAd;
import mic.app.gastosdiarios.activities.ActivityAddRecords;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.activities.ActivityContact;
import mic.app.gastosdiarios.activities.ActivityCurrencyFormat;
import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;
import mic.app.gastosdiarios.activities.ActivityDatabase;
import mic.app.gastosdiarios.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios.activities.ActivityGraph;
import mic.app.gastosdiarios.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentCurrencyFormat;

public final class ActivityRunner implements Runnable {

    /**
     * Selector fixed at construction, so one instance always performs the same action however many
     * times it is posted.
     */
    public final int id;
    /**
     * Held as Object and cast inside run(), so a mismatch with id is not caught at construction;
     * it throws ClassCastException only when the task runs.
     */
    public final Object mObject;

    public ActivityRunner(Object obj, int i) {
        this.id = i;
        this.mObject = obj;
    }

    @Override
    public final void run() {
        int i = this.id;
        final Object object = this.mObject;
        // Ids 3, 14 to 19, 21 to 27, and 29 upward have no case of their own and all fall to the
        // default branch.
        switch (i) {
            case 0:
                ((ActivityAd) object).closeActivity();
                break;
            case 1:
                ((ActivityAddRecords) object).closeActivity();
                break;
            case 2:
                ((ActivityCardViews) object).closeActivity();
                break;
            case 4:
                ((ActivityContact) object).closeActivity();
                break;
            case 5:
                ((ActivityCurrencyFormat) object).closeActivity();
                break;
            case 6:
                ((ActivityDailyExpenses4) object).closeActivity();
                break;
            case 7:
                ((ActivityDatabase) object).closeActivity();
                break;
            case 8:
                ((ActivityDropboxSettings) object).closeActivity();
                break;
            case 9:
                // Ids 9 to 11 call static methods of the activity class that receive the instance
                // as an argument, rather than an instance method.
                ActivityGraph.runCloseActivity((ActivityGraph) object);
                break;
            case 10:
                ActivityLicenseRegister.invokeCloseActivity((ActivityLicenseRegister) object);
                break;
            case 11:
                ActivityShowPhotos.invokeCloseActivity((ActivityShowPhotos) object);
                break;
            case 12:
                ActivitySplash.routeFromSplash((ActivitySplash) object);
                break;
            // The only target among ids 0 to 13 that is not an activity; it tells the adapter's
            // observers that its data changed.
            case 13:
                ((AdapterCardViews) object).notifyDataSetChanged();
                break;
            // Cast to ComponentActivity rather than a concrete screen, so any activity in that
            // hierarchy is accepted here.
            case 20:
                ((ComponentActivity) object).invalidateMenu();
                break;
            case 28:
                ((FragmentAddIncome) object).showKeyboard();
                break;
            // Example: new ActivityRunner(fragment, 30).run() reaches this branch and calls
            // updateAdapter on a FragmentCurrencyFormat.
            default:
                ((FragmentCurrencyFormat) object).updateAdapter();
                break;
        }
    }
}
