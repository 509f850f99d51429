/*
 * Wraps a native set of geodatabase sync options: direction, whether to keep deltas, per-layer
 * options as a CoreVector, and rollback on failure. Accessors pass the handle straight to native
 * methods; the direction crosses as its integer code and is converted with
 * CoreSyncDirection.fromValue on read. The public constructor allocates a native object, the
 * factory adopts an existing one, and disposal releases it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncGeodatabaseParameters implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for 0. Because the constructor has just created a native object, that object is
     * destroyed before the given handle replaces it, so only the adopted one stays owned.
     */
    public static CoreSyncGeodatabaseParameters createCoreSyncGeodatabaseParametersFromHandle(long handle) {
        CoreSyncGeodatabaseParameters object = null;

        if (handle != 0) {
            object = new CoreSyncGeodatabaseParameters();

            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public CoreSyncGeodatabaseParameters() {
        super();
        mHandle = nativeCreate();
    }

    /**
     * Guarded by the compare-and-set so repeated close, dispose or finalization destroys the
     * native object only once; the handle is 0 afterwards.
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

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncGeodatabaseParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    protected long mHandle;

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeCreate();

    public static native void nativeDestroy(long handle);

    private static native int nativeGetGeodatabaseSyncDirection(long handle);

    private static native boolean nativeGetKeepGeodatabaseDeltas(long handle);

    private static native long nativeGetLayerOptions(long handle);

    private static native boolean nativeGetRollbackOnFailure(long handle);

    private static native void nativeSetGeodatabaseSyncDirection(long handle, int geodatabaseSyncDirection);

    private static native void nativeSetKeepGeodatabaseDeltas(long handle, boolean keepGeodatabaseDeltas);

    private static native void nativeSetLayerOptions(long handle, long layerOptionsHandle);

    private static native void nativeSetRollbackOnFailure(long handle, boolean rollbackOnFailure);

    /**
     * A native code outside 0..3 makes fromValue throw UnsupportedOperationException here.
     */
    public CoreSyncDirection getGeodatabaseSyncDirection() {
        return CoreSyncDirection.fromValue(nativeGetGeodatabaseSyncDirection(getHandle()));
    }

    public boolean getKeepGeodatabaseDeltas() {
        return nativeGetKeepGeodatabaseDeltas(getHandle());
    }

    public CoreVector getLayerOptions() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLayerOptions(getHandle()));
    }

    public boolean getRollbackOnFailure() {
        return nativeGetRollbackOnFailure(getHandle());
    }

    /**
     * The value must be non-null: null throws NullPointerException from getValue before any native
     * call, unlike setLayerOptions, which maps null to handle 0.
     */
    public void setGeodatabaseSyncDirection(CoreSyncDirection value) {
        nativeSetGeodatabaseSyncDirection(getHandle(), value.getValue());
    }

    public void setKeepGeodatabaseDeltas(boolean value) {
        nativeSetKeepGeodatabaseDeltas(getHandle(), value);
    }

    /**
     * A null vector is sent as handle 0.
     */
    public void setLayerOptions(CoreVector value) {
        nativeSetLayerOptions(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public void setRollbackOnFailure(boolean value) {
        nativeSetRollbackOnFailure(getHandle(), value);
    }
}
