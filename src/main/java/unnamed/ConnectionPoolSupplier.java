/*
 * Deferred supplier that produces a Room connection-pool value from a SQLite driver and a database
 * name, using one of three ConnectionPoolImpl static methods chosen by mode.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolSupplier implements Function0 {
    public final int mode;
    public final SQLiteDriver driver;
    public final String databaseName;

    public ConnectionPoolSupplier(SQLiteDriver driver, String databaseName, int mode) {
        this.mode = mode;
        this.driver = driver;
        this.databaseName = databaseName;
    }

    @Override
    public final Object invoke() {
        // Mode 0 uses a, mode 1 uses b, and every other value uses c; each call receives the same
        // driver and name.
        switch (this.mode) {
            case 0:
                return ConnectionPoolImpl.a(driver, databaseName);
            case 1:
                return ConnectionPoolImpl.b(driver, databaseName);
            default:
                return ConnectionPoolImpl.c(driver, databaseName);
        }
    }
}
