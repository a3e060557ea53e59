/*
 * Binds one string argument to a selector and exposes the pair as a Kotlin one-argument function,
 * so invoke can run a Room or WorkManager data-access helper against whatever database object the
 * caller supplies. Thirty branches cover an auto-closing database wrapper, several DAO
 * implementation classes and StatusRunnable. The cast on the incoming object differs by branch, so
 * the caller must pass a SupportSQLiteDatabase for type 0, a WorkDatabase for types 7 and 8, and a
 * SQLiteConnection otherwise. The string is passed unchanged as the first argument in every
 * branch.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkNameDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.model.WorkTagDao_Impl;
import androidx.work.impl.utils.StatusRunnable;

import kotlin.jvm.functions.Function1;

public final class DaoCallFunction implements Function1 {
    /**
     * Selector fixed at construction; valid values run from 0 to 28, and anything else reaches the
     * default branch.
     */
    public final int type;

    public final String argument;

    public DaoCallFunction(String str, int i) {
        this.type = i;
        this.argument = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        String str = this.argument;
        // Example: with type 12 the call becomes WorkProgressDao_Impl.b(argument, connection). Any
        // value above 28 or below 0 ends in the default WorkTagDao_Impl branch, so an out-of-range
        // selector runs that helper instead of failing.
        switch (i) {
            case 0:
                // Only this branch takes a SupportSQLiteDatabase; passing a SQLiteConnection here
                // raises ClassCastException, and the reverse holds for the connection-based
                // branches.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(str, (SupportSQLiteDatabase) obj);
            case 1:
                return DependencyDao_Impl.c(str, (SQLiteConnection) obj);
            case 2:
                return DependencyDao_Impl.a(str, (SQLiteConnection) obj);
            case 3:
                return DependencyDao_Impl.d(str, (SQLiteConnection) obj);
            case 4:
                return DependencyDao_Impl.e(str, (SQLiteConnection) obj);
            case 5:
                return PreferenceDao_Impl.b(str, (SQLiteConnection) obj);
            case 6:
                return PreferenceDao_Impl.a(str, (SQLiteConnection) obj);
            case 7:
                // Types 7 and 8 expect the whole WorkDatabase rather than a single connection.
                return StatusRunnable.a(str, (WorkDatabase) obj);
            case 8:
                return StatusRunnable.b(str, (WorkDatabase) obj);
            case 9:
                return SystemIdInfoDao_Impl.b(str, (SQLiteConnection) obj);
            case 10:
                return WorkNameDao_Impl.b(str, (SQLiteConnection) obj);
            case 11:
                return WorkNameDao_Impl.a(str, (SQLiteConnection) obj);
            case 12:
                return WorkProgressDao_Impl.b(str, (SQLiteConnection) obj);
            case 13:
                return WorkProgressDao_Impl.a(str, (SQLiteConnection) obj);
            case 14:
                return WorkSpecDao_Impl.O(str, (SQLiteConnection) obj);
            case 15:
                return WorkSpecDao_Impl.F(str, (SQLiteConnection) obj);
            case 16:
                return WorkSpecDao_Impl.e(str, (SQLiteConnection) obj);
            case 17:
                return WorkSpecDao_Impl.p(str, (SQLiteConnection) obj);
            case 18:
                return WorkSpecDao_Impl.j(str, (SQLiteConnection) obj);
            case 19:
                return WorkSpecDao_Impl.U(str, (SQLiteConnection) obj);
            case 20:
                return WorkSpecDao_Impl.T(str, (SQLiteConnection) obj);
            case 21:
                return WorkSpecDao_Impl.r(str, (SQLiteConnection) obj);
            case 22:
                return WorkSpecDao_Impl.o(str, (SQLiteConnection) obj);
            case 23:
                return WorkSpecDao_Impl.D(str, (SQLiteConnection) obj);
            case 24:
                return WorkSpecDao_Impl.h(str, (SQLiteConnection) obj);
            case 25:
                return WorkSpecDao_Impl.u(str, (SQLiteConnection) obj);
            case 26:
                return WorkSpecDao_Impl.k(str, (SQLiteConnection) obj);
            case 27:
                return WorkTagDao_Impl.c(str, (SQLiteConnection) obj);
            case 28:
                return WorkTagDao_Impl.b(str, (SQLiteConnection) obj);
            default:
                return WorkTagDao_Impl.d(str, (SQLiteConnection) obj);
        }
    }
}
