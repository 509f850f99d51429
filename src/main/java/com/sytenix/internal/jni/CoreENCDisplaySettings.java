/*
 * Wraps a native display-settings object and hands out its three sub-settings groups (mariner,
 * text-group visibility and viewing-group). Each group is built by its own factory from a handle
 * the native side returns. Lifetime follows the same pattern as the other wrappers here: the
 * factory adopts a handle, dispose, close or the finalizer release it at most once, and afterwards
 * the handle reads 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplaySettings implements Closeable {
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Handle 0 yields null; any other handle is owned by the returned object.
     */
    public static CoreENCDisplaySettings createCoreENCDisplaySettingsFromHandle(long handle) {
        CoreENCDisplaySettings object = null;
        if (handle != 0) {
            object = new CoreENCDisplaySettings();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private void disposeInner() {
        // The atomic flag turns repeated or concurrent release calls into no-ops after the first
        // one.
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
            System.err.println("Error - exception thrown in finalizer of CoreENCDisplaySettings.\n" + e.getMessage());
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

    private static native long nativeGetMarinerSettings(long nativeHandle);

    /**
     * Each call fetches a handle from native code and passes it to the mariner-settings factory;
     * nothing is cached in this wrapper.
     */
    public CoreENCMarinerSettings getMarinerSettings() {
        return CoreENCMarinerSettings.createCoreENCMarinerSettingsFromHandle(nativeGetMarinerSettings(getHandle()));
    }

    private static native long nativeGetTextGroupVisibilitySettings(long nativeHandle);

    public CoreENCTextGroupVisibilitySettings getTextGroupVisibilitySettings() {
        return CoreENCTextGroupVisibilitySettings.createCoreENCTextGroupVisibilitySettingsFromHandle(nativeGetTextGroupVisibilitySettings(getHandle()));
    }

    private static native long nativeGetViewingGroupSettings(long nativeHandle);

    public CoreENCViewingGroupSettings getViewingGroupSettings() {
        return CoreENCViewingGroupSettings.createCoreENCViewingGroupSettingsFromHandle(nativeGetViewingGroupSettings(getHandle()));
    }

    ///endregion

}
