/*
 * Wraps a native colormap handle built from a vector of colors and frees it at most once through
 * close, dispose or finalization. createWithColors passes the vector's handle to the native
 * factory, and createCoreColormapFromHandle adopts the returned handle, returning null when it is
 * zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColormap implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static CoreColormap createWithColors(CoreVector colors) {
        // A null vector is passed to native code as handle 0, and the native result then decides
        // whether a colormap or null comes back.
        return createCoreColormapFromHandle(nativeCreateWithColors(colors != null ? colors.getHandle() : 0));
    }

    public static CoreColormap createCoreColormapFromHandle(long handle)
    {
        CoreColormap o = null;
        if (handle != 0) {
            o = new CoreColormap();
            if (o.mHandle != 0) {
                nativeDestroy(o.mHandle);
            }
            o.mHandle = handle;
        }
        return o;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets only the first caller, whether close or the finalizer, destroy the
        // handle; zeroing mHandle makes later getHandle calls return 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreColormap.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeCreateWithColors(long colors);
    
    public static native void nativeDestroy(long handle);
}
