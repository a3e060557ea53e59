package unnamed;

import android.database.Cursor;

import androidx.profileinstaller.DeviceProfileWriter;

import mic.app.gastosdiarios.activities.ActivityUpdateTables;

/**
 * Runnable with two layouts. Each constructor fixes type itself, so the fields always match the
 * branch run takes. index and argument mean different things in each layout.
 */
public final class WeekNumberUpdateTask implements Runnable {
    public final int type;
    public final Object target;
    public final int index;
    public final Object argument;

    public WeekNumberUpdateTask(DeviceProfileWriter deviceProfileWriter, int i, Object obj) {
        this.type = 1;
        this.target = deviceProfileWriter;
        this.index = i;
        this.argument = obj;
    }

    public WeekNumberUpdateTask(ActivityUpdateTables activityUpdateTables, Cursor cursor, int i) {
        // Type 0 stores the cursor as argument. Note that the parameter order is cursor then
        // index, unlike the other constructor.
        this.type = 0;
        this.target = activityUpdateTables;
        this.argument = cursor;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityUpdateTables.processConversionRow((ActivityUpdateTables) this.target, (Cursor) this.argument, this.index);
                break;
            default:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.index, this.argument);
                break;
        }
    }
}
