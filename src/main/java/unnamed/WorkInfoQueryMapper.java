/*
 * Function that runs one of two RawWorkInfoDao_Impl static helpers against a stored SQLite
 * connection, passing the DAO, the connection and the ArrayMap input.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkInfoQueryMapper implements Function1 {
    public final RawWorkInfoDao_Impl impl;
    public final SQLiteConnection connection;
    public final int mode;

    public WorkInfoQueryMapper(RawWorkInfoDao_Impl impl, SQLiteConnection connection, int mode) {
        this.mode = mode;
        this.impl = impl;
        this.connection = connection;
    }

    @Override
    public final Object invoke(Object input) {
        // Mode 0 calls e and every other value calls a; a non-ArrayMap input throws
        // ClassCastException before either one runs.
        switch (mode) {
            case 0:
                return RawWorkInfoDao_Impl.e(
                        impl,
                        connection,
                        (ArrayMap) input
                );
            default:
                return RawWorkInfoDao_Impl.a(
                        impl,
                        connection,
                        (ArrayMap) input
                );
        }
    }
}
