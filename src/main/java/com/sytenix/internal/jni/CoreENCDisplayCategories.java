/*
 * Wraps a native display-categories object, addressed by the long handle in mHandle. Its three
 * boolean flags are exposed as getters and setters, each of which passes the handle to a static
 * native method. Instances come from the factory, which adopts a handle produced elsewhere.
 * Dispose, close and the finalizer all go through one release path that destroys the native object
 * at most once and then zeroes the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplayCategories implements Closeable {
    /**
     * Native object address; 0 means there is no native object, either because none was adopted or
     * because it was already released.
     */
    protected long mHandle;

    /**
     * Guards release so that nativeDestroy runs at most once, even if dispose, close and the
     * finalizer all reach it, possibly on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. Otherwise the new wrapper takes over the handle and becomes
     * responsible for destroying it.
     */
    public static CoreENCDisplayCategories createCoreENCDisplayCategoriesFromHandle(long handle) {
        CoreENCDisplayCategories object = null;
        if (handle != 0) {
            object = new CoreENCDisplayCategories();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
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
            System.err.println("Error - exception thrown in finalizer of CoreENCDisplayCategories.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);

    ///region GETTERS & SETTERS

    public long getHandle() {
        return mHandle;
    }

    private static native boolean nativeGetDisplayBase(long nativeHandle);

    public boolean getDisplayBase() {
        return nativeGetDisplayBase(getHandle());
    }

    private static native boolean nativeGetOtherDisplay(long nativeHandle);

    public boolean getOtherDisplay() {
        return nativeGetOtherDisplay(getHandle());
    }

    private static native boolean nativeGetStandardDisplay(long nativeHandle);

    public boolean getStandardDisplay() {
        return nativeGetStandardDisplay(getHandle());
    }

    private static native void nativeSetDisplayBase(long nativeHandle, boolean value);

    /**
     * Each setter writes through to the native object at once; no flag value is cached on the Java
     * side.
     */
    public void setDisplayBase(boolean value) {
        nativeSetDisplayBase(getHandle(), value);
    }

    private static native void nativeSetOtherDisplay(long nativeHandle, boolean value);

    public void setOtherDisplay(boolean value) {
        nativeSetOtherDisplay(getHandle(), value);
    }

    private static native void nativeSetStandardDisplay(long nativeHandle, boolean value);

    public void setStandardDisplay(boolean value) {
        nativeSetStandardDisplay(getHandle(), value);
    }

    ///endregion

}
