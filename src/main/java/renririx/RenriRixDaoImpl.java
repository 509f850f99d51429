/*
 * Room-style data access for the RenriRixListPojo table, built on the database handle passed to
 * the constructor. Reads run a pooled RoomSQLiteQuery and close the cursor and release the query
 * in finally. Writes borrow a compiled statement from the insert or delete adapter and run it
 * inside a transaction that commits only if the statement finished without throwing. After each
 * use the statement is marked free again so later calls can reuse it.
 */
package renririx;

import android.database.Cursor;

import com.talderix.gooutdoors.database.AppDatabase;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RenriRixDaoImpl implements RenriRixDao {
    public final RoomDatabase database;
    public final RenriRixInsertAdapter insertAdapter;
    public final RenriRixDeleteAdapter deleteAdapter;

    public RenriRixDaoImpl(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new RenriRixInsertAdapter(appDatabase);
        deleteAdapter = new RenriRixDeleteAdapter(appDatabase);
    }

    @Override
    public int countByName(String name) {
        int result;
        // Returns the int in the first column of the single result row, or 0 when no row comes back.
        // The query selects the number of matching rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM RenriRixListPojo where name=?", 1);
        // An SQL comparison with NULL is never true, so a null name counts 0 rows, not the rows
        // whose name is null.
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        Cursor query = database.query(acquire);
        try {
            if (query.moveToFirst()) {
                result = query.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int deleteByName(String name) {
        database.assertNotSuspendingTransaction();
        // acquire may hand back the adapter's cached statement; the finally block clears inUse
        // only when that cached one was used.
        SupportSQLiteStatement compiledStatement = deleteAdapter.acquire();
        // As in countByName, a null name matches nothing, so no row is deleted and 0 is returned.
        if (name == null) {
            compiledStatement.bindNull(1);
        } else {
            compiledStatement.bindString(1, name);
        }
        database.beginTransaction();
        try {
            // Number of rows removed; several rows with the same name are all deleted.
            int result = compiledStatement.executeUpdateDelete();
            // Reached only if the statement did not throw. database.endTransaction() in finally runs either
            // way.
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            // hands the shared statement back for reuse
            if (compiledStatement == deleteAdapter.statement) {
                deleteAdapter.inUse.set(false);
            }
        }
    }

    @Override
    public void insert(RenriRixItem renriRixItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Acquired inside the transaction so that any bind or insert failure still reaches
            // endTransaction, which then rolls back because setTransactionSuccessful was skipped.
            SupportSQLiteStatement compiledStatement = insertAdapter.acquire();
            try {
                // An id of 0, as a freshly constructed item has, becomes NULL through nullif in
                // the insert SQL.
                compiledStatement.bindLong(1, renriRixItem.id);
                String url = renriRixItem.url;
                if (url == null) {
                    compiledStatement.bindNull(2);
                } else {
                    compiledStatement.bindString(2, url);
                }
                String name = renriRixItem.name;
                if (name == null) {
                    compiledStatement.bindNull(3);
                } else {
                    compiledStatement.bindString(3, name);
                }
                // Under INSERT OR ABORT a constraint conflict throws here, skipping the commit.
                compiledStatement.executeInsert();
            } finally {
                // hands the shared statement back for reuse
                if (compiledStatement == insertAdapter.statement) {
                    insertAdapter.inUse.set(false);
                }
            }
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ArrayList<RenriRixItem> getAll() {
        // Rows come back newest id first; an empty table yields an empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RenriRixListPojo order By id DESC ", 0);
        database.assertNotSuspendingTransaction();
        Cursor query = database.query(acquire);
        try {
            // Columns are looked up by name, and a missing one throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            ArrayList<RenriRixItem> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                RenriRixItem renriRixItem = new RenriRixItem();
                renriRixItem.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    renriRixItem.url = null;
                } else {
                    renriRixItem.url = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    renriRixItem.name = null;
                } else {
                    renriRixItem.name = query.getString(columnIndexOrThrow3);
                }
                arrayList.add(renriRixItem);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
