/*
 * Carries two objects and two numbers so one instance can serve as a date-picked callback, a
 * network response listener or a guarded critical section. Which interface is called decides how
 * the fields are read: execute treats owner as an Uploader and target as a TransportContext, the
 * response listener treats them as a server client and its response callback, and the date
 * callback treats them as a report fragment and its TextView. Only the date callback reads mode;
 * position is forwarded in all three.
 */
package unnamed;

import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;

import org.json.JSONObject;

public final class MultiCallbackAdapter implements DialogCalendar.OnUpdateDateListener, Response.Listener, SynchronizationGuard.CriticalSection {
    public final Object owner;
    public final int mode;
    public final Object target;
    /**
     * Passed unchanged as the int argument of every helper this class calls.
     */
    public final int position;

    public MultiCallbackAdapter(int position, Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.position = position;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.f((Uploader) this.owner, (TransportContext) this.target, this.position);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // The response must be a JSONObject; any other type makes the cast throw before the helper
        // runs.
        ServerDailyExpenses4.onSendDatabaseResponse((ServerDailyExpenses4) this.owner, (ServerDailyExpenses4.OnResponseServer) this.target, this.position, (JSONObject) response);
    }

    @Override // mic.app.gastosdiarios.dialogs.DialogCalendar.OnUpdateDateListener
    public final void onUpdateDate(String date) {
        int mode = this.mode;
        int position = this.position;
        Object target = this.target;
        Object owner = this.owner;
        // Mode 0 updates the category report; every other value goes to the date report.
        switch (mode) {
            case 0:
                FragmentReportByCategory.onDatePicked((FragmentReportByCategory) owner, (TextView) target, position, date);
                return;
            default:
                FragmentReportByDate.onCalendarDateSelected((FragmentReportByDate) owner, (TextView) target, position, date);
                return;
        }
    }
}
