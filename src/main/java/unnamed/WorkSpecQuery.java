/*
 * A Kotlin Function1 that runs one of seven WorkSpecDao_Impl static queries with the stored key
 * and DAO, passing the input cast to SQLiteConnection. Kinds 0 to 5 pick N, G, Q, P, J and m in
 * that order, and any other value picks S. The result is whatever the chosen query returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Runs a WorkSpecDao_Impl query on a connection; kind selects the query.
 */
public final class WorkSpecQuery implements Function1 {
    public final int kind;
    /**
     * Passed first to every query, ahead of the DAO.
     */
    public final String key;
    public final WorkSpecDao_Impl dao;

    public WorkSpecQuery(String key, WorkSpecDao_Impl dao, int kind) {
        this.kind = kind;
        this.key = key;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return WorkSpecDao_Impl.N(key, dao, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.G(key, dao, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.Q(key, dao, (SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.P(key, dao, (SQLiteConnection) obj);
            case 4:
                return WorkSpecDao_Impl.J(key, dao, (SQLiteConnection) obj);
            case 5:
                return WorkSpecDao_Impl.m(key, dao, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.S(key, dao, (SQLiteConnection) obj);
        }
    }
}
