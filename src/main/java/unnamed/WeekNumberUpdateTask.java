package unnamed;

import android.database.Cursor;

import mic.app.gastosdiarios.activities.ActivityUpdateTables;

/**
 * Runnable that hands a cursor and its row count to the week number update.
 */
public final class WeekNumberUpdateTask implements Runnable {
    public final int type;
    public final Object target;
    public final int index;
    public final Object argument;

    public WeekNumberUpdateTask(ActivityUpdateTables activityUpdateTables, Cursor cursor, int i) {
        // Type 0 stores the cursor as argument.
        this.type = 0;
        this.target = activityUpdateTables;
        this.argument = cursor;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityUpdateTables.runWeekNumberUpdate((ActivityUpdateTables) this.target, (Cursor) this.argument, this.index);
                break;
        }
    }
}
