/*
 * Wraps a native raster cell as a geo element. Its attributes, geometry and callout location are
 * read or set through static native methods keyed by the cell's handle. The cell is destroyed at
 * most once, through dispose, close or finalization sharing one guarded path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterCell implements Closeable, CoreGeoElement {
    protected long mHandle;
    private final AtomicBoolean mDisposed;

    public CoreRasterCell() {
        mDisposed = new AtomicBoolean(false);
        // Starts empty; cells come from createCoreRasterCellFromHandle, which adopts a handle and
        // returns null for zero.
        mHandle = 0L;
    }

    public static CoreRasterCell createCoreRasterCellFromHandle(long handle) {
        CoreRasterCell instance = null;
        if (handle != 0L) {
            instance = new CoreRasterCell();
            if (instance.mHandle != 0L)
                nativeDestroy(instance.mHandle);
            instance.mHandle = handle;
        }
        return instance;
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Fallback for cells never closed; exceptions are printed, and super.finalize still
            // runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRasterCell.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first disposal destroys the native cell; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public CorePoint computeCalloutLocation(CorePoint clickPoint, CoreMapView mapView) {
        // A missing click point or map view is sent as 0L, and the resulting point handle is
        // wrapped by the CorePoint factory.
        long returnHandle = nativeComputeCalloutLocation(getHandle(), clickPoint != null ? clickPoint.getHandle() : 0L, mapView != null ? mapView.getHandle() : 0L);
        return CorePoint.createCorePointFromHandle(returnHandle);
    }

    @Override
    public CoreDictionary getAttributes() {
        long returnHandle = nativeGetAttributes(getHandle());
        return CoreDictionary.createCoreDictionaryFromHandle(returnHandle);
    }

    @Override
    public CoreGeometry getGeometry() {
        long returnHandle = nativeGetGeometry(getHandle());
        return CoreGeometry.createFromHandle(returnHandle);
    }

    @Override
    public void setGeometry(CoreGeometry geometry) {
        // A null geometry becomes handle 0L.
        nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0L);
    }

    private static native long nativeComputeCalloutLocation(long handle, long clickPoint, long mapView);

    private static native long nativeGetAttributes(long handle);

    private static native long nativeGetGeometry(long handle);

    private static native void nativeSetGeometry(long handle, long geometry);

    public static native void nativeDestroy(long handle);

    static {
        // Runs at class initialization, before any native method here is called.
        ArcGISEnvironment.initialize();
    }

}
