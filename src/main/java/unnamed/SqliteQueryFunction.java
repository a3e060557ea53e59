/*
 * Kotlin Function4 whose four arguments mirror those of a SQLiteDatabase.CursorFactory. It casts
 * the database, cursor driver, edit table name and compiled query, then hands them with the stored
 * SupportSQLiteQuery to FrameworkSQLiteDatabase.e and returns its result.
 */
package unnamed;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function4;

public final class SqliteQueryFunction implements Function4 {
    /**
     * Query captured at construction and reused on every invoke.
     */
    public final SupportSQLiteQuery query;

    public SqliteQueryFunction(SupportSQLiteQuery supportSQLiteQuery) {
        this.query = supportSQLiteQuery;
    }
    @Override
    public final Object invoke(Object db, Object cursorDriver, Object table, Object program) {
        SQLiteDatabase database = (SQLiteDatabase) db;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) cursorDriver;
        String editTable = (String) table;
        SQLiteQuery sQLiteQuery = (SQLiteQuery) program;
        return FrameworkSQLiteDatabase.e(this.query, database, driver, editTable, sQLiteQuery);
    }
}
