/*
 * Function1 that runs a raw work-info query on a given SQLiteConnection through one of three
 * static DAO routines chosen by kind, returning that routine's result.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import kotlin.jvm.functions.Function1;

public final class RawQueryFunction implements Function1 {
    public final int kind;
    /**
     * The sql, query and DAO are fixed at construction; only the connection is supplied per call.
     */
    public final String sql;
    public final RoomRawQuery query;
    public final RawWorkInfoDao_Impl dao;

    public RawQueryFunction(String sql, RoomRawQuery roomRawQuery, RawWorkInfoDao_Impl rawWorkInfoDao_Impl, int kind) {
        this.kind = kind;
        this.sql = sql;
        this.query = roomRawQuery;
        this.dao = rawWorkInfoDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 calls d, 1 calls b, and any other value calls c. The argument must be a
        // SQLiteConnection or the cast throws.
        switch (this.kind) {
            case 0:
                return RawWorkInfoDao_Impl.d(this.sql, this.query, this.dao, (SQLiteConnection) obj);
            case 1:
                return RawWorkInfoDao_Impl.b(this.sql, this.query, this.dao, (SQLiteConnection) obj);
            default:
                return RawWorkInfoDao_Impl.c(this.sql, this.query, this.dao, (SQLiteConnection) obj);
        }
    }
}
