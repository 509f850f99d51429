/*
 * Wraps a native trace function output, pairing an evaluated function with its result, in a Java
 * object that owns one native handle. Instances come only from the static factory, which adopts a
 * handle produced by native code. The getters read through that handle, and dispose, close or
 * finalization destroys it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the result of a trace function.
 */
public class CoreUtilityTraceFunctionOutput implements Closeable {

    /**
     * Lets disposeInner run its release only on the first call, whichever of dispose, close or the
     * finalizer comes first.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    public static CoreUtilityTraceFunctionOutput createCoreUtilityTraceFunctionOutputFromHandle(long handle) {
        
        CoreUtilityTraceFunctionOutput coreutilitytracefunctionoutput = null;
        // A zero handle returns null, so callers must check for null before use.
        if (handle != 0) {
            coreutilitytracefunctionoutput = new CoreUtilityTraceFunctionOutput();
            // The no-argument constructor sets no handle, so this check finds zero and destroys
            // nothing.
            if (coreutilitytracefunctionoutput.mHandle != 0) {
                nativeDestroy(coreutilitytracefunctionoutput.mHandle);
            }
            // The adopted handle is destroyed when this wrapper is disposed, so the caller gives
            // up ownership of it.
            coreutilitytracefunctionoutput.mHandle = handle;
        }

        return coreutilitytracefunctionoutput;
    }


    public CoreUtilityTraceFunctionOutput() {

    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After release the handle is zero, so getters called later pass zero to native code.
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long ptr);
    
    private static native long nativeGetFunction(long ptr);
    
    private static native long nativeGetResult(long ptr);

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
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionOutput.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Function that was evaluated.
     */
    public CoreUtilityTraceFunction getFunction() {

        // Each call makes a new wrapper around the handle native code returns.
        return CoreUtilityTraceFunction.createCoreUtilityTraceFunctionFromHandle(nativeGetFunction(getHandle()));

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
     * Result of evaluating the function.
     */
    public CoreElement getResult() {

        return CoreElement.createCoreElementFromHandle(nativeGetResult(getHandle()));

    }

    public void dispose() {
        disposeInner();
    }
}
