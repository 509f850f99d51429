package harvest;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import renririx.RenriRixDao;
import renririx.RenriRixItem;
import renririx.RenriRixDatabase;

/** Bird trail checklist: checking a species adds it to "My Trail Checklist" and unchecking removes it. */
@RunWith(RobolectricTestRunner.class)
public class TrailChecklistTest {
    // Room refuses queries on the main thread, as the app's own tasks avoid them.
    private static <T> T off(Callable<T> c) throws Exception {
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    @Test
    public void addThenRemoveASpecies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RenriRixDatabase.instance = null; // a database another test left open belongs to its own run
        new RenriRixSaveTask(context, new RenriRixItem("https://www.audubon.org/bird-guide", "Roseate Spoonbill")).execute().get();
        new RenriRixSaveTask(context, new RenriRixItem("https://www.audubon.org/bird-guide", "Brown Pelican")).execute().get();
        RenriRixDao dao = RenriRixDatabase.getInstance(context).database.getDao();
        assertEquals(1, (int) off(() -> dao.countByName("Roseate Spoonbill")));
        assertEquals(2, (int) off(() -> dao.getAll().size()));
        // Newest first.
        assertEquals("Brown Pelican", off(() -> dao.getAll().get(0).name));

        new RenriRixDeleteTask(context, "Roseate Spoonbill").execute().get();
        assertEquals(0, (int) off(() -> dao.countByName("Roseate Spoonbill")));
        assertEquals(1, (int) off(() -> dao.getAll().size()));
    }
}
