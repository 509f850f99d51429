/*
 * Wraps a native snapshot of navigation tracking state behind a long handle, and is where the
 * other tracking wrappers here are reached from. Its getters read flags and counts directly and
 * map the destination status from an int through CoreDestinationStatus.fromValue. Returned handles
 * are wrapped as progress, location, route-result and array objects. Route, destination and
 * maneuver progress each come back as a new CoreTrackingProgress that owns its own handle. The
 * class also implements CoreInstanceId by caching a native instance id, and frees its own handle
 * once through disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingStatus implements Closeable, CoreInstanceId {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTrackingStatus() {
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // Only the first caller passes compareAndSet, so the handle is destroyed once and then
        // reads as 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }


    public long getHandle() {
        return mHandle;
    }

    /**
     * Zero gives null. Otherwise the new wrapper owns the handle and destroys it when disposed.
     */
    public static CoreTrackingStatus createCoreTrackingStatusFromHandle(long handle) {
        CoreTrackingStatus object = null;
        if (handle != 0) {
            object = new CoreTrackingStatus();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public boolean getApproachingFinalDestination() {
        boolean result = nativeGetApproachingFinalDestination(getHandle());
        return result;
    }

    public int getCurrentManeuverIndex() {
        int result = nativeGetCurrentManeuverIndex(getHandle());
        return result;
    }

    /**
     * The returned progress is a separate owner of its handle. Closing this status does not
     * dispose it, so it needs its own close.
     */
    public CoreTrackingProgress getDestinationProgress() {
        long handle = nativeGetDestinationProgress(getHandle());
        CoreTrackingProgress result = CoreTrackingProgress.createCoreTrackingProgressFromHandle(handle);
        return result;
    }

    public CoreDestinationStatus getDestinationStatus() {
        // The int code is mapped by CoreDestinationStatus.fromValue, and what an unknown code maps
        // to is decided there.
        int value = nativeGetDestinationStatus(getHandle());
        CoreDestinationStatus result = CoreDestinationStatus.fromValue(value);
        return result;
    }

    public CoreLocation getDisplayLocation() {
        long handle = nativeGetDisplayLocation(getHandle());
        CoreLocation result = CoreLocation.createFromHandle(handle);
        return result;
    }

    /**
     * Filled in on the first getInstanceId call. volatile makes a value stored by one thread
     * visible to others, and two threads racing here may both call native code, which only repeats
     * the store.
     */
    private volatile Long mInstanceId =  null;

    @Override
    public Long getInstanceId() {
        if(mInstanceId == null)
        {
            // After the first read the cached id is returned without a native call, even after
            // dispose has zeroed the handle, because nothing clears it.
            @SuppressWarnings("boxing")
            Long value = new Long(nativeGetInstanceId(getHandle()));
            mInstanceId = value;
        }
        return mInstanceId;
    }

    public boolean getIsOnRoute() {
        boolean result = nativeGetIsOnRoute(getHandle());
        return result;
    }

    public boolean getIsRouteCalculating() {
        boolean result = nativeGetIsRouteCalculating(getHandle());
        return result;
    }

    public CoreLocation getLocationOnRoute() {
        long handle = nativeGetLocationOnRoute(getHandle());
        CoreLocation result = CoreLocation.createFromHandle(handle);
        return result;
    }

    public CoreTrackingProgress getManeuverProgress() {
        long handle = nativeGetManeuverProgress(getHandle());
        CoreTrackingProgress result = CoreTrackingProgress.createCoreTrackingProgressFromHandle(handle);
        return result;
    }

    public int getRemainingDestinationCount() {
        int result = nativeGetRemainingDestinationCount(getHandle());
        return result;
    }

    /**
     * Returns a new CoreTrackingProgress per call, the same as getDestinationProgress and
     * getManeuverProgress, and each one must be closed separately.
     */
    public CoreTrackingProgress getRouteProgress() {
        long handle = nativeGetRouteProgress(getHandle());
        CoreTrackingProgress result = CoreTrackingProgress.createCoreTrackingProgressFromHandle(handle);
        return result;
    }

    public CoreRouteResult getRouteResult() {
        long handle = nativeGetRouteResult(getHandle());
        CoreRouteResult result = CoreRouteResult.createCoreRouteResultFromHandle(handle);
        return result;
    }

    public CoreArray getStopIndexesAtNextDestination() {
        long handle = nativeGetStopIndexesAtNextDestination(getHandle());
        // The indexes come back as a generic CoreArray handle, and the element type is not checked
        // here.
        CoreArray result = CoreArray.createFromHandle(handle);
        return result;
    }

    private static native boolean nativeGetApproachingFinalDestination(long mHandle);
    private static native int nativeGetCurrentManeuverIndex(long mHandle);
    private static native long nativeGetDestinationProgress(long mHandle);
    private static native int nativeGetDestinationStatus(long mHandle);
    private static native long nativeGetDisplayLocation(long mHandle);
    private static native long nativeGetInstanceId(long mHandle);
    private static native boolean nativeGetIsOnRoute(long mHandle);
    private static native boolean nativeGetIsRouteCalculating(long mHandle);
    private static native long nativeGetLocationOnRoute(long mHandle);
    private static native long nativeGetManeuverProgress(long mHandle);
    private static native int nativeGetRemainingDestinationCount(long mHandle);
    private static native long nativeGetRouteProgress(long mHandle);
    private static native long nativeGetRouteResult(long mHandle);
    private static native long nativeGetStopIndexesAtNextDestination(long mHandle);

    public static native void nativeDestroy(long nativeHandle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();


    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTrackingStatus.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
