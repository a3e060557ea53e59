/*
 * A Kotlin Function1 that runs one database step using a stored argument and count. Kinds 0 and 1
 * call SystemIdInfoDao_Impl and kinds 2 and 3 call WorkSpecDao_Impl, each casting arg to String
 * and the input to SQLiteConnection. Any other kind passes arg as an ArrayList and the input as a
 * List to AmbiguousColumnResolver.
 */
package unnamed;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a Room DAO query or column-resolver step with a stored argument and count; kind selects the target.
 */
public final class DaoQueryFunction implements Function1 {
    public final int kind;
    public final int count;
    public final Serializable arg;

    /**
     * This two-argument form always sets kind 2, so invoke goes to WorkSpecDao_Impl.f with the
     * given string.
     */
    public DaoQueryFunction(int count, String sqlBody) {
        this.kind = 2;
        this.count = count;
        this.arg = sqlBody;
    }

    /**
     * arg's runtime type must match kind, a String for 0 to 3 and an ArrayList otherwise, or
     * invoke throws ClassCastException.
     */
    public DaoQueryFunction(Serializable arg, int count, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return SystemIdInfoDao_Impl.a((String) arg, count, (SQLiteConnection) obj);
            case 1:
                return SystemIdInfoDao_Impl.d((String) arg, count, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.f((String) arg, count, (SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.A((String) arg, count, (SQLiteConnection) obj);
            default:
                return AmbiguousColumnResolver.a((ArrayList) arg, count, (List) obj);
        }
    }
}
