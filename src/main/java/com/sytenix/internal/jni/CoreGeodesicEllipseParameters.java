/*
 * Keeps the settings for a geodesic ellipse in a native object reached through a long handle. Each
 * getter and setter forwards to a static native method, converting wrappers to and from handles
 * and enums to and from int values. Null point or unit wrappers go to native code as handle 0,
 * while a null CoreGeometryType throws NullPointerException at getValue. Disposal through close,
 * dispose or the finalizer runs at most once, destroys the native object and sets the handle to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodesicEllipseParameters implements Closeable {
    /**
     * Makes disposeInner's destroy step run only once across close, dispose and finalization.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static { ArcGISEnvironment.initialize(); }

    public CoreGeodesicEllipseParameters() {
        // Unlike CoreGeodatabaseSyncTask's no-arg constructor, this one allocates a native object
        // immediately.
        mHandle = nativeCreate();
    }

    public CoreGeodesicEllipseParameters(CorePoint center, double semiAxis1Length, double semiAxis2Length) {
        // Only the center and the two semi-axis lengths are supplied; the remaining settings are
        // whatever the native create call assigns.
        mHandle = nativeCreateWithCenterAndAxisLengths(center != null ? center.getHandle() : 0, semiAxis1Length, semiAxis2Length);
    }

    public CoreGeodesicEllipseParameters(double axisDirection, CoreAngularUnit angularUnit, CorePoint center, CoreLinearUnit linearUnit, long maxPointCount, double maxSegmentLength, CoreGeometryType outGeometryType, double semiAxis1Length, double semiAxis2Length) {
        // Arguments reach native code in the parameter order; outGeometryType is converted to its
        // int value, so passing null throws before the native call.
        mHandle = nativeCreateWith(axisDirection, angularUnit != null ? angularUnit.getHandle() : 0, center != null ? center.getHandle() : 0, linearUnit != null ? linearUnit.getHandle() : 0, maxPointCount, maxSegmentLength, outGeometryType.getValue(), semiAxis1Length, semiAxis2Length);
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithCenterAndAxisLengths(long centerHandle, double semiAxis1Length, double semiAxis2Length);

    private static native long nativeCreateWith(double axisDirection, long angularUnitHandle, long centerHandle, long linearUnitHandle, long maxPointCount, double maxSegmentLength, int outGeometryType, double semiAxis1Length, double semiAxis2Length);

    private static native long nativeGetAngularUnit(long handle);
    private static native double nativeGetAxisDirection(long handle);
    private static native long nativeGetCenter(long handle);
    private static native int nativeGetGeometryType(long handle);
    private static native long nativeGetLinearUnit(long handle);
    private static native long nativeGetMaxPointCount(long handle);
    private static native double nativeGetMaxSegmentLength(long handle);
    private static native double nativeGetSemiAxis1Length(long handle);
    private static native double nativeGetSemiAxis2Length(long handle);
    private static native void nativeSetAngularUnit(long handle, long angularUnitHandle);
    private static native void nativeSetAxisDirection(long handle, double axisDirection);
    private static native void nativeSetCenter(long handle, long centerHandle);
    private static native void nativeSetGeometryType(long handle, int outGeometryType);
    private static native void nativeSetLinearUnit(long handle, long linearUnitHandle);
    private static native void nativeSetMaxPointCount(long handle, long maxPointCount);
    private static native void nativeSetMaxSegmentLength(long handle, double maxSegmentLength);
    private static native void nativeSetSemiAxis1Length(long handle, double semiAxis1Length);
    private static native void nativeSetSemiAxis2Length(long handle, double semiAxis2Length);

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
        } catch (Exception exception) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodesicEllipseParameters.\n" + exception.getMessage());
            exception.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreAngularUnit getAngularUnit() {
        // The handle returned by native code is wrapped through createCoreAngularUnitFromHandle;
        // getCenter and getLinearUnit wrap their handles the same way.
        return CoreAngularUnit.createCoreAngularUnitFromHandle(nativeGetAngularUnit(getHandle()));
    }

    public double getAxisDirection() {
        return nativeGetAxisDirection(getHandle());
    }

    public CorePoint getCenter() {
        return CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
    }

    public CoreGeometryType getGeometryType() {
        // The stored int is mapped back to the enum with CoreGeometryType.fromValue.
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreLinearUnit getLinearUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetLinearUnit(getHandle()));
    }

    public long getMaxPointCount() {
        // The count is a Java long passed through unchanged; the Java side applies no range check.
        return nativeGetMaxPointCount(getHandle());
    }

    public double getMaxSegmentLength() {
        return nativeGetMaxSegmentLength(getHandle());
    }

    public double getSemiAxis1Length() {
        return nativeGetSemiAxis1Length(getHandle());
    }

    public double getSemiAxis2Length() {
        return nativeGetSemiAxis2Length(getHandle());
    }

    public void setAngularUnit(CoreAngularUnit angularUnit) {
        nativeSetAngularUnit(getHandle(), angularUnit != null ? angularUnit.getHandle() : 0);
    }

    public void setAxisDirection(double axisDirection) {
        nativeSetAxisDirection(getHandle(), axisDirection);
    }

    public void setCenter(CorePoint center) {
        nativeSetCenter(getHandle(), center != null ? center.getHandle() : 0);
    }

    public void setGeometryType(CoreGeometryType outGeometryType) {
        // getValue is called on the argument, so null throws NullPointerException.
        nativeSetGeometryType(getHandle(), outGeometryType.getValue());
    }

    public void setLinearUnit(CoreLinearUnit linearUnit) {
        nativeSetLinearUnit(getHandle(), linearUnit != null ? linearUnit.getHandle() : 0);
    }

    public void setMaxPointCount(long maxPointCount) {
        // Any long value is forwarded as is; validation, if any, happens on the native side.
        nativeSetMaxPointCount(getHandle(), maxPointCount);
    }

    public void setMaxSegmentLength(double maxSegmentLength) {
        nativeSetMaxSegmentLength(getHandle(), maxSegmentLength);
    }

    public void setSemiAxis1Length(double semiAxis1Length) {
        nativeSetSemiAxis1Length(getHandle(), semiAxis1Length);
    }

    public void setSemiAxis2Length(double semiAxis2Length) {
        nativeSetSemiAxis2Length(getHandle(), semiAxis2Length);
    }
    private void disposeInner() {
        // Only the first caller gets past compareAndSet; a finalizer that runs after close finds
        // the flag set and returns.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that getHandle reports 0 once disposed.
            mHandle = 0;
        }
    }

    public static CoreGeodesicEllipseParameters createCoreGeodesicEllipseParametersFromHandle(long handle) {
        // Because the no-arg constructor allocates a native object, the branch below destroys that
        // fresh object before adopting the supplied handle, so it does not leak. For handle 0 the
        // method returns null and nothing is allocated.
        CoreGeodesicEllipseParameters object = handle != 0 ? new CoreGeodesicEllipseParameters() : null;
        if (object != null) {
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    /**
     * Public static entry point that frees a raw native handle; here it is always reached only
     * with a nonzero handle.
     */
    public static native void nativeDestroy(long handle);
}
