/*
 * Wraps a native raster function created from a resource URI or from JSON, or adopted from a
 * handle, and exposes its arguments object. Disposal destroys the native function at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterFunction implements Closeable {
    private final AtomicBoolean mDisposed;
    protected long mHandle;

    public CoreRasterFunction() {
        mDisposed = new AtomicBoolean(false);
        // Leaves the handle at zero for the adopting factory.
        mHandle = 0L;
    }

    public CoreRasterFunction(String resourceUri) {
        mDisposed = new AtomicBoolean(false);
        mHandle = nativeCreateWithPath(resourceUri);
    }

    public static CoreRasterFunction createCoreRasterFunctionFromHandle(long handle) {
        CoreRasterFunction instance = null;
        if (handle != 0L) {
            instance = new CoreRasterFunction();
            if (instance.mHandle != 0L)
                nativeDestroy(instance.mHandle);
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * The JSON is parsed on the native side; a zero result handle makes this return null rather
     * than throw.
     */
    public static CoreRasterFunction fromJSON(String rasterFunctionJson) {
        long returnHandle = nativeFromJSON(rasterFunctionJson);
        return CoreRasterFunction.createCoreRasterFunctionFromHandle(returnHandle);
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRasterFunction.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first disposal destroys the native function.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreRasterFunctionArguments getArguments() {
        // Each call wraps the returned handle anew; a zero handle gives null.
        long returnHandle = nativeGetArguments(getHandle());
        return CoreRasterFunctionArguments.createCoreRasterFunctionArgumentsFromHandle(returnHandle);
    }

    private static native long nativeCreateWithPath(String resourceUri);

    private static native long nativeFromJSON(String rasterFunctionJson);

    private static native long nativeGetArguments(long handle);

    public static native void nativeDestroy(long handle);

    static {
        // Runs at class initialization, before any native method here is called.
        ArcGISEnvironment.initialize();
    }

}
