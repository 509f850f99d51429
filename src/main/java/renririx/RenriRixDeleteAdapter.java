package renririx;

import com.talderix.gooutdoors.database.AppDatabase;

import app.callbacks.z_2;

public final class RenriRixDeleteAdapter extends z_2 {
    public RenriRixDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes every row whose name equals the bound value. A NULL never matches.
        return "DELETE  from RenriRixListPojo WHERE name =?";
    }
}
