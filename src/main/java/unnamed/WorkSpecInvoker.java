/*
 * Turns a DAO operation on one WorkSpec into a function of a database connection, so the
 * connection can be supplied later by whoever runs it. The mode fixed at construction selects
 * between two WorkSpecDao_Impl helpers, and the helper's value is returned as is.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecInvoker implements Function1 {
    public final WorkSpecDao_Impl dao;
    public final WorkSpec spec;
    public final int mode;

    public WorkSpecInvoker(WorkSpecDao_Impl dao, WorkSpec spec, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.spec = spec;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        int mode = this.mode;
        WorkSpec workSpec = this.spec;
        WorkSpecDao_Impl workSpecDao = this.dao;
        // The cast runs before the switch, so an argument that is not an SQLiteConnection fails in
        // both modes.
        SQLiteConnection _connection = (SQLiteConnection) argument;
        switch (mode) {
            case 0:
                return WorkSpecDao_Impl.b(workSpecDao, workSpec, _connection);
            default:
                return WorkSpecDao_Impl.t(workSpecDao, workSpec, _connection);
        }
    }
}
