/*
 * Wraps the native argument set of a raster function. Argument and raster names can be listed, and
 * values set by name, either as JSON text or as a raster handle. Disposal destroys the native
 * object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterFunctionArguments implements Closeable {
    private final AtomicBoolean mDisposed;
    protected long mHandle;

    public CoreRasterFunctionArguments() {
        mDisposed = new AtomicBoolean(false);
        // Unlike the raster classes, the no-arg constructor allocates a native object, so the
        // adopting factory below must free it.
        mHandle = nativeCreate();
    }

    public static CoreRasterFunctionArguments createCoreRasterFunctionArgumentsFromHandle(long handle) {
        CoreRasterFunctionArguments instance = null;
        if (handle != 0L) {
            instance = new CoreRasterFunctionArguments();
            // Destroys the object the constructor just created before taking over the given
            // handle; without this, that object would be left unreferenced.
            if (instance.mHandle != 0L)
                nativeDestroy(instance.mHandle);
            instance.mHandle = handle;
        }
        return instance;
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
            System.err.println("Error - exception thrown in finalizer of CoreRasterFunctionArguments.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first disposal destroys the native object; repeated or concurrent calls do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreArray getArgumentNames() {
        long returnHandle = nativeGetArgumentNames(getHandle());
        return CoreArray.createFromHandle(returnHandle);
    }

    public CoreArray getRasterNames() {
        long returnHandle = nativeGetRasterNames(getHandle());
        return CoreArray.createFromHandle(returnHandle);
    }

    public void setArgument(String name, String json) {
        // The value is passed as JSON text and is not parsed in Java.
        nativeSetArgument(getHandle(), name, json);
    }

    public void setRaster(String name, CoreRaster raster) {
        // Only the raster's handle is passed; a null raster becomes 0L.
        nativeSetRaster(getHandle(), name, raster != null ? raster.getHandle() : 0L);
    }

    private static native long nativeCreate();

    private static native long nativeGetArgumentNames(long handle);

    private static native long nativeGetRasterNames(long handle);

    private static native void nativeSetArgument(long handle, String name, String json);

    private static native void nativeSetRaster(long handle, String name, long raster);

    public static native void nativeDestroy(long handle);

    static {
        // Runs at class initialization, before any native method here is called.
        ArcGISEnvironment.initialize();
    }

}
