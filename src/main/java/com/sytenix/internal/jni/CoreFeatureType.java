/*
 * Wraps a native feature type handle and returns its id, domains and templates as wrappers built
 * from handles that the native getters return, plus its name as a decoded UTF-8 string. The
 * wrapper owns its handle from createCoreFeatureTypeFromHandle onward. close, dispose and the
 * finalizer all route to disposeInner, which destroys the handle once and then zeroes it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureType implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a zero handle; otherwise the returned wrapper takes over the handle and
     * will destroy it on dispose.
     */
    public static CoreFeatureType createCoreFeatureTypeFromHandle(long handle) {
        CoreFeatureType wrapper = null;
        if (handle != 0) {
            wrapper = new CoreFeatureType();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }

            wrapper.mHandle = handle;
        }

        return wrapper;
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetDomains(long handle);

    private static native long nativeGetId(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetTemplates(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Fallback release for wrappers that were never closed; exceptions are printed rather than
     * rethrown so that super.finalize still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureType.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreDictionary getDomains() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetDomains(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreElement getId() {
        return CoreElement.createCoreElementFromHandle(nativeGetId(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Each call fetches a fresh handle from native code instead of caching one on this object.
     */
    public CoreArray getTemplates() {
        return CoreArray.createFromHandle(nativeGetTemplates(getHandle()));
    }

    private void disposeInner() {
        // compareAndSet admits only the first caller, so repeated or concurrent dispose calls
        // cannot destroy the handle twice.
        if (mDisposed.compareAndSet(false, true)) {
            // A wrapper made with the implicit default constructor holds 0, so there is nothing
            // native to destroy.
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }
}
