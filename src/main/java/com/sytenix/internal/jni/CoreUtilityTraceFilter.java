/*
 * Wraps a native trace filter that groups barrier settings: a barrier condition, function barriers
 * held in a CoreVector, a bitset network attribute, a nearest-neighbor setting and a
 * traversability scope. Getters wrap the handles or codes that native code returns, and setters
 * send handles, with null as 0, or the scope's integer code. Lifetime follows a once-only scheme
 * in which dispose, close and finalize share one guarded path to nativeDestroy.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the filter barriers to be used in a trace configuration.
 */
public class CoreUtilityTraceFilter implements Closeable {
    /**
     * Native handle from nativeCreate or adopted by the factory; 0 after disposal.
     */
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreUtilityTraceFilter() {
        mHandle = nativeCreate();
    }

    /**
     * Discards the handle made by the no-arg constructor and adopts the given one; 0 yields null.
     */
    public static CoreUtilityTraceFilter createCoreUtilityTraceFilterFromHandle(long handle) {
        CoreUtilityTraceFilter coreUtilityTraceFilter = null;
        if (handle != 0) {
            coreUtilityTraceFilter = new CoreUtilityTraceFilter();
            if (coreUtilityTraceFilter.mHandle != 0) {
                nativeDestroy(coreUtilityTraceFilter.mHandle);
            }
            coreUtilityTraceFilter.mHandle = handle;

        }
        return coreUtilityTraceFilter;
    }

    private static native long nativeCreate();

    public static native void nativeDestroy(long handle);

    private static native long nativeGetBarriers(long handle);

    private static native long nativeGetBitsetNetworkAttribute(long handle);

    private static native long nativeGetFunctionBarriers(long handle);

    private static native long nativeGetNearestNeighbor(long handle);

    private static native int nativeGetScope(long handle);

    private static native void nativeSetBarriers(long handle, long value);

    private static native void nativeSetBitsetNetworkAttribute(long handle, long value);

    private static native void nativeSetFunctionBarriers(long handle, long value);

    private static native void nativeSetNearestNeighbor(long handle, long value);

    private static native void nativeSetScope(long handle, int value);

    /**
     * compareAndSet lets only one caller destroy the handle; afterwards getHandle returns 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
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
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFilter.\n" +
                    e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Uses CoreUtilityTraceCondition.createFromHandle, so the barrier comes back as its concrete
     * condition subclass, or as null when native code returns 0.
     */
    public CoreUtilityTraceCondition getBarriers() {
        return CoreUtilityTraceCondition.createFromHandle(nativeGetBarriers(getHandle()));
    }

    public CoreUtilityNetworkAttribute getBitsetNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetBitsetNetworkAttribute(getHandle()));
    }

    public CoreVector getFunctionBarriers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetFunctionBarriers(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreUtilityNearestNeighbor getNearestNeighbor() {
        return CoreUtilityNearestNeighbor.createCoreUtilityNearestNeighborFromHandle(nativeGetNearestNeighbor(getHandle()));
    }

    /**
     * The scope crosses as an int and is converted back through
     * CoreUtilityTraversabilityScope.fromValue.
     */
    public CoreUtilityTraversabilityScope getScope() {
        return CoreUtilityTraversabilityScope.fromValue(nativeGetScope(getHandle()));
    }

    /**
     * Null is sent as handle 0; the condition is passed only by handle, so any subclass is
     * accepted.
     */
    public void setBarriers(CoreUtilityTraceCondition value) {
        nativeSetBarriers(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setBitsetNetworkAttribute(CoreUtilityNetworkAttribute value) {
        nativeSetBitsetNetworkAttribute(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setFunctionBarriers(CoreVector value) {
        nativeSetFunctionBarriers(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setNearestNeighbor(CoreUtilityNearestNeighbor value) {
        nativeSetNearestNeighbor(getHandle(), value != null ? value.getHandle() : 0L);
    }

    /**
     * Unlike the object setters, this does not map null to 0: value.getValue() throws
     * NullPointerException for a null scope.
     */
    public void setScope(CoreUtilityTraversabilityScope value) {
        nativeSetScope(getHandle(), value.getValue());
    }
}
