/*
 * Wraps a native WMTS tile matrix handle and exposes its identifier, decoded from UTF-8 bytes, and
 * its scale denominator, passed through as returned by native code. Instances come from the handle
 * factory, which returns null for 0. Disposal runs at most once through an AtomicBoolean shared by
 * dispose, close and the finalizer, destroying the handle and then setting it to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Tile Matrix object as defined by WMTS' standard. It contains properties defining a specific scale of tiles in a matrix set.
 */
public class CoreWMTSTileMatrix implements Closeable {

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreWMTSTileMatrix() {
    }

    public static native void nativeDestroy(long handle);

    static {
        ArcGISEnvironment.initialize();
    }

    private void disposeInner() {
        // Only the first caller passes this check, so the native object is destroyed at most once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native byte[] nativeGetId(long handle);

    private static native double nativeGetScaleDenominator(long handle);

    /**
     * Wraps an existing native handle and takes ownership of it; a handle of 0 gives null.
     */
    public static CoreWMTSTileMatrix createCoreWMTSTileMatrixFromHandle(long handle) {
        CoreWMTSTileMatrix result = null;
        if (handle != 0) {
            result = new CoreWMTSTileMatrix();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Dispose of this resource immediately.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Fallback cleanup: exceptions are printed rather than thrown so that super.finalize still
     * runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSTileMatrix.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * @return the native handle of this object.
     */
    public long getHandle() {
        return mHandle;
    }

    public java.lang.String getId() {
        // A null byte array from native code becomes a null String; otherwise the bytes are
        // decoded as UTF-8.
        byte[] ret = nativeGetId(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public double getScaleDenominator() {
        return nativeGetScaleDenominator(getHandle());
    }
}
