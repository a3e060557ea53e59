/*
 * Function1 bound to one RoomDatabase that forwards its single argument to one of three static
 * RoomDatabase methods, picked by id, and returns the result.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class RoomDatabaseDispatch implements Function1 {
    public final int id;
    public final RoomDatabase database;

    public RoomDatabaseDispatch(RoomDatabase database, int id) {
        this.id = id;
        this.database = database;
    }

    @Override
    public final Object invoke(Object value) {
        // Id 1 expects a DatabaseConfiguration; id 0 and all other ids expect a
        // SupportSQLiteDatabase.
        switch(id) {
            case 0:
                return RoomDatabase.b(database, (SupportSQLiteDatabase) value);
            case 1:
                return RoomDatabase.c(database, (DatabaseConfiguration) value);
            default:
                return RoomDatabase.a(database, (SupportSQLiteDatabase) value);
        }
    }
}
