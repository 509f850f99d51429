/*
 * Wraps a native tile-info object holding a DPI, an image format, levels of detail, an origin, a
 * spatial reference and a tile size. A wrapper either creates its native object from those values
 * or adopts a handle in createCoreTileInfoFromHandle, and releases it at most once through
 * dispose, close or the finalizer. Each getter asks native code and converts the result with the
 * matching type's factory or enum lookup.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileInfo implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long mHandle;

    /**
     * format must not be null, because its code is read directly; null object arguments are passed
     * as handle 0.
     */
    public CoreTileInfo(int dPI, CoreTileImageFormat format, CoreArray levelsOfDetail, CorePoint origin, CoreSpatialReference spatialReference, int tileHeight, int tileWidth) {
        mHandle = nativeCreateWith(dPI, format.getValue(), levelsOfDetail != null ? levelsOfDetail.getHandle() : 0, origin != null ? origin.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0, tileHeight, tileWidth);
    }

    /**
     * Leaves the handle at 0 so that the factory can assign an adopted one.
     */
    public CoreTileInfo() {}

    /**
     * Handle 0 yields null; any other handle becomes owned by the returned wrapper.
     */
    public static CoreTileInfo createCoreTileInfoFromHandle(final long handle) {
        CoreTileInfo wrapper = null;
        if (handle != 0) {
            wrapper = new CoreTileInfo();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    /**
     * compareAndSet lets only the first call destroy the handle; the handle is then zeroed, so
     * later native calls get 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Frees the native object if it was never disposed; exceptions are printed, and super.finalize
     * always runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTileInfo.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public float getCompressionQuality() {
        return nativeGetCompressionQuality(getHandle());
    }

    public int getDPI() {
        return nativeGetDPI(getHandle());
    }

    /**
     * An unrecognised native code makes CoreTileImageFormat.fromValue throw.
     */
    public CoreTileImageFormat getFormat() {
        return CoreTileImageFormat.fromValue(nativeGetFormat(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreArray getLevelsOfDetail() {
        return CoreArray.createFromHandle(nativeGetLevelsOfDetail(getHandle()));
    }

    public CorePoint getOrigin() {
        return CorePoint.createCorePointFromHandle(nativeGetOrigin(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public int getTileHeight() {
        return nativeGetTileHeight(getHandle());
    }

    public int getTileWidth() {
        return nativeGetTileWidth(getHandle());
    }

    private static native long nativeCreateWith(int dPI, int format, long levelsOfDetailHandle, long originHandle, long spatialReferenceHandle, int tileHeight, int tileWidth);
    public static native void nativeDestroy(long handle);
    private static native float nativeGetCompressionQuality(long handle);
    private static native int nativeGetDPI(long handle);
    private static native int nativeGetFormat(long handle);
    private static native long nativeGetLevelsOfDetail(long handle);
    private static native long nativeGetOrigin(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native int nativeGetTileHeight(long handle);
    private static native int nativeGetTileWidth(long handle);

    static {
        // Initializes the environment when the class loads, before any of its native methods run.
        ArcGISEnvironment.initialize();
    }
}
