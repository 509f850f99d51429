/*
 * Read-only wrapper over a native geodetic distance result, giving the distance, two azimuths and
 * their units through static native getters keyed by a long handle. Instances usually come from
 * the handle factory, since the public constructor creates no native object. The wrapper owns the
 * handle and destroys it once on dispose, close or finalization, after which the handle is 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodeticDistanceResult implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a 0 handle; otherwise the new wrapper owns the handle and destroys it on
     * disposal.
     */
    public static CoreGeodeticDistanceResult createCoreGeodeticDistanceResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeodeticDistanceResult obj = new CoreGeodeticDistanceResult();
        // The empty constructor leaves the handle at 0, so nothing is destroyed here for this
        // class.
        if (obj.mHandle != 0L) {
            nativeDestroy(obj.mHandle);
        }
        obj.mHandle = handle;
        return obj;
    }

    /**
     * Creates no native object; the handle stays 0 until the factory assigns one.
     */
    public CoreGeodeticDistanceResult() {
    }

    public void close() {
        this.dispose();
    }

    public double getAzimuth1() {
        return nativeGetAzimuth1(this.getHandle());
    }

    public double getAzimuth2() {
        return nativeGetAzimuth2(this.getHandle());
    }

    /**
     * Returns a new unit wrapper each call, or null when the native side returns 0.
     */
    public CoreAngularUnit getAzimuthUnit() {
        return CoreAngularUnit.createCoreAngularUnitFromHandle(nativeGetAzimuthUnit(this.getHandle()));
    }

    public double getDistance() {
        return nativeGetDistance(this.getHandle());
    }

    public CoreLinearUnit getDistanceUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetDistanceUnit(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native double nativeGetAzimuth1(long handle);

    private static native double nativeGetAzimuth2(long handle);

    private static native long nativeGetAzimuthUnit(long handle);

    private static native double nativeGetDistance(long handle);

    private static native long nativeGetDistanceUnit(long handle);

    public void dispose() {
        this.disposeInner();
    }

    /**
     * The flag makes destruction run only once; zeroing the handle afterwards keeps later getters
     * from using a freed handle.
     */
    private void disposeInner() {
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.mHandle = 0;
        }
    }

    /**
     * Acts as a fallback for wrappers that were never disposed, printing any exception so that
     * super.finalize still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodeticDistanceResult.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
