/*
 * Wraps a native KML geometry built from a core geometry, an altitude mode and optional extrude
 * and tessellate flags, and reads those properties back through native getters. Disposal runs
 * once, through close, dispose or the finalizer, and it destroys the native handle and zeroes it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLGeometry implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    public CoreKMLGeometry() {
    }

    /**
     * A null geometry is sent as handle 0; altitudeMode must be non-null because getValue is
     * called on it directly.
     */
    public CoreKMLGeometry(CoreGeometry geometry, CoreKMLAltitudeMode altitudeMode, boolean extruded) {

        mHandle = nativeCreateWithIsExtruded(geometry != null ? geometry.getHandle() : 0, altitudeMode.getValue(), extruded);
    }

    public CoreKMLGeometry(CoreGeometry geometry, CoreKMLAltitudeMode altitudeMode) {

        mHandle = nativeCreateWithGeometryAndAltitudeMode(geometry != null ? geometry.getHandle() : 0, altitudeMode.getValue());
    }

    public CoreKMLGeometry(CoreGeometry geometry, CoreKMLAltitudeMode altitudeMode, boolean extruded, boolean tessellated) {

        mHandle = nativeCreateWithIsExtrudedAndIsTessellated(geometry != null ? geometry.getHandle() : 0, altitudeMode.getValue(), extruded, tessellated);
    }

    /**
     * Adopts a native handle and returns null for 0; the no-arg constructor creates nothing, so
     * only the given handle is owned.
     */
    public static CoreKMLGeometry createCoreKMLGeometryFromHandle(long handle) {
        if (handle == 0)
            return null;

        CoreKMLGeometry result = new CoreKMLGeometry();
        if (result.mHandle != 0) {
            nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
        return result;
    }

    private native static long nativeCreateWithIsExtruded(long geometryHandle, int altitudeMode, boolean extruded);

    private native static long nativeCreateWithGeometryAndAltitudeMode(long geometryHandle, int altitudeMode);

    private native static long nativeCreateWithIsExtrudedAndIsTessellated(long geometryHandle, int altitudeMode, boolean extruded, boolean tessellated);

    public native static void nativeDestroy(long geometryHandle);

    private native static int nativeGetAltitudeMode(long handle);

    private native static long nativeGetGeometry(long handle);

    private native static boolean nativeGetIsExtruded(long handle);

    private native static boolean nativeGetIsTessellated(long handle);

    private native static int nativeGetType(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Fallback for geometries never closed: exceptions are printed to standard error, and
     * super.finalize still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLGeometry.\n"
                               + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    private void disposeInner() {
        // compareAndSet lets only the first disposal call destroy the handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public CoreKMLAltitudeMode getAltitudeMode() {
        // The native int is mapped through CoreKMLAltitudeMode.fromValue.
        return CoreKMLAltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
    }

    public CoreGeometry getGeometry() {
        // Wraps the native geometry handle through CoreGeometry.createFromHandle.
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getIsExtruded() {
        return nativeGetIsExtruded(getHandle());
    }

    public boolean getIsTessellated() {
        return nativeGetIsTessellated(getHandle());
    }

    public CoreKMLGeometryType getType() {
        // Maps the native type code through CoreKMLGeometryType.fromValue, which throws for a code
        // it does not list.
        return CoreKMLGeometryType.fromValue(nativeGetType(getHandle()));
    }
}
