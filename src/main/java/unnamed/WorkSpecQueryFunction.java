/*
 * Runs one of three WorkSpecDao_Impl queries against a SQLiteConnection supplied at call time, as
 * a Kotlin Function1. The name, list and DAO are captured at construction. Invoke casts its
 * argument to SQLiteConnection and passes all four values to a static DAO method chosen by index.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQueryFunction implements Function1 {
    public final int index;
    public final String name;
    public final List list;
    public final WorkSpecDao_Impl dao;

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        WorkSpecDao_Impl dao = this.dao;
        List list = this.list;
        String str = this.name;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        // Indexes 0 and 1 pick the first two methods, and any other index picks the third.
        switch (i) {
            case 0:
                return WorkSpecDao_Impl.K(str, list, dao, sQLiteConnection);

            case 1:
                return WorkSpecDao_Impl.L(str, list, dao, sQLiteConnection);

            default:
                return WorkSpecDao_Impl.M(str, list, dao, sQLiteConnection);
        }
    }

    public WorkSpecQueryFunction(String str, List list, WorkSpecDao_Impl dao, int i) {
        this.index = i;
        this.name = str;
        this.list = list;
        this.dao = dao;
    }
}
