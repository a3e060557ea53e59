/*
 * Binds an int to one of five database callbacks so it can be handed on as a Kotlin Function1 that
 * takes only the connection. Actions 0 to 2 take a SupportSQLiteDatabase and call
 * AutoClosingSupportSQLiteDatabase h, j or k. Action 3 and all other values take an
 * SQLiteConnection and call WorkSpecDao_Impl g or C.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class RoomConnectionFunction implements Function1 {
    public final int action;
    /**
     * Captured at construction and passed first to every callback, ahead of the connection.
     */
    public final int value;

    public RoomConnectionFunction(int value, int action) {
        this.action = action;
        this.value = value;
    }

    @Override
    public final Object invoke(Object connection) {
        int action = this.action;
        int value = this.value;
        switch (action) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(value, (SupportSQLiteDatabase) connection);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j(value, (SupportSQLiteDatabase) connection);
            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(value, (SupportSQLiteDatabase) connection);
            case 3:
                return WorkSpecDao_Impl.g(value, (SQLiteConnection) connection);
            default:
                return WorkSpecDao_Impl.C(value, (SQLiteConnection) connection);
        }
    }
}
