package renririx;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.talderix.gooutdoors.database.AppDatabase;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import app.callbacks.h_2;
import app.callbacks.v_2;
import app.callbacks.y;

/**
 * Builds the generated AppDatabase implementation by reflection and checks its migration specs and
 * type converters. getInstance keeps one per process.
 */
public final class TrialDatabaseHolder {
    public static TrialDatabaseHolder instance;
    public final AppDatabase database;

    public TrialDatabaseHolder(Context context) {
        v_2.b_2 migrationContainer = new v_2.b_2();
        // The context is the only argument checked. A null one fails before any class lookup.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioThreadExecutor = k.a_2.e;
        r1.c_2 openHelperFactory = new r1.c_2();
        // Transactions share the IO executor, so queries and transactions run on the same one.
        Executor transactionExecutor = ioThreadExecutor;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // The journal mode argument is 2 when the ActivityManager is missing or the device is low
        // on RAM, otherwise 3. Only 3 enables write-ahead logging below.
        h_2 databaseConfiguration = new h_2(context, "RenriRixList", openHelperFactory, migrationContainer, activityManager == null || activityManager.isLowRamDevice() ? 2 : 3, ioThreadExecutor, transactionExecutor);
        String fullPackage = AppDatabase.class.getPackage().getName();
        String name = AppDatabase.class.getCanonicalName();
        String postPackageName = name;
        // Strips the package so nested class names can be flattened. With an empty package the
        // full name is kept.
        if (!fullPackage.isEmpty()) {
            postPackageName = name.substring(fullPackage.length() + 1);
        }
        // Example: com.talderix.gooutdoors.database.AppDatabase gives AppDatabase_Impl, loaded
        // from the same package. A nested Outer.Inner would give Outer_Inner_Impl.
        String implName = postPackageName.replace('.', '_') + "_Impl";
        try {
            String fullImplName = fullPackage.isEmpty() ? implName : fullPackage + "." + implName;
            // Needs an accessible no-argument constructor. Failures surface through the three
            // catch blocks.
            Object implementation = Class.forName(fullImplName, true, AppDatabase.class.getClassLoader()).newInstance();
            v_2 appDatabase = (v_2) implementation;
            // The open helper must exist before the lookups on appDatabase.c further down.
            appDatabase.c = appDatabase.d(databaseConfiguration);
            Set<Class<? extends m1.a_2>> requiredAutoMigrationSpecs = appDatabase.f();
            BitSet usedAutoMigrationSpecs = new BitSet();
            // Each required spec is matched against the supplied instances from last to first, so
            // with two matches the later supplied one is used. No match throws.
            for (Class<? extends m1.a_2> spec : requiredAutoMigrationSpecs) {
                int foundIndex = -1;
                int index = databaseConfiguration.f.size() - 1;
                while (true) {
                    if (index < 0) {
                        break;
                    } else if (spec.isAssignableFrom(databaseConfiguration.f.get(index).getClass())) {
                        usedAutoMigrationSpecs.set(index);
                        foundIndex = index;
                        break;
                    } else {
                        index--;
                    }
                }
                int foundIndex2 = foundIndex;
                if (foundIndex2 >= 0) {
                    appDatabase.g.put(spec, (m1.a_2) databaseConfiguration.f.get(foundIndex2));
                } else {
                    throw new IllegalArgumentException("A required auto migration spec (" + spec.getCanonicalName() + ") is missing in the database configuration.");
                }
            }
            // Every supplied spec must have been claimed by some required class, otherwise
            // construction fails.
            for (int index2 = databaseConfiguration.f.size() - 1; index2 >= 0; index2--) {
                if (!usedAutoMigrationSpecs.get(index2)) {
                    throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                }
            }
            List<m1.b_2> allMigrations = (List<m1.b_2>) appDatabase.e();
            for (m1.b_2 migration : allMigrations) {
                // Entries go under start and end version 0, and only while the container has no
                // key 0, so at most the first migration is stored.
                if (!Collections.unmodifiableMap(databaseConfiguration.d.a).containsKey(0)) {
                    v_2.b_2 migrationContainer2 = databaseConfiguration.d;
                    Integer key = 0;
                    TreeMap<Integer, m1.b_2> startVersionMap = migrationContainer2.a.get(key);
                    if (startVersionMap == null) {
                        startVersionMap = new TreeMap<>();
                        migrationContainer2.a.put(key, startVersionMap);
                    }
                    m1.b_2 modified = startVersionMap.get(key);
                    if (modified != null) {
                        Log.w("ROOM", "Overriding migration " + modified + " with " + migration);
                    }
                    startVersionMap.put(key, migration);
                }
            }
            // Passes the configuration on only when the open helper is a y.
            y openHelperDelegate = (y) v_2.k(y.class, appDatabase.c);
            if (openHelperDelegate != null) {
                openHelperDelegate.b = databaseConfiguration;
            }
            if (((l1.e) v_2.k(l1.e.class, appDatabase.c)) != null) {
                // always ends in a NullPointerException
                throw null;
            }
            boolean writeAheadLogging = databaseConfiguration.g == 3;
            appDatabase.c.setWriteAheadLoggingEnabled(writeAheadLogging);
            appDatabase.f = null;
            appDatabase.b = databaseConfiguration.h;
            new ArrayDeque();
            appDatabase.e = false;
            Map<Class<?>, List<Class<?>>> requiredTypeConverterClasses = appDatabase.g();
            BitSet usedTypeConverters = new BitSet();
            // Type converters follow the same rule as migration specs: the latest matching
            // instance wins, and a missing one throws naming the class that needs it.
            for (Map.Entry<Class<?>, List<Class<?>>> entry : requiredTypeConverterClasses.entrySet()) {
                for (Class<?> converter : entry.getValue()) {
                    int foundIndex2 = -1;
                    int index3 = databaseConfiguration.e.size() - 1;
                    while (true) {
                        if (index3 < 0) {
                            break;
                        } else if (converter.isAssignableFrom(databaseConfiguration.e.get(index3).getClass())) {
                            usedTypeConverters.set(index3);
                            foundIndex2 = index3;
                            break;
                        } else {
                            index3--;
                        }
                    }
                    if (foundIndex2 >= 0) {
                        appDatabase.k.put(converter, databaseConfiguration.e.get(foundIndex2));
                    } else {
                        throw new IllegalArgumentException("A required type converter (" + converter + ") for " + entry.getKey().getCanonicalName() + " is missing in the database configuration.");
                    }
                }
            }
            // Any supplied converter left unclaimed throws.
            for (int size2 = databaseConfiguration.e.size() - 1; size2 >= 0; size2--) {
                if (!usedTypeConverters.get(size2)) {
                    throw new IllegalArgumentException("Unexpected type converter " + databaseConfiguration.e.get(size2) + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                }
            }
            // Reached only after every check passes, so a failing configuration never yields a
            // holder.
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
     * The first context passed fixes the database. Later calls return the same holder and ignore
     * their argument.
     */
    public static synchronized TrialDatabaseHolder getInstance(Context context) {
        TrialDatabaseHolder trialDatabaseHolder;
        synchronized (TrialDatabaseHolder.class) {
            if (instance == null) {
                instance = new TrialDatabaseHolder(context);
            }
            trialDatabaseHolder = instance;
        }
        return trialDatabaseHolder;
    }

}
