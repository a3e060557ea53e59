/*
 * One click listener class shared by many controls of FragmentReportByCategory. The integer code
 * given at construction selects which of sixteen static handlers receives the fragment and the
 * clicked view. Because the code is final, each instance stays bound to one handler for its whole
 * life.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.fragments.FragmentReportByCategory;

public final class ReportCategoryClickListener implements View.OnClickListener {

  /**
   * Must agree with the case list in onClick, where codes 0 to 14 are explicit.
   */
  public final int switchingField;
  public final FragmentReportByCategory fragment;

  public ReportCategoryClickListener(FragmentReportByCategory reportByCategory, int i) {
    this.switchingField = i;
    this.fragment = reportByCategory;
  }

  @Override
  public final void onClick(View view) {
    // Any code outside 0 to 14, including 15, reaches onMonthSpinnerClick, so a new handler needs
    // its own case before default. For example, code 7 calls onShareReportClick and code 20 calls
    // onMonthSpinnerClick.
    switch (this.switchingField) {
      case 0:
        FragmentReportByCategory.onYearRightTap(this.fragment, view);
        return;
      case 1:
        FragmentReportByCategory.onAllYearsSpinnerClick(this.fragment, view);
        return;
      case 2:
        FragmentReportByCategory.onAccountButtonClick(this.fragment, view);
        return;
      case 3:
        FragmentReportByCategory.onEmptyViewClick(this.fragment, view);
        return;
      case 4:
        FragmentReportByCategory.onTypeButtonClick(this.fragment, view);
        return;
      case 5:
        FragmentReportByCategory.onPeriodButtonClick(this.fragment, view);
        return;
      case 6:
        FragmentReportByCategory.onGraphButtonClick(this.fragment, view);
        return;
      case 7:
        FragmentReportByCategory.onShareReportClick(this.fragment, view);
        return;
      case 8:
        FragmentReportByCategory.onOrderButtonClick(this.fragment, view);
        return;
      case 9:
        FragmentReportByCategory.onDateSpinnerClick(this.fragment, view);
        return;
      case 10:
        FragmentReportByCategory.onSelectPeriodClick(this.fragment, view);
        return;
      case 11:
        FragmentReportByCategory.onWeekSpinnerClick(this.fragment, view);
        return;
      case 12:
        FragmentReportByCategory.onYearRangeClick(this.fragment, view);
        return;
      case 13:
        FragmentReportByCategory.onBiweekSpinnerClick(this.fragment, view);
        return;
      case 14:
        FragmentReportByCategory.onYearPeriodClick(this.fragment, view);
        return;
      default:
        FragmentReportByCategory.onMonthSpinnerClick(this.fragment, view);
        return;
    }
  }
}
