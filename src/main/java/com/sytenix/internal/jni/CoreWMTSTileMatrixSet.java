/*
 * Wraps a native WMTS tile matrix set handle with read-only accessors. Identifier, title,
 * description and well-known scale set id come back as UTF-8 bytes, decoded here with null kept as
 * null. Extent and spatial reference come back as handles wrapped by their own factories, and
 * keywords and tile matrices come back as handles wrapped as CoreArray. Dispose, close and the
 * finalizer share one once-only path that destroys the handle and sets it to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Tile Matrix Set object as defined by WMTS' standard. It contains properties defining a set of tile matrices for various scales.
 */
public class CoreWMTSTileMatrixSet implements Closeable {

    /**
     * Native pointer; 0 before a handle is adopted and after disposal.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreWMTSTileMatrixSet() {
    }

    public static native void nativeDestroy(long handle);

    static {
        ArcGISEnvironment.initialize();
    }

    private void disposeInner() {
        // compareAndSet lets exactly one of dispose, close or finalize perform the native destroy.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native byte[] nativeGetDescription(long handle);

    private static native long nativeGetExtent(long handle);

    private static native byte[] nativeGetId(long handle);

    private static native long nativeGetKeywords(long handle);

    private static native long nativeGetSpatialReference(long handle);

    private static native long nativeGetTileMatrices(long handle);

    private static native byte[] nativeGetTitle(long handle);

    private static native byte[] nativeGetWellKnownScaleSetId(long handle);

    /**
     * A handle of 0 returns null; a nonzero handle is adopted, and the wrapper becomes responsible
     * for destroying it.
     */
    public static CoreWMTSTileMatrixSet createCoreWMTSTileMatrixSetFromHandle(long handle) {
        CoreWMTSTileMatrixSet result = null;
        if (handle != 0) {
            result = new CoreWMTSTileMatrixSet();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Dispose of this resource immediately.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Fallback disposal; exceptions are logged so that super.finalize still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSTileMatrixSet.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public java.lang.String getDescription() {
        byte[] ret = nativeGetDescription(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public CoreEnvelope getExtent() {
        // Each call wraps a newly returned native handle, so every call yields a separate
        // CoreEnvelope object.
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    /**
     * @return the native handle of this object.
     */
    public long getHandle() {
        return mHandle;
    }

    public java.lang.String getId() {
        byte[] ret = nativeGetId(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getKeywords() {
        return CoreArray.createFromHandle(nativeGetKeywords(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        // The returned handle is wrapped by the spatial reference factory; each call produces a
        // new wrapper.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreArray getTileMatrices() {
        // Returns a new CoreArray around the native tile matrices list; its elements are handled
        // by CoreArray, not by this class.
        return CoreArray.createFromHandle(nativeGetTileMatrices(getHandle()));
    }

    public java.lang.String getTitle() {
        byte[] ret = nativeGetTitle(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public java.lang.String getWellKnownScaleSetId() {
        // Decoded from UTF-8 bytes; a null array becomes null, which callers must handle when no
        // scale set id is returned.
        byte[] ret = nativeGetWellKnownScaleSetId(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }
}
