/*
 * Wraps a native time reference adopted from a handle, exposing its time zone text and whether it
 * respects daylight savings. The class has only the implicit constructor, so usable instances come
 * from createCoreTimeReferenceFromHandle; dispose, close or the finalizer release the handle at
 * most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeReference implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long mHandle;

    /**
     * Handle 0 gives null; otherwise the wrapper owns handle.
     */
    public static CoreTimeReference createCoreTimeReferenceFromHandle(final long handle) {
        CoreTimeReference wrapper = null;
        if (handle != 0) {
            wrapper = new CoreTimeReference();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    /**
     * compareAndSet makes the release run once; the handle is zeroed afterwards.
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

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTimeReference.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getRespectsDaylightSavings() {
        return nativeGetRespectsDaylightSavings(getHandle());
    }

    /**
     * Native code returns bytes, which are decoded as UTF-8; a null array gives null.
     */
    public String getTimeZone() {
        byte[] ubHandles =  nativeGetTimeZone(getHandle());
        return ubHandles != null ? new String(ubHandles, StandardCharsets.UTF_8) : null;
    }

    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetRespectsDaylightSavings(long handle);
    private static native byte[] nativeGetTimeZone(long handle);

    static {
        ArcGISEnvironment.initialize();
    }
}
