/*
 * Supplies the shared delete statement's SQL, whose single placeholder is a name matched exactly.
 */
package renririx;

import com.talderix.gooutdoors.database.AppDatabase;

import app.callbacks.SharedStatement;

public final class RenriRixDeleteAdapter extends SharedStatement {
    public RenriRixDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  from RenriRixListPojo WHERE name =?";
    }
}
