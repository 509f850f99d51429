/*
 * Wraps a native geoprocessing feature set handle and reads its schema, geometry details,
 * transfer-limit flag and an iterator, each through a static native call that takes the handle.
 * The wrapper owns the handle: close, dispose and finalize all lead to one guarded teardown that
 * destroys the native object once and then zeroes the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingFeatureSet implements CoreFeatureSet, Closeable {
    protected long mHandle;

    static {
        // Runs on class initialization, so the environment is set up before any native method of
        // this class is called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Adopts the given handle as the wrapper's own; a zero handle yields null.
     */
    public static CoreGeoprocessingFeatureSet createCoreGeoprocessingFeatureSetFromHandle(long handle) {
        CoreGeoprocessingFeatureSet ret = null;
        if (handle != 0) {
            ret = new CoreGeoprocessingFeatureSet();
            if (ret.mHandle != 0)
                nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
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
            System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingFeatureSet.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // The flag limits destruction to one time even if dispose, close and finalize all run;
        // afterwards getHandle returns 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    private static native long nativeGetFields(long instancePointer);

    @Override
    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    private static native int nativeGetGeometryType(long instancePointer);

    public long getHandle() {
        return mHandle;
    }

    public boolean getIsTransferLimitExceeded() {
        return nativeGetIsTransferLimitExceeded(getHandle());
    }

    private static native boolean nativeGetIsTransferLimitExceeded(long instancePointer);

    @Override
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    private static native long nativeGetSpatialReference(long instancePointer);

    @Override
    public CoreIterator iterator() {
        return CoreIterator.createCoreIteratorFromHandle(nativeIterator(getHandle()));
    }

    private static native long nativeIterator(long instancePointer);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
