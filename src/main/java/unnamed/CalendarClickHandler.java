/*
 * Lets one listener class serve five DialogCalendar buttons. Each instance stores the dialog and
 * an index, and a click passes the dialog and the clicked view to the matching static
 * DialogCalendar handler.
 */
package unnamed;

import android.view.View;

import mic.app.gastosdiarios.dialogs.DialogCalendar;

public final class CalendarClickHandler implements View.OnClickListener {
    public final int index;
    public final DialogCalendar calendar;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        DialogCalendar dialogCalendar = this.calendar;
        // Indexes 0 to 3 map to the first four handlers. Any other value, including 4, a negative
        // number or a larger one, reaches the fifth.
        switch(i) {
            case 0:
                DialogCalendar.onFirstButtonClick(dialogCalendar, view);
                break;
            case 1:
                DialogCalendar.onSecondButtonClick(dialogCalendar, view);
                break;
            case 2:
                DialogCalendar.onThirdButtonClick(dialogCalendar, view);
                break;
            case 3:
                DialogCalendar.onFourthButtonClick(dialogCalendar, view);
                break;
            default:
                DialogCalendar.onFifthButtonClick(dialogCalendar, view);
                break;
        }
    }

    public CalendarClickHandler(DialogCalendar DialogCalendar, int i) {
        this.index = i;
        this.calendar = DialogCalendar;
    }
}
