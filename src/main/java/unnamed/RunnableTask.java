/*
 * Runs one of two no-argument methods on the stored task: branch 0 falls through the switch to b,
 * and every other value calls c.
 */
package unnamed;

import ads_mobile_sdk.rj1;

public final class RunnableTask implements Runnable {
    public final int branch;
    public final rj1 task;

    public RunnableTask(rj1 task, int n) {
        this.branch = n;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            default: {
                this.task.c();
                return;
            }
            case 0: 
        }
        this.task.b();
    }
}
