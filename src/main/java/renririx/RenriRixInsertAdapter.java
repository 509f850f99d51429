/*
 * Supplies the shared insert SQL binding id, url and name in that order; an id of 0 becomes NULL,
 * and conflicts abort.
 */
package renririx;

import com.talderix.gooutdoors.database.AppDatabase;

import app.callbacks.SharedStatement;

public final class RenriRixInsertAdapter extends SharedStatement {
    public RenriRixInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `RenriRixListPojo` (`id`,`url`,`name`) VALUES (nullif(?, 0),?,?)";
    }
}
