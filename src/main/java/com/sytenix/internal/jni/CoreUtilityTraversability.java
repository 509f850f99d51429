/*
 * Wraps native traversability settings, meaning condition barriers, function barriers and the
 * scope they apply to, in a Java object that owns one native handle. Unlike the other wrappers
 * here, the no-argument constructor itself creates a native object, so the static factory must
 * destroy that object before adopting a handle from native code. Getters and setters pass values
 * through the handle, and dispose, close or finalization destroys it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides configurability of junctions and edges in the utility network trace.
 * Both barriers and function barriers are considered here.
 */
public class CoreUtilityTraversability implements Closeable {

    /**
     * Ensures the native object is destroyed at most once across dispose, close and the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    public static CoreUtilityTraversability createCoreUtilityTraversabilityFromHandle(long handle) {

        CoreUtilityTraversability coreutilitytraversability = null;
        // A zero handle returns null and creates no native object.
        if (handle != 0) {
            coreutilitytraversability = new CoreUtilityTraversability();
            // This branch always runs, because the constructor just called nativeCreate; without
            // it that fresh native object would be lost when mHandle is overwritten.
            if (coreutilitytraversability.mHandle != 0) {
                nativeDestroy(coreutilitytraversability.mHandle);
            }
            // The wrapper takes ownership of the adopted handle and destroys it on dispose.
            coreutilitytraversability.mHandle = handle;
        }

        return coreutilitytraversability;
    }

    public CoreUtilityTraversability() {

        mHandle = nativeCreate();

    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After release, getters and setters pass zero to native code.
            mHandle = 0;
        }
    }

    private static native long nativeCreate();

    public static native void nativeDestroy(long ptr);

    private static native long nativeGetBarriers(long ptr);

    private static native long nativeGetFunctionBarriers(long ptr);

    private static native int nativeGetScope(long ptr);

    private static native void nativeSetBarriers(long ptr, long barriers);

    private static native void nativeSetFunctionBarriers(long ptr, long functionBarriers);

    private static native void nativeSetScope(long ptr, int scope);

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraversability.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Barriers defined by a trace condition.
     */
    public CoreUtilityTraceCondition getBarriers() {

        // The concrete condition wrapper is chosen by CoreUtilityTraceCondition.createFromHandle
        // from the returned handle.
        return CoreUtilityTraceCondition.createFromHandle(nativeGetBarriers(getHandle()));

    }

    /**
     * Function barriers.
     */
    public CoreVector getFunctionBarriers() {

        return CoreVector.createCoreVectorFromHandle(nativeGetFunctionBarriers(getHandle()));

    }

    /**
     * Returns the handle of the underlying native object.
     *
     * @return native handle
     */
    public long getHandle() {

        return mHandle;

    }

    /**
     * Scope to which the barriers apply.
     */
    public CoreUtilityTraversabilityScope getScope() {

        return CoreUtilityTraversabilityScope.fromValue(nativeGetScope(getHandle()));

    }

    /**
     * Barriers defined by a trace condition.
     */
    public void setBarriers(CoreUtilityTraceCondition barriers) {

        // A null condition is sent as a zero handle.
        nativeSetBarriers(getHandle(), (barriers != null ? barriers.getHandle() : 0));

    }

    /**
     * Function barriers.
     */
    public void setFunctionBarriers(CoreVector functionBarriers) {

        nativeSetFunctionBarriers(getHandle(), (functionBarriers != null ? functionBarriers.getHandle() : 0));

    }

    /**
     * Scope to which the barriers apply.
     */
    public void setScope(CoreUtilityTraversabilityScope scope) {

        // A null scope throws NullPointerException here, since getValue is called on it.
        nativeSetScope(getHandle(), scope.getValue());

    }

    public void dispose() {
        disposeInner();
    }
}
