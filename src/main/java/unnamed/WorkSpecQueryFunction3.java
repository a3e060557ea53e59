/*
 * Kotlin one-argument function that binds a WorkSpec DAO and an SQLite connection. It passes the
 * ArrayMap it receives, together with both, to the DAO's static q (kind 0) or n (any other kind)
 * and returns that result.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQueryFunction3 implements Function1 {
    public final int kind;
    public final WorkSpecDao_Impl dao;
    /**
     * Captured at construction, so invoke must run while this connection is still usable.
     */
    public final SQLiteConnection connection;

    public WorkSpecQueryFunction3(WorkSpecDao_Impl workSpecDaoImpl, SQLiteConnection connection, int kind) {
        this.kind = kind;
        this.dao = workSpecDaoImpl;
        this.connection = connection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return WorkSpecDao_Impl.q(this.dao, this.connection, (ArrayMap) input);
            default:
                return WorkSpecDao_Impl.n(this.dao, this.connection, (ArrayMap) input);
        }
    }
}
