/*
 * Function0 that, on invoke, gets one of eight values from the given WorkDatabase_Impl through its
 * static helpers i, k, g, l, h, m, j or n, picked by action 0 to 6 or, for n, any other value.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class WorkDatabaseAccessor implements Function0 {
    public final int action;
    /**
     * Passed to whichever helper runs; invoke keeps no result, so each call repeats the helper
     * call.
     */
    public final WorkDatabase_Impl database;

    public WorkDatabaseAccessor(WorkDatabase_Impl workDatabase_Impl, int i6) {
        this.action = i6;
        this.database = workDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return WorkDatabase_Impl.i(this.database);
            case 1:
                return WorkDatabase_Impl.k(this.database);
            case 2:
                return WorkDatabase_Impl.g(this.database);
            case 3:
                return WorkDatabase_Impl.l(this.database);
            case 4:
                return WorkDatabase_Impl.h(this.database);
            case 5:
                return WorkDatabase_Impl.m(this.database);
            case 6:
                return WorkDatabase_Impl.j(this.database);
            default:
                return WorkDatabase_Impl.n(this.database);
        }
    }
}
