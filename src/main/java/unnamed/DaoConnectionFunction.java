/*
 * Puts one of seventeen single-argument functions from serialization and Room/WorkManager database
 * code behind a single Function1, chosen by kind. invoke casts its argument to the type the chosen
 * function takes, which is a KClass, a SQLite connection or statement, or a constraint controller.
 * It returns that function's result unchanged.
 */
package unnamed;

import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;

public final class DaoConnectionFunction implements Function1 {
    // Selects which target this instance calls.
    public final int kind;

    public DaoConnectionFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 take a KClass, 3 and 4 take a statement, 5 takes a constraint controller,
        // and 2 and 6 upward take a connection; an argument of any other type throws
        // ClassCastException before the target runs.
        switch (this.kind) {
            case 0:
                return SerializersCacheKt.a((KClass) obj);
            case 1:
                return SerializersCacheKt.b((KClass) obj);
            case 2:
                return SystemIdInfoDao_Impl.c((SQLiteConnection) obj);
            case 3:
                return TransactorKt.a((SQLiteStatement) obj);
            case 4:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            case 5:
                return WorkConstraintsTracker.a((ConstraintController) obj);
            case 6:
                return WorkProgressDao_Impl.c((SQLiteConnection) obj);
            case 7:
                return WorkSpecDao_Impl.x((SQLiteConnection) obj);
            case 8:
                return WorkSpecDao_Impl.c((SQLiteConnection) obj);
            case 9:
                return WorkSpecDao_Impl.H((SQLiteConnection) obj);
            case 10:
                return WorkSpecDao_Impl.E((SQLiteConnection) obj);
            case 11:
                return WorkSpecDao_Impl.a((SQLiteConnection) obj);
            case 12:
                return WorkSpecDao_Impl.z((SQLiteConnection) obj);
            case 13:
                return WorkSpecDao_Impl.l((SQLiteConnection) obj);
            case 14:
                return WorkSpecDao_Impl.B((SQLiteConnection) obj);
            case 15:
                return WorkSpecDao_Impl.i((SQLiteConnection) obj);
            // Every kind from 16 up, and any negative kind, lands here.
            default:
                return WorkSpecDao_Impl.v((SQLiteConnection) obj);
        }
    }
}
