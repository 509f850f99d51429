/*
 * Wraps a native trace function barrier, which tests a trace function's result against a value
 * with a comparison operator, in a Java object that owns one native handle. The handle comes from
 * the three-argument constructor, which asks native code to build the barrier, or from the static
 * factory, which adopts a handle native code already holds. The getters read operator, function
 * and value back through that handle, and dispose, close or finalization destroys it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A trace function barrier uses the results of a trace function to test against some value using an operator.
 */
public class CoreUtilityTraceFunctionBarrier implements Closeable {

    /**
     * Lets disposeInner destroy the native object at most once, even when dispose, close and the
     * finalizer are all called or run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer owned by this wrapper; zero means none is attached or it has already been
     * released.
     */
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    public static CoreUtilityTraceFunctionBarrier createCoreUtilityTraceFunctionBarrierFromHandle(long handle) {
        
        CoreUtilityTraceFunctionBarrier coreutilitytracefunctionbarrier = null;
        // A zero handle yields null rather than a wrapper around nothing.
        if (handle != 0) {
            coreutilitytracefunctionbarrier = new CoreUtilityTraceFunctionBarrier();
            // The no-argument constructor leaves mHandle at zero, so this branch does not run
            // here; it would destroy a native object made by the constructor before the adopted
            // handle replaces it.
            if (coreutilitytracefunctionbarrier.mHandle != 0) {
                nativeDestroy(coreutilitytracefunctionbarrier.mHandle);
            }
            // From here the wrapper owns the handle and destroys it on dispose, so the caller must
            // not destroy it too.
            coreutilitytracefunctionbarrier.mHandle = handle;
        }

        return coreutilitytracefunctionbarrier;
    }


    public CoreUtilityTraceFunctionBarrier() {

    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes later getters pass zero to native code rather than a freed
            // pointer.
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithTraceFunction(long traceFunction, int comparisonOperator, long value);
    
    public static native void nativeDestroy(long ptr);
    
    private static native int nativeGetComparisonOperator(long ptr);
    
    private static native long nativeGetTraceFunction(long ptr);
    
    private static native long nativeGetValue(long ptr);

    public CoreUtilityTraceFunctionBarrier(CoreUtilityTraceFunction traceFunction, CoreUtilityAttributeComparisonOperator comparisonOperator, CoreElement value) {
        // A null function or value is sent as a zero handle, but a null comparisonOperator throws
        // NullPointerException when getValue is called on it.
        mHandle = nativeCreateWithTraceFunction((traceFunction != null ? traceFunction.getHandle() : 0), comparisonOperator.getValue(), (value != null ? value.getHandle() : 0));
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable{
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionBarrier.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Operator used for comparison.
     */
    public CoreUtilityAttributeComparisonOperator getComparisonOperator() {

        return CoreUtilityAttributeComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));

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
     * Trace function to test.
     */
    public CoreUtilityTraceFunction getTraceFunction() {

        return CoreUtilityTraceFunction.createCoreUtilityTraceFunctionFromHandle(nativeGetTraceFunction(getHandle()));

    }

    /**
     * Value to compare to.
     */
    public CoreElement getValue() {

        return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
        
    }

    public void dispose() {
        disposeInner();
    }
}
