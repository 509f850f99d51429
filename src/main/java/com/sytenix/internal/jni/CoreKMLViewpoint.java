/*
 * Wraps a native KML viewpoint, either a camera or a look-at view, and exposes its fields through
 * getters that query native code on each call. Instances come from three static factories. Each
 * one passes the new native handle to createCoreKMLViewpointFromHandle, which returns null when
 * creation yields zero. Disposal through close, dispose or finalize runs once and destroys the
 * native viewpoint.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLViewpoint implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Native viewpoint handle, set to zero after disposal.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreKMLViewpoint createCameraViewpoint(CorePoint location, double heading, double pitch, double roll, CoreKMLAltitudeMode altitudeMode) {
        // A null location is sent as handle zero, but altitudeMode must not be null because
        // getValue is called on it; roll is the fourth value here, where the look-at factory takes
        // range.
        return (CoreKMLViewpoint.createCoreKMLViewpointFromHandle(nativeCreateCameraViewpoint((location != null) ? location.getHandle() : 0L, heading, pitch, roll, altitudeMode.getValue())));
    }

    /**
     * Returns null for a zero handle, so each factory returns null when native creation yields
     * zero; otherwise the wrapper adopts the given handle and later destroys it.
     */
    public static CoreKMLViewpoint createCoreKMLViewpointFromHandle(long handle) {
        CoreKMLViewpoint instance = null;

        if (handle != 0L) {
            instance = new CoreKMLViewpoint();
            if (instance.mHandle != 0L) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    public static CoreKMLViewpoint createLookAtViewpoint(CorePoint location, double heading, double pitch, double range, CoreKMLAltitudeMode altitudeMode) {
        return (CoreKMLViewpoint.createCoreKMLViewpointFromHandle(nativeCreateLookAtViewpoint((location != null) ? location.getHandle() : 0L, heading, pitch, range, altitudeMode.getValue())));
    }

    public static CoreKMLViewpoint createWithViewpoint(CoreViewpoint viewpoint) {
        // Builds the KML viewpoint from the given viewpoint's native handle; a null viewpoint is
        // sent as handle zero.
        return (CoreKMLViewpoint.createCoreKMLViewpointFromHandle(nativeCreateWithViewpoint((viewpoint != null) ? viewpoint.getHandle() : 0L)));
    }

    private void disposeInner() {
        // compareAndSet keeps the native destroy from running twice when both dispose and finalize
        // reach this.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    private native static long nativeCreateCameraViewpoint(long location, double heading, double pitch, double roll, int altitudeMode);

    private native static long nativeCreateLookAtViewpoint(long location, double heading, double pitch, double range, int altitudeMode);

    private native static long nativeCreateWithViewpoint(long handle);

    public native static void nativeDestroy(long handle);

    private native static int nativeGetAltitudeMode(long handle);

    private native static double nativeGetHeading(long handle);

    private native static long nativeGetLocation(long handle);

    private native static double nativeGetPitch(long handle);

    private native static double nativeGetRange(long handle);

    private native static double nativeGetRoll(long handle);

    private native static int nativeGetType(long handle);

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
            System.err.println("Error - exception thrown in finalizer of CoreKMLViewpoint.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreKMLAltitudeMode getAltitudeMode() {
        return CoreKMLAltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public CorePoint getLocation() {
        // Each call asks native code for the location handle and passes it to CorePoint's factory.
        return CorePoint.createCorePointFromHandle(nativeGetLocation(getHandle()));
    }

    public double getPitch() {
        return nativeGetPitch(getHandle());
    }

    public double getRange() {
        return nativeGetRange(getHandle());
    }

    public double getRoll() {
        return nativeGetRoll(getHandle());
    }

    public CoreKMLViewpointType getType() {
        // The native code goes through CoreKMLViewpointType.fromValue, so -1 gives UNKNOWN and an
        // unlisted code throws UnsupportedOperationException.
        return CoreKMLViewpointType.fromValue(nativeGetType(getHandle()));
    }
}
