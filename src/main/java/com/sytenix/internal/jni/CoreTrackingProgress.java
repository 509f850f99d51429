/*
 * Wraps a read-only native progress record behind a long handle. It exposes the remaining
 * distance, the remaining time, and two polylines: one already traversed and one still ahead.
 * Instances are adopted from handles, as CoreTrackingStatus does for route, destination and
 * maneuver progress. Each getter turns one native call into a Java value or a new wrapper.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingProgress implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTrackingProgress() {
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // compareAndSet guards the single nativeDestroy call, and the handle is zeroed afterwards.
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
     * Returns null for a zero handle. Otherwise the wrapper takes ownership and frees the handle
     * on dispose.
     */
    public static CoreTrackingProgress createCoreTrackingProgressFromHandle(long handle) {
        CoreTrackingProgress object = null;
        if (handle != 0) {
            object = new CoreTrackingProgress();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    /**
     * Each call builds a new CoreTrackingDistance around the returned handle. That wrapper owns
     * the handle, so the caller should close it, and a zero handle gives null.
     */
    public CoreTrackingDistance getRemainingDistance() {
        long handle = nativeGetRemainingDistance(getHandle());
        CoreTrackingDistance result = CoreTrackingDistance.createCoreTrackingDistanceFromHandle(handle);
        return result;
    }

    /**
     * The geometry arrives as a handle and is wrapped by CorePolyline's factory.
     * getTraversedGeometry works the same way.
     */
    public CorePolyline getRemainingGeometry() {
        long handle = nativeGetRemainingGeometry(getHandle());
        CorePolyline result = CorePolyline.createCorePolylineFromHandle(handle);
        return result;
    }

    /**
     * A plain double from native code, read fresh on each call.
     */
    public double getRemainingTime() {
        double result = nativeGetRemainingTime(getHandle());
        return result;
    }

    public CorePolyline getTraversedGeometry() {
        long handle = nativeGetTraversedGeometry(getHandle());
        CorePolyline result = CorePolyline.createCorePolylineFromHandle(handle);
        return result;
    }

    private static native long nativeGetRemainingDistance(long mHandle);
    private static native long nativeGetRemainingGeometry(long mHandle);
    private static native double nativeGetRemainingTime(long mHandle);
    private static native long nativeGetTraversedGeometry(long mHandle);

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
            System.err.println("Error - exception thrown in finalizer of CoreTrackingProgress.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
