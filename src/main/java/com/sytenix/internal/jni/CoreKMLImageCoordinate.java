package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native image coordinate handle. Values are fixed at construction, since no setters are
 * exposed.
 */
public class CoreKMLImageCoordinate implements Closeable {

    protected long mHandle;
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    public static native void nativeDestroy(long handle);

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first disposal call destroys the handle, so dispose, close and the finalizer
        // can overlap without a double free.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The exception is logged, not thrown, so super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLImageCoordinate.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreKMLImageCoordinate()
    {
    }

    public long getHandle()
    {
        return mHandle;
    }

    /**
     * Returns null for handle 0. A nonzero handle becomes owned by the wrapper and is destroyed
     * when it is disposed.
     */
    public static CoreKMLImageCoordinate createCoreKMLImageCoordinateFromHandle(long handle) {
        CoreKMLImageCoordinate ret = null;
        if (handle != 0) {
            ret = new CoreKMLImageCoordinate();
            if (ret.mHandle != 0)
                ret.nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }

    /**
     * The X position of the coordinate.
     */
    public double getX()
    {
        return nativeGetX(this.getHandle());
    }

    /**
     * The X units type for the coordinate.
     */
    public CoreKMLUnitsType getXUnits()
    {
        return CoreKMLUnitsType.fromValue(nativeGetXUnits(this.getHandle()));
    }

    /**
     * The Y position of the coordinate.
     */
    public double getY()
    {
        return nativeGetY(this.getHandle());
    }

    /**
     * The Y units type for the coordinate.
     */
    public CoreKMLUnitsType getYUnits()
    {
        return CoreKMLUnitsType.fromValue(nativeGetYUnits(this.getHandle()));
    }

    /**
     * Create a CoreKMLImageCoordinate with the following x, y, xunits and yunits values.
     * @param x The initial x value
     * @param y The initial y value
     * @param xunits The initial x units
     * @param yunits The initial y units
     */
    public CoreKMLImageCoordinate(double x, double y, CoreKMLUnitsType xunits, CoreKMLUnitsType yunits)
    {
        // xunits and yunits must not be null, because getValue is called on them before native
        // code is reached.
        mHandle = nativeCreateWithValues(x, y, xunits.getValue(), yunits.getValue());
    }

    private static native double nativeGetX(long instance);

    private static native int nativeGetXUnits(long instance);

    private static native double nativeGetY(long instance);

    private static native int nativeGetYUnits(long instance);

    private static native long nativeCreateWithValues(double x, double y, int xunits, int yunits);

    static {
        // Makes sure ArcGISEnvironment is initialized before any native call in this class.
        ArcGISEnvironment.initialize();
    }
}
