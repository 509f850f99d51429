/*
 * Wraps native metadata for a vector tile source: extents, scale range, levels of detail, origin,
 * spatial reference, export limits, default style and identifying strings. Its public constructor
 * creates no native object, so a usable instance comes from adopting a handle through
 * createCoreVectorTileSourceInfoFromHandle, as CoreVectorTileCache.getSourceInfo does. Each getter
 * queries the native side on every call. Flags and numbers pass straight through, handles are
 * wrapped in new envelope, point, array, spatial reference or style objects, and strings arrive as
 * UTF-8 bytes. The handle is destroyed once, through the shared disposeInner path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileSourceInfo implements Closeable {

    /**
     * Native pointer owned by this wrapper; 0 before a handle is adopted and after disposal.
     */
    protected long mHandle;

    /**
     * Ensures a single native destroy across dispose, close and the finalizer, even from different
     * threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreVectorTileSourceInfo() {
    }

    /**
     * Takes ownership of the handle, so this wrapper destroys it on dispose; a handle of 0 yields
     * null.
     */
    public static CoreVectorTileSourceInfo createCoreVectorTileSourceInfoFromHandle(long handle) {
        CoreVectorTileSourceInfo result = null;
        if (handle != 0) {
            result = new CoreVectorTileSourceInfo();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    public static native void nativeDestroy(long mHandle);

    private static native boolean nativeGetExportTilesAllowed(long mHandle);

    private static native long nativeGetFullExtent(long mHandle);

    private static native long nativeGetInitialExtent(long mHandle);

    private static native long nativeGetLevelsOfDetail(long mHandle);

    private static native int nativeGetMaxExportTilesCount(long mHandle);

    private static native double nativeGetMaxScale(long mHandle);

    private static native double nativeGetMinScale(long mHandle);

    private static native byte[] nativeGetName(long mHandle);

    private static native long nativeGetOrigin(long mHandle);

    private static native long nativeGetSpatialReference(long mHandle);

    private static native byte[] nativeGetDefaultStyleURI(long mHandle);

    private static native long nativeGetDefaultStyle(long mHandle);

    private static native byte[] nativeGetURI(long mHandle);

    private static native byte[] nativeGetVersion(long mHandle);

    public boolean getExportTilesAllowed() {
        return CoreVectorTileSourceInfo.nativeGetExportTilesAllowed(getHandle());
    }

    public CoreEnvelope getFullExtent() {
        // Each call wraps a fresh handle in a new CoreEnvelope, so repeated calls return distinct
        // objects; the same holds for the other object getters.
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreEnvelope getInitialExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetInitialExtent(getHandle()));
    }

    public CoreArray getLevelsOfDetail() {
        // Returns a new CoreArray wrapper built from the native handle on every call.
        return CoreArray.createFromHandle(nativeGetLevelsOfDetail(getHandle()));
    }

    public int getMaxExportTilesCount() {
        return CoreVectorTileSourceInfo.nativeGetMaxExportTilesCount(getHandle());
    }

    public double getMaxScale() {
        return CoreVectorTileSourceInfo.nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return CoreVectorTileSourceInfo.nativeGetMinScale(getHandle());
    }

    public String getName() {
        // Decodes the UTF-8 bytes from the native side; a null array stays null. The default style
        // URI, URI and version getters decode the same way.
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CorePoint getOrigin() {
        return CorePoint.createCorePointFromHandle(nativeGetOrigin(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public String getDefaultStyleURI() {
        byte[] bytes = nativeGetDefaultStyleURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreVectorTileStyle getDefaultStyle() {
        return CoreVectorTileStyle.createCoreVectorTileStyleFromHandle(nativeGetDefaultStyle(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVersion() {
        byte[] bytes = nativeGetVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private void disposeInner() {
        // Only the first caller proceeds; later calls from dispose, close or the finalizer return
        // at once.
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        if (getHandle() != 0) {
            nativeDestroy(getHandle());
        }
        // Zeroed so that later getters pass 0 instead of a freed pointer.
        mHandle = 0;
    }

    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Runs only for wrappers collected without dispose; exceptions are printed instead of thrown,
     * and super.finalize always runs.
     */
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVectorTileSourceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
