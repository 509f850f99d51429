package renririx;

import android.database.Cursor;

import com.talderix.gooutdoors.database.AppDatabase;

import java.util.ArrayList;

import app.callbacks.v_2;
import app.callbacks.x_2;

/**
 * Writes open a transaction and end it in finally. Reads release their cursor and statement in
 * finally.
 */
public final class RenriRixDaoImpl implements RenriRixDao {
    public final v_2 database;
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
        // Returns the int in the first column of the first matching row, or 0 when no row matches.
        // The query selects every column.
        x_2 acquire = x_2.b(1, "SELECT * FROM RenriRixListPojo where name=?");
        // A null name binds SQL NULL, which name=? never matches, so the result is then 0.
        if (name == null) {
            acquire.h0(1);
        } else {
            acquire.q(1, name);
        }
        database.b();
        Cursor query = database.j(acquire);
        try {
            if (query.moveToFirst()) {
                result = query.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            // Runs even when reading the cursor throws.
            query.close();
            acquire.c();
        }
    }

    @Override
    public int deleteByName(String name) {
        database.b();
        q1.e compiledStatement = deleteAdapter.a();
        // A null name binds SQL NULL here too, so no row is deleted.
        if (name == null) {
            compiledStatement.h0(1);
        } else {
            compiledStatement.q(1, name);
        }
        database.a();
        database.a();
        q1.a_2 writableDatabase = database.c.R();
        database.d.c(writableDatabase);
        if (writableDatabase.q0()) {
            writableDatabase.O();
        } else {
            writableDatabase.h();
        }
        try {
            int result = compiledStatement.s();
            // Reached only if the statement did not throw. database.h() in finally runs either
            // way.
            database.c.R().L();
            return result;
        } finally {
            database.h();
            // hands the shared statement back for reuse
            if (compiledStatement == deleteAdapter.c) {
                deleteAdapter.a.set(false);
            }
        }
    }

    @Override
    public void insert(RenriRixItem renriRixItem) {
        database.b();
        database.a();
        database.a();
        q1.a_2 writableDatabase = database.c.R();
        database.d.c(writableDatabase);
        if (writableDatabase.q0()) {
            writableDatabase.O();
        } else {
            writableDatabase.h();
        }
        try {
            q1.e compiledStatement = insertAdapter.a();
            try {
                // An id of 0 is turned into NULL by the statement's nullif.
                compiledStatement.K(1, renriRixItem.id);
                String str = renriRixItem.url;
                if (str == null) {
                    compiledStatement.h0(2);
                } else {
                    compiledStatement.q(2, str);
                }
                String str2 = renriRixItem.name;
                if (str2 == null) {
                    compiledStatement.h0(3);
                } else {
                    compiledStatement.q(3, str2);
                }
                compiledStatement.D0();
            } finally {
                // hands the shared statement back for reuse
                if (compiledStatement == insertAdapter.c) {
                    insertAdapter.a.set(false);
                }
            }
            // Skipped when binding or executing throws.
            database.c.R().L();
        } finally {
            database.h();
        }
    }

    @Override
    public ArrayList<RenriRixItem> getAll() {
        // Rows come highest id first. The list below is sized to the row count up front.
        x_2 acquire = x_2.b(0, "SELECT * FROM RenriRixListPojo order By id DESC ");
        database.b();
        Cursor query = database.j(acquire);
        try {
            int columnIndexOrThrow = n1.b_2.a(query, "id");
            int columnIndexOrThrow2 = n1.b_2.a(query, "url");
            int columnIndexOrThrow3 = n1.b_2.a(query, "name");
            ArrayList<RenriRixItem> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                RenriRixItem renriRixItem = new RenriRixItem();
                renriRixItem.id = query.getInt(columnIndexOrThrow);
                // NULL columns stay null on the item.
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
            acquire.c();
        }
    }
}
