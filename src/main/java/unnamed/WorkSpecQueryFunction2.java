/*
 * Function1 that takes a SQLiteConnection and runs one of three static WorkSpecDao_Impl methods on
 * it with the stored id and long value, chosen by mode.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQueryFunction2 implements Function1 {
    public final int mode;
    public final String id;
    public final long value;

    /**
     * The parameter order is mode, long, then id, while every call passes the id first, then the
     * value, then the connection.
     */
    public WorkSpecQueryFunction2(int i, long value, String str) {
        this.mode = i;
        this.value = value;
        this.id = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        String str = this.id;
        long value = this.value;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return WorkSpecDao_Impl.s(str, value, sQLiteConnection);
            case 1:
                return WorkSpecDao_Impl.y(str, value, sQLiteConnection);
            default:
                return WorkSpecDao_Impl.w(str, value, sQLiteConnection);
        }
    }
}
