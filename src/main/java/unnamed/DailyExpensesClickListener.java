/*
 * Shared click listener for ActivityDailyExpenses4, where the integer code fixed at construction
 * selects which of five static handlers receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4;

public final class DailyExpensesClickListener implements View.OnClickListener {

  public final int switchingField;
  public final ActivityDailyExpenses4 activity;

  public DailyExpensesClickListener(ActivityDailyExpenses4 activityDailyExpenses4, int i) {
    this.switchingField = i;
    this.activity = activityDailyExpenses4;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Codes 0 to 3 map to the back, Google Play, open and sign-out handlers, while 4 and any
    // unlisted code reach handleSendClick, so an unlisted code acts as a send click.
    switch (this.switchingField) {
      case 0:
        ActivityDailyExpenses4.handleBackClick(this.activity, view);
        return;
      case 1:
        ActivityDailyExpenses4.handleGooglePlayClick(this.activity, view);
        return;
      case 2:
        ActivityDailyExpenses4.handleOpenDailyExpenses4Click(this.activity, view);
        return;
      case 3:
        ActivityDailyExpenses4.handleSignOutClick(this.activity, view);
        return;
      default:
        ActivityDailyExpenses4.handleSendClick(this.activity, view);
        return;
    }
  }
}
