/*
 * Runnable that, depending on kind, either runs a ResetDatabase reset or shows its result toast.
 * The work and its follow-up can therefore run as separate tasks on one shared instance.
 */
package unnamed;

import mic.app.gastosdiarios.files.ResetDatabase;

public final class ResetDatabaseTask implements Runnable {
    public final ResetDatabase database;
    public final int kind;

    public ResetDatabaseTask(ResetDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                ResetDatabase.resetInBackground(this.database);
                return;
            default:
                ResetDatabase.showResultToast(this.database);
        }
    }
}
