/*
 * Holds a native capabilities object by handle and reads two yes/no flags from it on every call.
 * The handle is either adopted through the static factory or stays zero. Close, dispose and the
 * finalizer all lead to one guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkCapabilities implements Closeable
{
    static {
        // Runs once, when the class is first loaded, so it happens before any native method of
        // this class can be called.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 yields null rather than an empty wrapper. Otherwise the new wrapper owns the
     * handle.
     */
    public static CoreUtilityNetworkCapabilities createCoreUtilityNetworkCapabilitiesFromHandle(long handle) {
        CoreUtilityNetworkCapabilities value = null;
        if (handle != 0) {
            value = new CoreUtilityNetworkCapabilities();
            if (value.mHandle != 0)
                nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    private void disposeInner() {
        // compareAndSet lets only the first of close, dispose or finalize reach nativeDestroy, so
        // repeated or concurrent calls never release the native object twice. mHandle is zeroed
        // afterwards.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    private static native boolean nativeGetSupportsQueryAssociations(long handle);

    private static native boolean nativeGetSupportsTrace(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkCapabilities.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getSupportsQueryAssociations() {
        return nativeGetSupportsQueryAssociations(getHandle());
    }

    public boolean getSupportsTrace() {
        return nativeGetSupportsTrace(getHandle());
    }
}
