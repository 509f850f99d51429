/*
 * Wraps a native geodesic sector parameter set behind a long handle and exposes each of its fields
 * through getters and setters that pass the handle to static native methods. Constructors obtain a
 * handle from one of three native create calls, and the handle factory adopts a handle produced
 * elsewhere. Object arguments travel as their own handles, with null sent as 0. The wrapper owns
 * its handle: dispose, close or finalization destroys it once, then sets the handle to 0, so calls
 * made after disposal pass 0 to the native side.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodesicSectorParameters implements Closeable {
    static {
        // Runs the environment initializer once, when the class first loads, so that setup happens
        // before any native method below is called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Native handle this wrapper owns; 0 means no native object, either before one is assigned or
     * after disposal.
     */
    protected long mHandle;

    /**
     * Guards disposal so the native destroy runs at most once, even when dispose, close and the
     * finalizer race on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a 0 handle; otherwise the returned wrapper takes ownership of the handle
     * and destroys it when it is disposed.
     */
    public static CoreGeodesicSectorParameters createCoreGeodesicSectorParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The public no-arg constructor already creates a native object, so that default handle is
        // destroyed before being replaced; without this step it would leak.
        CoreGeodesicSectorParameters obj = new CoreGeodesicSectorParameters();
        if (obj.mHandle != 0L) {
            nativeDestroy(obj.mHandle);
        }
        obj.mHandle = handle;
        return obj;
    }

    /**
     * Creates a native object with default values through nativeCreate.
     */
    public CoreGeodesicSectorParameters() {
        this.mHandle = nativeCreate();
    }

    /**
     * Null unit and center arguments are sent as handle 0, but geometryType is dereferenced
     * directly, so a null geometryType throws NullPointerException before any native object is
     * created.
     */
    public CoreGeodesicSectorParameters(double axisDirection, CoreAngularUnit angularUnit, CorePoint center, CoreLinearUnit linearUnit,
            long maxPointCount, double maxSegmentLength, CoreGeometryType geometryType, double sectorAngle, double semiAxis1Length, double semiAxis2Length, double startDirection) {
        this.mHandle = nativeCreateWith(axisDirection, angularUnit == null ? 0 : angularUnit.getHandle(), center == null ? 0 : center.getHandle(),
                linearUnit == null ? 0 : linearUnit.getHandle(), maxPointCount, maxSegmentLength, geometryType.getValue(), sectorAngle, semiAxis1Length, semiAxis2Length, startDirection);
    }

    /**
     * Sets only center, both semi-axis lengths, sector angle and start direction; the other fields
     * keep whatever the native create call assigns.
     */
    public CoreGeodesicSectorParameters(CorePoint center, double semiAxis1Length, double semiAxis2Length,
            double sectorAngle, double startDirection) {
        this.mHandle = nativeCreateWithCenterAndAxisLengthsAndSectorAngleAndStartDirection(
                center == null ? 0 : center.getHandle(), semiAxis1Length,
                semiAxis2Length, sectorAngle, startDirection);
    }

    /**
     * Lets the wrapper be used in try-with-resources; it only delegates to dispose.
     */
    public void close() {
        this.dispose();
    }

    /**
     * Each call builds a new wrapper around the returned handle, which that wrapper then destroys
     * when disposed; a 0 handle yields null.
     */
    public CoreAngularUnit getAngularUnit() {
        return CoreAngularUnit.createCoreAngularUnitFromHandle(nativeGetAngularUnit(this.getHandle()));
    }

    public double getAxisDirection() {
        return nativeGetAxisDirection(this.getHandle());
    }

    /**
     * Each call returns a separate CorePoint wrapper, or null when the native side returns 0.
     */
    public CorePoint getCenter() {
        return CorePoint.createCorePointFromHandle(nativeGetCenter(this.getHandle()));
    }

    /**
     * fromValue throws UnsupportedOperationException if the native side returns a number that has
     * no CoreGeometryType constant.
     */
    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    public CoreLinearUnit getLinearUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetLinearUnit(this.getHandle()));
    }

    public long getMaxPointCount() {
        return nativeGetMaxPointCount(this.getHandle());
    }

    public double getMaxSegmentLength() {
        return nativeGetMaxSegmentLength(this.getHandle());
    }

    public double getSectorAngle() {
        return nativeGetSectorAngle(this.getHandle());
    }

    public double getSemiAxis1Length() {
        return nativeGetSemiAxis1Length(this.getHandle());
    }

    public double getSemiAxis2Length() {
        return nativeGetSemiAxis2Length(this.getHandle());
    }

    public double getStartDirection() {
        return nativeGetStartDirection(this.getHandle());
    }

    /**
     * Passing null clears the unit by sending handle 0.
     */
    public void setAngularUnit(CoreAngularUnit angularUnit) {
        nativeSetAngularUnit(this.getHandle(), angularUnit == null ? 0 : angularUnit.getHandle());
    }

    public void setAxisDirection(double axisDirection) {
        nativeSetAxisDirection(this.getHandle(), axisDirection);
    }

    public void setCenter(CorePoint center) {
        nativeSetCenter(this.getHandle(), center == null ? 0 : center.getHandle());
    }

    /**
     * geometryType must not be null; its integer value is what reaches the native side.
     */
    public void setGeometryType(CoreGeometryType geometryType) {
        nativeSetGeometryType(this.getHandle(), geometryType.getValue());
    }

    public void setLinearUnit(CoreLinearUnit linearUnit) {
        nativeSetLinearUnit(this.getHandle(), linearUnit == null ? 0 : linearUnit.getHandle());
    }

    public void setMaxPointCount(long maxPointCount) {
        nativeSetMaxPointCount(this.getHandle(), maxPointCount);
    }

    public void setMaxSegmentLength(double maxSegmentLength) {
        nativeSetMaxSegmentLength(this.getHandle(), maxSegmentLength);
    }

    public void setSectorAngle(double sectorAngle) {
        nativeSetSectorAngle(this.getHandle(), sectorAngle);
    }

    public void setSemiAxis1Length(double semiAxis1Length) {
        nativeSetSemiAxis1Length(this.getHandle(), semiAxis1Length);
    }

    public void setSemiAxis2Length(double semiAxis2Length) {
        nativeSetSemiAxis2Length(this.getHandle(), semiAxis2Length);
    }

    public void setStartDirection(double startDirection) {
        nativeSetStartDirection(this.getHandle(), startDirection);
    }

    private static native long nativeCreate();

    private static native long nativeCreateWith(double axisDirection, long angularUnit, long center, long linearUnit,
            long maxPointCount, double maxSegmentLength, int geometryType, double sectorAngle,
            double semiAxis1Length, double semiAxis2Length, double startDirection);

    private static native long nativeCreateWithCenterAndAxisLengthsAndSectorAngleAndStartDirection(long center, double semiAxis1Length, double semiAxis2Length, double sectorAngle,
            double startDirection);

    /**
     * Public so the factory and disposal can release handles; calling it directly on a wrapped
     * handle and then disposing the wrapper would destroy it twice.
     */
    public static native void nativeDestroy(long handle);

    private static native long nativeGetAngularUnit(long handle);

    private static native double nativeGetAxisDirection(long handle);

    private static native long nativeGetCenter(long handle);

    private static native int nativeGetGeometryType(long handle);

    private static native long nativeGetLinearUnit(long handle);

    private static native long nativeGetMaxPointCount(long handle);

    private static native double nativeGetMaxSegmentLength(long handle);

    private static native double nativeGetSectorAngle(long handle);

    private static native double nativeGetSemiAxis1Length(long handle);

    private static native double nativeGetSemiAxis2Length(long handle);

    private static native double nativeGetStartDirection(long handle);

    private static native void nativeSetAngularUnit(long handle, long angularUnit);

    private static native void nativeSetAxisDirection(long handle, double axisDirection);

    private static native void nativeSetCenter(long handle, long center);

    private static native void nativeSetGeometryType(long handle, int geometryType);

    private static native void nativeSetLinearUnit(long handle, long linearUnit);

    private static native void nativeSetMaxPointCount(long handle, long maxPointCount);

    private static native void nativeSetMaxSegmentLength(long handle, double maxSegmentLength);

    private static native void nativeSetSectorAngle(long handle, double sectorAngle);

    private static native void nativeSetSemiAxis1Length(long handle, double semiAxis1Length);

    private static native void nativeSetSemiAxis2Length(long handle, double semiAxis2Length);

    private static native void nativeSetStartDirection(long handle, double startDirection);

    /**
     * Safe to call repeatedly; only the first call has any effect.
     */
    public void dispose() {
        this.disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets exactly one caller win; every later call skips destruction entirely.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            // Zeroing the handle means later getter and setter calls pass 0 instead of a freed
            // handle.
            this.mHandle = 0;
        }
    }

    /**
     * Releases the handle when the wrapper is collected without being disposed; errors are printed
     * rather than thrown so the superclass finalizer still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodesicSectorParameters.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
