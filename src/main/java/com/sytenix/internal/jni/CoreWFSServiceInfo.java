/*
 * Wraps a native WFS service-info handle and reads its title, description, keywords and layer
 * infos. Strings are decoded from UTF-8 bytes, and returned handles are wrapped as CoreArray. The
 * handle is adopted by the factory and destroyed at most once, on close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWFSServiceInfo  implements Closeable {

    /**
     * compareAndSet lets only the first disposal call destroy the handle, even when close and the
     * finalizer overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        // Class loading runs environment setup before any native method here can execute.
        ArcGISEnvironment.initialize();
    }

    public CoreWFSServiceInfo() {
    }

    public static CoreWFSServiceInfo createCoreWFSServiceInfoFromHandle(long handle) {
        if (handle == 0) {
            // A zero handle has no native object behind it, so null is returned instead of a
            // wrapper.
            return null;
        }

        CoreWFSServiceInfo o = new CoreWFSServiceInfo();
        if (o.mHandle != 0) {
            nativeDestroy(o.mHandle);
        }

        o.mHandle = handle;

        return o;
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Once disposed, getHandle returns 0.
            mHandle = 0;
        }
    }

    private static native byte[] nativeGetDescription(long handle);

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeGetKeywords(long handle);

    private static native long nativeGetLayerInfos(long handle);

    private static native byte[] nativeGetTitle(long handle);

    public static native void nativeDestroy(long handle);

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
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWFSServiceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public String getDescription() {
        final byte[] tmp = nativeGetDescription(getHandle());
        // A null byte array from native code becomes a null String; otherwise the bytes are read
        // as UTF-8.
        return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getKeywords() {
        return CoreArray.createFromHandle(nativeGetKeywords(getHandle()));
    }

    public CoreArray getLayerInfos() {
        // Nothing is cached here: every call goes back to native code with the current handle.
        return CoreArray.createFromHandle(nativeGetLayerInfos(getHandle()));
    }

    public String getTitle() {
        final byte[] tmp = nativeGetTitle(getHandle());
        return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
    }

}
