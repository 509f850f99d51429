/*
 * Wraps a native trace result in a Java object that owns one native handle, and chooses the
 * concrete Java subclass for a handle. createFromHandle asks native code for the object type and
 * hands the handle to the matching subclass factory, while the other factory always builds this
 * base class. Getters read nearest neighbor result, object type and warnings through the handle,
 * and dispose, close or finalization destroys it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The result set of a utility network trace.
 */
public class CoreUtilityTraceResult implements Closeable {

    /**
     * Ensures the native result is destroyed at most once across dispose, close and the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Builds the base class whatever the native type is; use createFromHandle to get the element,
     * function or geometry subclass.
     */
    public static CoreUtilityTraceResult createCoreUtilityTraceResultFromHandle(long handle) {

        CoreUtilityTraceResult coreutilitytraceresult = null;
        // A zero handle returns null.
        if (handle != 0) {
            coreutilitytraceresult = new CoreUtilityTraceResult();
            if (coreutilitytraceresult.mHandle != 0) {
                nativeDestroy(coreutilitytraceresult.mHandle);
            }
            // The wrapper now owns the handle and destroys it on dispose.
            coreutilitytraceresult.mHandle = handle;
        }

        return coreutilitytraceresult;
    }

    /**
     * Creates the wrapper of the concrete result type for the given native handle.
     */
    public static CoreUtilityTraceResult createFromHandle(long handle) {
        // Stays null and is returned as null when handle is zero, without asking native code for a
        // type.
        CoreUtilityTraceResult result = null;
        if (handle != 0) {
            // An unknown native type code throws UnsupportedOperationException here, before the
            // switch runs.
            CoreUtilityTraceResultObjectType type = CoreUtilityTraceResultObjectType.fromValue(nativeGetObjectType(handle));
            // Each case passes the same handle to a subclass factory, so ownership moves to the
            // subclass wrapper.
            switch (type) {
                case UTILITYELEMENTTRACERESULT: {
                    result = CoreUtilityElementTraceResult.createCoreUtilityElementTraceResultFromHandle(handle);
                    break;
                }

                case UTILITYFUNCTIONTRACERESULT: {
                    result = CoreUtilityFunctionTraceResult.createCoreUtilityFunctionTraceResultFromHandle(handle);
                    break;
                }

                case UTILITYGEOMETRYTRACERESULT: {
                    result = CoreUtilityGeometryTraceResult.createCoreUtilityGeometryTraceResultFromHandle(handle);
                    break;
                }

                default: {
                    // A constant added to the result object type enum without a case here ends up
                    // in this branch and throws.
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
                }
            }
        }

        return result;
    }

    public CoreUtilityTraceResult() {

    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Later getters then pass zero to native code.
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long ptr);

    private static native int nativeGetNearestNeighborResult(long ptr);

    private static native int nativeGetObjectType(long ptr);

    private static native long nativeGetWarnings(long ptr);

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
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceResult.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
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
     * The nearest neighbor result of the trace.
     */
    public CoreUtilityNearestNeighborResult getNearestNeighborResult() {

        // The native integer must match a constant, or fromValue throws.
        return CoreUtilityNearestNeighborResult.fromValue(nativeGetNearestNeighborResult(getHandle()));

    }

    /**
     * The concrete type of the result.
     */
    public CoreUtilityTraceResultObjectType getObjectType() {

        return CoreUtilityTraceResultObjectType.fromValue(nativeGetObjectType(getHandle()));

    }

    /**
     * A collection of warnings associated with the trace.
     */
    public CoreArray getWarnings() {

        return CoreArray.createFromHandle(nativeGetWarnings(getHandle()));

    }

    public void dispose() {
        disposeInner();
    }
}
