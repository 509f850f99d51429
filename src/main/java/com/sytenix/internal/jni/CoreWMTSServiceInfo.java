/*
 * Wraps a native WMTS service-info handle, such as the one CoreWMTSService.getServiceInfo adopts,
 * and offers read-only accessors. Text properties arrive as UTF-8 byte arrays that are decoded
 * here, with null staying null. List properties arrive as handles that are wrapped as CoreArray.
 * Dispose, close and the finalizer share one once-only path that destroys the handle and sets it
 * to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WMTS service information.
 */
public class CoreWMTSServiceInfo implements Closeable {

    /**
     * Native pointer; 0 before adoption and after disposal.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreWMTSServiceInfo() {
    }

    public static native void nativeDestroy(long handle);

    static {
        ArcGISEnvironment.initialize();
    }

    private void disposeInner() {
        // compareAndSet lets only the first of dispose, close or finalize destroy the handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native byte[] nativeGetDescription(long handle);

    private static native long nativeGetKeywords(long handle);

    private static native long nativeGetLayerInfos(long handle);

    private static native long nativeGetTileMatrixSets(long handle);

    private static native byte[] nativeGetTitle(long handle);

    private static native byte[] nativeGetVersion(long handle);

    /**
     * A handle of 0 yields null; otherwise the new wrapper takes ownership of the given handle.
     */
    public static CoreWMTSServiceInfo createCoreWMTSServiceInfoFromHandle(long handle) {
        CoreWMTSServiceInfo result = null;
        if (handle != 0) {
            result = new CoreWMTSServiceInfo();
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
     * Fallback disposal that logs exceptions instead of throwing, so super.finalize always runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSServiceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public java.lang.String getDescription() {
        byte[] ret = nativeGetDescription(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    /**
     * @return the native handle of this object.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Each call asks the native side for a fresh handle and wraps it in a new CoreArray.
     */
    public CoreArray getKeywords() {
        return CoreArray.createFromHandle(nativeGetKeywords(getHandle()));
    }

    public CoreArray getLayerInfos() {
        return CoreArray.createFromHandle(nativeGetLayerInfos(getHandle()));
    }

    public CoreArray getTileMatrixSets() {
        return CoreArray.createFromHandle(nativeGetTileMatrixSets(getHandle()));
    }

    public java.lang.String getTitle() {
        byte[] ret = nativeGetTitle(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public java.lang.String getVersion() {
        byte[] ret = nativeGetVersion(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }
}
