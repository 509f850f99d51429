/*
 * Wraps a native trace function built from a function type code and a network attribute handle,
 * optionally with a condition handle. Constructors send null objects as 0 and the enum as its
 * integer code, and getters rebuild Java wrappers from the handles native code returns.
 * setCondition can replace the condition later, while the type and attribute have no setters here.
 * Disposal follows a once-only scheme shared by dispose, close and the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines a function to be applied to a trace.
 */
public class CoreUtilityTraceFunction implements Closeable {
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Leaves mHandle at 0; the from-handle factory uses it and then assigns the adopted handle.
     */
    public CoreUtilityTraceFunction() {
    }

    /**
     * Constructs a utility trace function that uses a network attribute.
     *
     * @param functionType defines the aggregation method.
     * @param networkAttribute the aggregated attribute
     */
    public CoreUtilityTraceFunction(CoreUtilityTraceFunctionType functionType, CoreUtilityNetworkAttribute networkAttribute) {
        // A null functionType throws NullPointerException from getValue(), whereas a null
        // attribute is sent as 0.
        mHandle = nativeCreateWithAttribute(functionType.getValue(), Objects.isNull(networkAttribute) ? 0 : networkAttribute.getHandle());
    }

    /**
     * Constructs a utility trace function that uses a network attribute and a condition.
     *
     * @param functionType defines the aggregation method.
     * @param networkAttribute the aggregated attribute
     * @param condition the condition to be applied to the aggregated attribute. The condition may be null.
     */
    public CoreUtilityTraceFunction(CoreUtilityTraceFunctionType functionType, CoreUtilityNetworkAttribute networkAttribute, CoreUtilityTraceCondition condition) {
        // Same mapping as the two-argument constructor, plus the condition, which is sent as 0
        // when null.
        mHandle = nativeCreateWithAttributeAndCondition(functionType.getValue(), Objects.isNull(networkAttribute) ? 0 : networkAttribute.getHandle(), Objects.isNull(condition) ? 0 : condition.getHandle());
    }

    /**
     * Adopts the handle as is; 0 returns null. The check below finds 0 because the no-arg
     * constructor assigns nothing.
     */
    public static CoreUtilityTraceFunction createCoreUtilityTraceFunctionFromHandle(long handle) {
        CoreUtilityTraceFunction coreUtilityTraceFunction = null;
        if (handle != 0) {
            coreUtilityTraceFunction = new CoreUtilityTraceFunction();
            if (coreUtilityTraceFunction.mHandle != 0) {
                nativeDestroy(coreUtilityTraceFunction.mHandle);
            }
            coreUtilityTraceFunction.mHandle = handle;

        }
        return coreUtilityTraceFunction;
    }

    private static native long nativeCreateWithAttribute(int functionType, long networkAttribute);

    private static native long nativeCreateWithAttributeAndCondition(int functionType, long networkAttribute, long condition);

    public static native void nativeDestroy(long handle);

    private static native long nativeGetCondition(long handle);

    private static native int nativeGetFunctionType(long handle);

    private static native long nativeGetNetworkAttribute(long handle);

    private static native void nativeSetCondition(long handle, long value);

    /**
     * Only the first call destroys the handle and zeroes mHandle; later calls, including one from
     * the finalizer, do nothing.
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
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunction.\n" +
                    e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreUtilityTraceCondition getCondition() {
        // Returns the concrete condition subclass via createFromHandle, or null when native code
        // reports handle 0.
        return CoreUtilityTraceCondition.createFromHandle(nativeGetCondition(getHandle()));
    }

    public CoreUtilityTraceFunctionType getFunctionType() {
        // Converts the native integer code through CoreUtilityTraceFunctionType.fromValue on every
        // call.
        return CoreUtilityTraceFunctionType.fromValue(nativeGetFunctionType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreUtilityNetworkAttribute getNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle()));
    }

    /**
     * Null sends 0, and a condition that was already disposed also sends 0, because its getHandle
     * returns 0 after disposal.
     */
    public void setCondition(CoreUtilityTraceCondition value) {
        nativeSetCondition(getHandle(), value != null ? value.getHandle() : 0L);
    }
}
