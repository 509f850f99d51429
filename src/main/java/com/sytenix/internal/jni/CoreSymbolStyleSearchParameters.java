/*
 * Wraps a native search-parameter object through a long handle and exposes paired getters and
 * setters for five criteria (categories, keys, names, symbol classes, tags), each with a
 * strict-match flag, plus an emptiness query. Every accessor forwards the current handle to a
 * static native method, and vector-valued criteria move as CoreVector handles in both directions.
 * The public constructor allocates a fresh native object, while the static factory adopts an
 * existing handle instead. Disposal is shared by close, dispose and finalize; it releases the
 * native object at most once, after which the handle reads as 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyleSearchParameters implements Closeable {
    static {
        // Class initialization runs this before any static or instance member is used, so the
        // environment is set up ahead of the first native call.
        ArcGISEnvironment.initialize();
    }

    /**
     * Flipped once from false to true by disposeInner; the atomic compare-and-set keeps the native
     * destroy from running twice when close, dispose and the finalizer repeat or overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a 0 handle. Otherwise the no-arg constructor has already allocated a fresh
     * native object via nativeCreate, so that object is destroyed first and then replaced by the
     * given handle, which this wrapper now owns and destroys on dispose.
     */
    public static CoreSymbolStyleSearchParameters createCoreSymbolStyleSearchParametersFromHandle(long handle) {
        CoreSymbolStyleSearchParameters object = null;

        if (handle != 0) {
            object = new CoreSymbolStyleSearchParameters();

            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public CoreSymbolStyleSearchParameters() {
        super();
        mHandle = nativeCreate();
    }

    /**
     * Only the first call passes the compare-and-set; later calls return without touching native
     * code. The handle is zeroed even when it was already 0, so getHandle reports 0 after
     * disposal.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Runs the same guarded release as dispose when the object is collected without being closed;
     * exceptions are printed to standard error rather than propagated, and super.finalize still
     * runs in the finally block.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSymbolStyleSearchParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Native pointer owned by this wrapper; 0 means there is none, either because the factory was
     * not used with a live handle or because disposal has run.
     */
    protected long mHandle;

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeCreate();

    public static native void nativeDestroy(long handle);

    private static native long nativeGetCategories(long handle);

    private static native boolean nativeGetCategoriesStrictlyMatch(long handle);

    private static native boolean nativeGetIsEmpty(long handle);

    private static native long nativeGetKeys(long handle);

    private static native boolean nativeGetKeysStrictlyMatch(long handle);

    private static native long nativeGetNames(long handle);

    private static native boolean nativeGetNamesStrictlyMatch(long handle);

    private static native long nativeGetSymbolClasses(long handle);

    private static native boolean nativeGetSymbolClassesStrictlyMatch(long handle);

    private static native long nativeGetTags(long handle);

    private static native boolean nativeGetTagsStrictlyMatch(long handle);

    private static native void nativeSetCategories(long handle, long categoriesHandle);

    private static native void nativeSetCategoriesStrictlyMatch(long handle, boolean categoriesStrictlyMatch);

    private static native void nativeSetKeys(long handle, long keysHandle);

    private static native void nativeSetKeysStrictlyMatch(long handle, boolean keysStrictlyMatch);

    private static native void nativeSetNames(long handle, long namesHandle);

    private static native void nativeSetNamesStrictlyMatch(long handle, boolean namesStrictlyMatch);

    private static native void nativeSetSymbolClasses(long handle, long symbolClassesHandle);

    private static native void nativeSetSymbolClassesStrictlyMatch(long handle, boolean symbolClassesStrictlyMatch);

    private static native void nativeSetTags(long handle, long tagsHandle);

    private static native void nativeSetTagsStrictlyMatch(long handle, boolean tagsStrictlyMatch);

    /**
     * Each call wraps the native vector handle in a new CoreVector; getKeys, getNames,
     * getSymbolClasses and getTags work the same way.
     */
    public CoreVector getCategories() {
        return CoreVector.createCoreVectorFromHandle(nativeGetCategories(getHandle()));
    }

    public boolean getCategoriesStrictlyMatch() {
        return nativeGetCategoriesStrictlyMatch(getHandle());
    }

    /**
     * Delegates entirely to native code; no Java-side field is consulted.
     */
    public boolean getIsEmpty() {
        return nativeGetIsEmpty(getHandle());
    }

    public CoreVector getKeys() {
        return CoreVector.createCoreVectorFromHandle(nativeGetKeys(getHandle()));
    }

    public boolean getKeysStrictlyMatch() {
        return nativeGetKeysStrictlyMatch(getHandle());
    }

    public CoreVector getNames() {
        return CoreVector.createCoreVectorFromHandle(nativeGetNames(getHandle()));
    }

    public boolean getNamesStrictlyMatch() {
        return nativeGetNamesStrictlyMatch(getHandle());
    }

    public CoreVector getSymbolClasses() {
        return CoreVector.createCoreVectorFromHandle(nativeGetSymbolClasses(getHandle()));
    }

    public boolean getSymbolClassesStrictlyMatch() {
        return nativeGetSymbolClassesStrictlyMatch(getHandle());
    }

    public CoreVector getTags() {
        return CoreVector.createCoreVectorFromHandle(nativeGetTags(getHandle()));
    }

    public boolean getTagsStrictlyMatch() {
        return nativeGetTagsStrictlyMatch(getHandle());
    }

    /**
     * A null vector is sent as handle 0; setKeys, setNames, setSymbolClasses and setTags use the
     * same null-to-0 mapping.
     */
    public void setCategories(CoreVector categories) {
        nativeSetCategories(getHandle(), (categories != null ? categories.getHandle() : 0));
    }

    /**
     * The flag is not stored in this wrapper; like every StrictlyMatch setter it goes straight to
     * the native object behind the handle.
     */
    public void setCategoriesStrictlyMatch(boolean categoriesStrictlyMatch) {
        nativeSetCategoriesStrictlyMatch(getHandle(), categoriesStrictlyMatch);
    }

    public void setKeys(CoreVector keys) {
        nativeSetKeys(getHandle(), (keys != null ? keys.getHandle() : 0));
    }

    public void setKeysStrictlyMatch(boolean keysStrictlyMatch) {
        nativeSetKeysStrictlyMatch(getHandle(), keysStrictlyMatch);
    }

    public void setNames(CoreVector names) {
        nativeSetNames(getHandle(), (names != null ? names.getHandle() : 0));
    }

    public void setNamesStrictlyMatch(boolean namesStrictlyMatch) {
        nativeSetNamesStrictlyMatch(getHandle(), namesStrictlyMatch);
    }

    public void setSymbolClasses(CoreVector symbolClasses) {
        nativeSetSymbolClasses(getHandle(), (symbolClasses != null ? symbolClasses.getHandle() : 0));
    }

    public void setSymbolClassesStrictlyMatch(boolean symbolClassesStrictlyMatch) {
        nativeSetSymbolClassesStrictlyMatch(getHandle(), symbolClassesStrictlyMatch);
    }

    public void setTags(CoreVector tags) {
        nativeSetTags(getHandle(), (tags != null ? tags.getHandle() : 0));
    }

    public void setTagsStrictlyMatch(boolean tagsStrictlyMatch) {
        nativeSetTagsStrictlyMatch(getHandle(), tagsStrictlyMatch);
    }
}
