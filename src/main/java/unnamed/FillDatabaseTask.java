/*
 * Runnable that either runs the fill step of a FillDatabase instance or its finish callback,
 * depending on kind. The two steps can therefore be posted as separate tasks that share one
 * instance.
 */
package unnamed;

import mic.app.gastosdiarios.files.FillDatabase;

public final class FillDatabaseTask implements Runnable {
    public final FillDatabase database;
    public final int kind;

    public FillDatabaseTask(FillDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final void run() {
        // Kind 1 runs the fill; any other value runs the finish callback.
        switch (this.kind){
            case 1:
                FillDatabase.runFillInBackground(this.database);
                return;
            default:
                FillDatabase.runFinishCallback(this.database);
        }
    }
}
