/*
 * Gives read-only Java access to a native WMS layer description held by a long handle, usually
 * adopted through createCoreWMSLayerInfoFromHandle. Each getter passes the handle to a static
 * native method and converts the result: UTF-8 bytes become strings, handles become array, vector
 * or envelope wrappers, and primitive values are returned directly. The object owns its handle.
 * close, dispose and the finalizer all lead to disposeInner, which destroys the handle at most
 * once and then sets it to zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSLayerInfo implements Closeable, CoreInstanceId {

    /**
     * Zero means there is no native object; it is reset to zero after disposal, so getters called
     * later pass 0 to native code.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Cache for getInstanceId; volatile, so a value written by one thread is visible to the
     * others.
     */
    private volatile Long mInstanceId;
    static {
        // Runs when the class is first initialized, before any of its native methods can be
        // reached.
        ArcGISEnvironment.initialize();
    }

    public CoreWMSLayerInfo()
    {
    }

    /**
     * Wraps an existing native handle, or returns null for a zero handle.
     */
    public static CoreWMSLayerInfo createCoreWMSLayerInfoFromHandle(long handle) {
        CoreWMSLayerInfo wrapper = null;
        if (handle != 0) {
            wrapper = new CoreWMSLayerInfo();
            // Releases any handle already set on the fresh wrapper before the given one is
            // adopted.
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    public static native void nativeDestroy(long handle);

    private void disposeInner() {
        // compareAndSet lets only the first of close, dispose or the finalizer destroy the handle,
        // so it is never destroyed twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // The zero handle marks the wrapper as empty for any later getter calls.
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

    @Override
    public void finalize() throws Throwable {

        try {
            // Exceptions from destruction are printed rather than rethrown, and super.finalize
            // runs regardless.
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSLayerInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native byte[] nativeGetDescription(long nativeHandle);

    public String getDescription() {
        byte[] resultBytes = nativeGetDescription(getHandle());
        String result = null;
        // Null bytes mean there is no value and give null; otherwise the bytes are decoded as
        // UTF-8.
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

    private static native long nativeGetExtent(long nativeHandle);

    public CoreEnvelope getExtent() {
        long resultHandle = nativeGetExtent(getHandle());
        CoreEnvelope result = CoreEnvelope.createCoreEnvelopeFromHandle(resultHandle);
        return result;
    }

    private static native int nativeGetFixedImageHeight(long nativeHandle);

    public int getFixedImageHeight() {
        int result = nativeGetFixedImageHeight(getHandle());
        return result;
    }

    private static native int nativeGetFixedImageWidth(long nativeHandle);

    public int getFixedImageWidth() {
        int result = nativeGetFixedImageWidth(getHandle());
        return result;
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeGetInstanceId(long nativeHandle);
    @Override
    public Long getInstanceId() {
        // Fetched from native code on the first call and then cached; threads racing on that first
        // call may each query native code, and the last write is the one kept.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetKeywords(long nativeHandle);

    public CoreArray getKeywords() {
        long resultHandle = nativeGetKeywords(getHandle());
        // The returned handle is wrapped by CoreArray.createFromHandle, the same route taken for
        // spatial references and styles.
        CoreArray result = CoreArray.createFromHandle(resultHandle);
        return result;
    }

    private static native byte[] nativeGetName(long nativeHandle);

    public String getName() {
        byte[] resultBytes = nativeGetName(getHandle());
        String result = null;
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

    private static native boolean nativeGetOpaque(long nativeHandle);

    public boolean getOpaque() {
        boolean result = nativeGetOpaque(getHandle());
        return result;
    }

    private static native boolean nativeGetQueryable(long nativeHandle);

    public boolean getQueryable() {
        boolean result = nativeGetQueryable(getHandle());
        return result;
    }

    private static native long nativeGetSpatialReferences(long nativeHandle);

    public CoreArray getSpatialReferences() {
        long resultHandle = nativeGetSpatialReferences(getHandle());
        CoreArray result = CoreArray.createFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetStyles(long nativeHandle);

    public CoreArray getStyles() {
        long resultHandle = nativeGetStyles(getHandle());
        CoreArray result = CoreArray.createFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetSublayerInfos(long nativeHandle);

    public CoreVector getSublayerInfos() {
        long resultHandle = nativeGetSublayerInfos(getHandle());
        // Unlike the array getters, this one wraps its result with
        // CoreVector.createCoreVectorFromHandle.
        CoreVector result = CoreVector.createCoreVectorFromHandle(resultHandle);
        return result;
    }

    private static native byte[] nativeGetTitle(long nativeHandle);

    public String getTitle() {
        byte[] resultBytes = nativeGetTitle(getHandle());
        String result = null;
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

}
