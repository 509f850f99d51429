/*
 * Gives read-only Java access to a native WMS service description, which
 * CoreWMSService.getServiceInfo returns through createCoreWMSServiceInfoFromHandle. Each getter
 * passes the handle to a static native method; UTF-8 bytes are decoded into strings, and returned
 * handles are wrapped as arrays or as a vector. The wrapper owns its handle and destroys it once,
 * whichever of close, dispose or the finalizer runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSServiceInfo implements Closeable{

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;
    static {
        // Runs when the class is first initialized, before any native method here can be reached.
        ArcGISEnvironment.initialize();
    }

    public CoreWMSServiceInfo()
    {
    }

    /**
     * Wraps an existing native handle, or returns null for a zero handle.
     */
    public static CoreWMSServiceInfo createCoreWMSServiceInfoFromHandle(long handle) {
        CoreWMSServiceInfo wrapper = null;
        // A zero handle gives null, so getServiceInfo returns null when native code has no
        // description.
        if (handle != 0) {
            wrapper = new CoreWMSServiceInfo();
            // Releases any handle already set on the fresh wrapper before the given one is
            // adopted.
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    public static native void nativeDestroy(long nativeHandle);

    private void disposeInner() {
        // compareAndSet makes destruction happen once, even when close and the finalizer both run.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal the handle is zero, so later getters pass 0 to native code.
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
            // Exceptions are printed rather than rethrown, and super.finalize still runs.
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSServiceInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native byte[] nativeGetDescription(long nativeHandle);

    public String getDescription() {
        byte[] resultBytes = nativeGetDescription(getHandle());
        String result = null;
        // Null bytes give null; otherwise the bytes are decoded as UTF-8.
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeGetImageFormats(long nativeHandle);

    public CoreArray getImageFormats() {
        long resultHandle = nativeGetImageFormats(getHandle());
        // The returned handle is wrapped with CoreArray.createFromHandle; getKeywords follows the
        // same route.
        CoreArray result = CoreArray.createFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetKeywords(long nativeHandle);

    public CoreArray getKeywords() {
        long resultHandle = nativeGetKeywords(getHandle());
        CoreArray result = CoreArray.createFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetLayerInfos(long nativeHandle);

    public CoreVector getLayerInfos() {
        long resultHandle = nativeGetLayerInfos(getHandle());
        // Unlike the array getters, this one wraps its result with
        // CoreVector.createCoreVectorFromHandle.
        CoreVector result = CoreVector.createCoreVectorFromHandle(resultHandle);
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

    private static native byte[] nativeGetTitle(long nativeHandle);

    public String getTitle() {
        byte[] resultBytes = nativeGetTitle(getHandle());
        String result = null;
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

}
