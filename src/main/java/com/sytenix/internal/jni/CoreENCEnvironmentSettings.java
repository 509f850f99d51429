/*
 * Wraps a native ENC environment-settings object that holds two filesystem paths and the display
 * settings. Path getters receive UTF-8 bytes from native code and decode them to String, while
 * path setters pass the String straight to native code. The display-settings getter wraps a
 * returned handle through the CoreENCDisplaySettings factory. The handle lifecycle matches the
 * sibling wrappers: the factory adopts the handle, and dispose, close or finalize release it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCEnvironmentSettings implements Closeable {
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Null for handle 0; otherwise the returned wrapper owns the handle.
     */
    public static CoreENCEnvironmentSettings createCoreENCEnvironmentSettingsFromHandle(long handle) {
        CoreENCEnvironmentSettings object = null;
        if (handle != 0) {
            object = new CoreENCEnvironmentSettings();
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
            // Zeroing the handle after destroy means later getters pass 0 to native code rather
            // than a freed address.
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
            System.err.println("Error - exception thrown in finalizer of CoreENCEnvironmentSettings.\n" + e.getMessage());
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

    private static native long nativeGetDisplaySettings(long nativeHandle);

    public CoreENCDisplaySettings getDisplaySettings() {
        return CoreENCDisplaySettings.createCoreENCDisplaySettingsFromHandle(nativeGetDisplaySettings(getHandle()));
    }

    private static native byte[] nativeGetResourcePath(long nativeHandle);

    public String getResourcePath() {
        // A null byte array from native code maps to a null String, not an empty one; non-null
        // bytes are decoded as UTF-8.
        final byte[] value = nativeGetResourcePath(getHandle());
        return (value != null ? new String(value, StandardCharsets.UTF_8) : null);
    }

    private static native byte[] nativeGetSENCDataPath(long nativeHandle);

    public String getSENCDataPath() {
        final byte[] value = nativeGetSENCDataPath(getHandle());
        return (value != null ? new String(value, StandardCharsets.UTF_8) : null);
    }

    private static native void nativeSetResourcePath(long nativeHandle, String value);

    /**
     * Setters write straight through to the native object; no copy of the path is kept here.
     */
    public void setResourcePath(String value) {
        nativeSetResourcePath(getHandle(), value);
    }

    private static native void nativeSetSENCDataPath(long nativeHandle, String value);

    public void setSENCDataPath(String value) {
        nativeSetSENCDataPath(getHandle(), value);
    }

    ///endregion

}
