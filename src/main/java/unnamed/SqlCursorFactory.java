/*
 * CursorFactory for the platform SQLite database that builds each cursor through one of two static
 * FrameworkSQLiteDatabase routines. It passes the held source object plus all four cursor-creation
 * arguments.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class SqlCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * Stored as Object: a SupportSQLiteQuery for kind 0 and a CursorFactoryDelegate for any other
     * kind. The wrong type throws ClassCastException when a cursor is requested.
     */
    public final Object source;
    public final int kind;

    public SqlCursorFactory(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        switch (this.kind) {
            case 0:
                return FrameworkSQLiteDatabase.c((SupportSQLiteQuery) this.source, database, driver, editTable, query);
            default:
                return FrameworkSQLiteDatabase.b((CursorFactoryDelegate) this.source, database, driver, editTable, query);
        }
    }
}
