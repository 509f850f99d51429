package renririx;

import java.util.ArrayList;

/**
 * Reads and writes bird trail checklist items, matching rows by exact name.
 */
public interface RenriRixDao {
    void insert(RenriRixItem item);

    ArrayList<RenriRixItem> getAll();

    int countByName(String name);

    int deleteByName(String name);
}
