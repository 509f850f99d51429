/*
 * Builds the app's Room database named RenriRixList by hand and keeps one shared instance. The
 * constructor fills a DatabaseConfiguration, loads the matching _Impl class for AppDatabase by
 * reflection and initializes it with that configuration. getInstance creates this object on its
 * first call and returns the same object afterwards.
 */
package renririx;

import android.app.ActivityManager;
import android.content.Context;

import com.talderix.gooutdoors.database.AppDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Collections;
import java.util.concurrent.Executor;

public final class RenriRixDatabase {
    /**
     * Set by getInstance; once set, later calls ignore their context and reuse it.
     */
    public static RenriRixDatabase instance;
    public final AppDatabase database;

    public RenriRixDatabase(Context context) {
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // Fails before any system service or configuration is touched.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioThreadExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // Queries and transactions share the one IO executor.
        Executor transactionExecutor = ioThreadExecutor;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // The journal mode is TRUNCATE when the ActivityManager is missing or the device is low on
        // RAM, otherwise WRITE_AHEAD_LOGGING, which enables write-ahead logging.
        DatabaseConfiguration databaseConfiguration = new DatabaseConfiguration(context, "RenriRixList", openHelperFactory, migrationContainer, null, false, activityManager == null || activityManager.isLowRamDevice() ? RoomDatabase.JournalMode.TRUNCATE : RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING, ioThreadExecutor, transactionExecutor, null, true, false, null, null, null, null, null, Collections.emptyList(), Collections.emptyList());
        String fullPackage = AppDatabase.class.getPackage().getName();
        String name = AppDatabase.class.getCanonicalName();
        String postPackageName = name;
        // A class in the default package has an empty package name, so the whole name is kept.
        if (!fullPackage.isEmpty()) {
            postPackageName = name.substring(fullPackage.length() + 1);
        }
        // Example: com.talderix.gooutdoors.database.AppDatabase gives AppDatabase_Impl, loaded
        // from the same package. A nested Outer.Inner would give Outer_Inner_Impl.
        String implName = postPackageName.replace('.', '_') + "_Impl";
        try {
            String fullImplName = fullPackage.isEmpty() ? implName : fullPackage + "." + implName;
            // Needs a no-arg constructor reachable by reflection; the three failures below become
            // RuntimeExceptions that name AppDatabase.
            Object implementation = Class.forName(fullImplName, true, AppDatabase.class.getClassLoader()).newInstance();
            RoomDatabase appDatabase = (RoomDatabase) implementation;
            // Creates the open helper and checks the migration specs and type converters against the
            // configuration, throwing on any mismatch.
            appDatabase.init(databaseConfiguration);
            // Set only after init returns; any failure above throws out of the constructor, so
            // getInstance leaves instance null and tries again on its next call.
            this.database = (AppDatabase) appDatabase;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
    }

    /**
     * The method and the inner block both lock on RenriRixDatabase.class, so two threads cannot
     * build two instances.
     */
    public static synchronized RenriRixDatabase getInstance(Context context) {
        RenriRixDatabase renriRixDatabase;
        synchronized (RenriRixDatabase.class) {
            if (instance == null) {
                instance = new RenriRixDatabase(context);
            }
            renriRixDatabase = instance;
        }
        return renriRixDatabase;
    }

}
