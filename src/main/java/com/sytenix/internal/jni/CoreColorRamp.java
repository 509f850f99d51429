/*
 * Wraps a native color ramp handle in a Java object whose lifetime ends with close, dispose or
 * finalization. The preset factory passes the enum's int code and the size to native code, and
 * createCoreColorRampFromHandle adopts the returned raw handle, giving null rather than an object
 * when that handle is zero. An atomic flag guards disposal, so the native destroy runs at most
 * once even if close and the finalizer both reach it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreColorRamp implements Closeable {

    /**
     * Set on the first dispose; later calls see true and skip the native destroy.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    static {
        // Runs the environment setup when the class loads, before any factory or native method
        // here is reached.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static CoreColorRamp createWithPresetColorRampTypeAndSize(CorePresetColorRampType type, long size) {
        return createCoreColorRampFromHandle(nativeCreateWithPresetColorRampTypeAndSize(type.getValue(), size));
    }

    public static CoreColorRamp createCoreColorRampFromHandle(long handle)
    {
        CoreColorRamp o = null;
        if (handle != 0) {
            o = new CoreColorRamp();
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
            System.err.println("Error - exception thrown in finalizer of CoreColorRamp.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeCreateWithPresetColorRampTypeAndSize(int type, long size);
    
    public static native void nativeDestroy(long handle);
}
