// Stand-in for WorkManager's WorkDatabase over a SQLiteDatabase.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class WorkDatabase {
    public final SQLiteDatabase db;

    protected WorkDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Only checks the database is open; Room checks for suspending transactions.
     */
    public void assertNotSuspendingTransaction() {
        if (!db.isOpen()) {
            throw new IllegalStateException("database closed");
        }
    }

    // Runs the query with its bind values (null binds SQL NULL).
    public Cursor query(room.RoomQuery query) {
        return db.rawQueryWithFactory((database, driver, table, q) -> {
            for (int i = 0; i < query.args.length; i++) {
                if (query.args[i] == null) {
                    q.bindNull(i + 1);
                } else {
                    // Numbers bind as text.
                    q.bindString(i + 1, query.args[i].toString());
                }
            }
            return new SQLiteCursor(driver, table, q);
        }, query.sql, null, null);
    }
}
