/*
 * Runs the Initializer classes listed in a metadata bundle, with each class's dependencies created
 * before the class itself, and caches every created object by its class. getInstance lazily builds
 * one shared instance bound to the application context. discoverAndInitialize picks the bundle
 * keys whose value equals the startup marker string, loads them as classes and hands each one to
 * doInitialize. doInitialize recurses depth-first through dependencies, tracks the classes still
 * under way to catch cycles, and stores results in mInitialized, so each class is created at most
 * once per instance. Class-loading and initializer failures reach callers wrapped in
 * StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;

import com.iotb.gooutdoorsBHS.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.Initializer;
import androidx.tracing.Trace;

public final class AppInitializer {
    /**
     * Monitor that guards the first creation of the shared instance.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built object.
     */
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    /**
     * Classes found in the bundle; entries from earlier discoverAndInitialize calls stay in the
     * set and are visited again on later calls.
     */
    public final HashSet mDiscovered;
    /**
     * Maps each Initializer class to the object its create returned; a present key means the class
     * is done and will not be created again.
     */
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        // Storing the application context keeps the shared instance from holding on to the
        // caller's possibly shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        this.mContext = applicationContext;
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                // This second check stops two threads that both passed the unlocked check from
                // each creating an instance.
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /* Collects the initializer classes registered in the metadata bundle and runs each of them. */
    public final void discoverAndInitialize(Bundle bundle) {
        // Marker value that a bundle entry must carry to be treated as an initializer.
        String string = this.mContext.getString(R.string.androidx_startup);
        try {
            // A null bundle does nothing.
            if (bundle != null) {
                // One in-progress set is shared by the whole traversal of this run, so cycles
                // across different start classes are caught.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    // The null default makes keys without a string value fail the comparison. For
                    // example, a key naming an initializer class with the marker as its value is
                    // loaded, and the same key with any other value is skipped.
                    if (string.equals(bundle.getString(str, null))) {
                        Class cls = Class.forName(str);
                        // Loaded classes that do not implement Initializer are skipped without an
                        // error.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            }
        } catch (ClassNotFoundException e) {
            // A listed class that cannot be loaded stops startup with a StartupException.
            throw new StartupException(e);
        }
    }

    /* Runs an initializer after its dependencies; the set holds the classes in progress to detect cycles. */
    public final Object doInitialize(Class cls, HashSet hashSet) {
        // Whether tracing is on is read once, so a section is begun only when tracing was enabled
        // at entry.
        boolean a2 = Trace.isEnabled();
        try {
            if (a2) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: A depends on B and B depends on A. A is added to the set, then B is added,
            // then B asks for A, A is found in the set and this exception is thrown. The enclosing
            // calls catch it, so it reaches the caller wrapped in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            // An already created class skips straight to returning its cached object.
            if (!this.mInitialized.containsKey(cls)) {
                // Marks the class as in progress before its dependencies are visited, which is
                // what lets cycles be detected.
                hashSet.add(cls);
                try {
                    // Every Initializer needs a public no-argument constructor; reflection
                    // failures are wrapped below.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            // Dependencies that are already created are skipped. For example, if A
                            // needs B and C and both need D, D is built once while handling B and
                            // skipped when handling C.
                            if (!this.mInitialized.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    // create runs only after every dependency has been created, so it can rely on
                    // them.
                    Object create = initializer.create(this.mContext);
                    // Leaves the in-progress set before caching, so a later path that reaches this
                    // class is not reported as a cycle.
                    hashSet.remove(cls);
                    this.mInitialized.put(cls, create);
                    return create;
                } catch (Throwable th) {
                    // Any failure, including a cycle or error thrown deeper in the dependency
                    // chain, is rethrown as StartupException.
                    throw new StartupException(th);
                }
            }
            return this.mInitialized.get(cls);
        } finally {
            // Runs on every exit path, including throws.
            Trace.endSection();
        }
    }
}
