/*
 * Wraps the native input parameters of a trace in a Java object that owns one native handle. A
 * trace is set up either from a named trace configuration plus an array of starting locations, or
 * from a trace type plus a vector of starting locations; the static factory adopts an existing
 * handle instead. Barriers, filter barriers, result types, starting locations and the trace
 * configuration can then be read or replaced through paired getters and setters, each forwarding
 * to native code through the handle. Dispose, close or finalization destroys the handle once,
 * after which every accessor passes zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A data object representing the input parameters for a trace.
 */
public class CoreUtilityTraceParameters implements Closeable {

    /**
     * Ensures the native parameters are destroyed at most once across dispose, close and the
     * finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    public static CoreUtilityTraceParameters createCoreUtilityTraceParametersFromHandle(long handle) {

        CoreUtilityTraceParameters coreutilitytraceparameters = null;
        // A zero handle returns null instead of an empty wrapper.
        if (handle != 0) {
            coreutilitytraceparameters = new CoreUtilityTraceParameters();
            // The no-argument constructor creates nothing native, so mHandle is still zero and no
            // destroy happens.
            if (coreutilitytraceparameters.mHandle != 0) {
                nativeDestroy(coreutilitytraceparameters.mHandle);
            }
            // The wrapper takes ownership; disposing it destroys this handle, so the caller must
            // not destroy it as well.
            coreutilitytraceparameters.mHandle = handle;
        }

        return coreutilitytraceparameters;
    }

    public CoreUtilityTraceParameters() {

    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing after destroy keeps later accessors from handing native code a released
            // pointer.
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithNamedTraceConfigurationAndStartingLocations(long namedTraceConfiguration, long startingLocations);

    private static native long nativeCreateWithStartingLocations(int traceType, long startingLocations);

    public static native void nativeDestroy(long ptr);

    private static native long nativeGetBarriers(long ptr);

    private static native long nativeGetFilterBarriers(long ptr);

    private static native long nativeGetResultTypes(long ptr);

    private static native long nativeGetStartingLocations(long ptr);

    private static native long nativeGetTraceConfiguration(long ptr);

    private static native int nativeGetTraceType(long ptr);

    private static native void nativeSetBarriers(long ptr, long barriers);

    private static native void nativeSetFilterBarriers(long ptr, long filterBarriers);

    private static native void nativeSetResultTypes(long ptr, long resultTypes);

    private static native void nativeSetStartingLocations(long ptr, long startingLocations);

    private static native void nativeSetTraceConfiguration(long ptr, long traceConfig);

    public CoreUtilityTraceParameters(CoreUtilityNamedTraceConfiguration namedTraceConfiguration, CoreArray startingLocations) {

        // A null configuration or null starting locations is passed as a zero handle for native
        // code to handle.
        mHandle = nativeCreateWithNamedTraceConfigurationAndStartingLocations(
                (namedTraceConfiguration != null ? namedTraceConfiguration.getHandle() : 0),
                (startingLocations != null ? startingLocations.getHandle() : 0));

    }

    public CoreUtilityTraceParameters(CoreUtilityTraceType traceType, CoreVector startingLocations) {

        // traceType must not be null: calling getValue on null throws NullPointerException before
        // native code runs.
        mHandle = nativeCreateWithStartingLocations(traceType.getValue(),
                (startingLocations != null ? startingLocations.getHandle() : 0));

    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Uses the same compare-and-set guard as dispose, so finalizing an already closed
            // object does nothing.
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceParameters.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Barriers for the trace.
     */
    public CoreVector getBarriers() {

        // Each getter makes a new wrapper around the handle native code returns, so repeated calls
        // give distinct Java objects.
        return CoreVector.createCoreVectorFromHandle(nativeGetBarriers(getHandle()));

    }

    /**
     * Filter barriers for the trace.
     */
    public CoreVector getFilterBarriers() {

        return CoreVector.createCoreVectorFromHandle(nativeGetFilterBarriers(getHandle()));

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
     * Types of results to include in the trace result.
     */
    public CoreVector getResultTypes() {

        return CoreVector.createCoreVectorFromHandle(nativeGetResultTypes(getHandle()));

    }

    /**
     * Starting locations for the trace.
     */
    public CoreVector getStartingLocations() {

        return CoreVector.createCoreVectorFromHandle(nativeGetStartingLocations(getHandle()));

    }

    /**
     * Configuration used for the trace.
     */
    public CoreUtilityTraceConfiguration getTraceConfiguration() {

        return CoreUtilityTraceConfiguration.createCoreUtilityTraceConfigurationFromHandle(nativeGetTraceConfiguration(getHandle()));

    }

    /**
     * Trace type to execute.
     */
    public CoreUtilityTraceType getTraceType() {

        // A native code with no matching constant makes fromValue throw
        // UnsupportedOperationException.
        return CoreUtilityTraceType.fromValue(nativeGetTraceType(getHandle()));

    }

    /**
     * Barriers for the trace.
     */
    public void setBarriers(CoreVector barriers) {

        // Each setter sends a null argument as a zero handle; here that replaces the barriers with
        // none.
        nativeSetBarriers(getHandle(), (barriers != null ? barriers.getHandle() : 0));

    }

    /**
     * Filter barriers for the trace.
     */
    public void setFilterBarriers(CoreVector filterBarriers) {

        nativeSetFilterBarriers(getHandle(), (filterBarriers != null ? filterBarriers.getHandle() : 0));

    }

    /**
     * Types of results to include in the trace result.
     */
    public void setResultTypes(CoreVector resultTypes) {

        nativeSetResultTypes(getHandle(), (resultTypes != null ? resultTypes.getHandle() : 0));

    }

    /**
     * Starting locations for the trace.
     */
    public void setStartingLocations(CoreVector startingLocations) {

        nativeSetStartingLocations(getHandle(), (startingLocations != null ? startingLocations.getHandle() : 0));

    }

    /**
     * Configuration used for the trace.
     */
    public void setTraceConfiguration(CoreUtilityTraceConfiguration traceConfiguration) {

        nativeSetTraceConfiguration(getHandle(), (traceConfiguration != null ? traceConfiguration.getHandle() : 0));

    }

    public void dispose() {
        disposeInner();
    }
}
