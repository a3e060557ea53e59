/*
 * A Runnable that stores an owner, an argument and a flag and forwards them when run. The
 * constructor chosen sets kind. An ActivityDailyExpenses4Login owner gets handleLoginResult with
 * the flag and string, and a Processor owner gets Processor.b with the WorkGenerationalId and
 * flag. The fields are final and set only here, so the owner and arg types always match the casts
 * in run.
 */
package unnamed;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;

/**
 * Runnable that forwards stored arguments to either the login activity or the work Processor.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    public DeferredAction(ActivityDailyExpenses4Login outer, boolean flag, String arg) {
        this.kind = 0;
        this.owner = outer;
        this.flag = flag;
        this.arg = arg;
    }

    public DeferredAction(Processor outer, WorkGenerationalId arg, boolean flag) {
        this.kind = 1;
        this.owner = outer;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ActivityDailyExpenses4Login.handleLoginResult((ActivityDailyExpenses4Login) owner, flag, (String) arg);
                return;
            default:
                Processor.b((Processor) owner, (WorkGenerationalId) arg, flag);
                return;
        }
    }
}
