/*
 * Wraps a native object that holds the download and upload delta paths, a feature service URL and
 * a geodatabase path. Native code returns each as UTF-8 bytes, which the getters decode into
 * strings. The class implements Closeable, so try-with-resources releases it: close, dispose and
 * the finalizer all lead to one guarded teardown that destroys the native object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodatabaseDeltaInfo implements Closeable {
    static {
        // Runs once when the class is initialized, before its native methods can be reached.
        ArcGISEnvironment.initialize();
    }

    private static native byte[] nativeGetDownloadDeltaPath(long nativeHandle);

    private static native byte[] nativeGetFeatureServiceURL(long nativeHandle);

    private static native byte[] nativeGetGeodatabasePath(long nativeHandle);

    private static native byte[] nativeGetUploadDeltaPath(long nativeHandle);

    /**
     * Native object address; 0 means none was adopted or it has already been destroyed.
     */
    protected long mHandle;

    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long nativeHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The compareAndSet makes the destroy happen once, even if close, dispose and the finalizer
     * all run; mHandle is then zeroed.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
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

    @SuppressWarnings("Finalize")
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodatabaseDeltaInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * A handle of 0 gives null; otherwise the new wrapper owns the handle and destroys it on
     * disposal.
     */
    public static CoreGeodatabaseDeltaInfo createCoreGeodatabaseDeltaInfoFromHandle(long handle) {
        CoreGeodatabaseDeltaInfo value = null;
        if (handle != 0) {
            value = new CoreGeodatabaseDeltaInfo();
            if (value.mHandle != 0)
                nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    public CoreGeodatabaseDeltaInfo() {
    }

    public String getDownloadDeltaPath() {
        // A null array from native code stays null; otherwise the bytes are decoded as UTF-8, and
        // the other three getters follow the same rule.
        byte[] tempArray = nativeGetDownloadDeltaPath(getHandle());
        return tempArray != null ? new String(tempArray, StandardCharsets.UTF_8) : null;
    }

    public String getFeatureServiceURL() {
        byte[] tempArray = nativeGetFeatureServiceURL(getHandle());
        return tempArray != null ? new String(tempArray, StandardCharsets.UTF_8) : null;
    }

    public String getGeodatabasePath() {
        byte[] tempArray = nativeGetGeodatabasePath(getHandle());
        return tempArray != null ? new String(tempArray, StandardCharsets.UTF_8) : null;
    }

    public String getUploadDeltaPath() {
        byte[] tempArray = nativeGetUploadDeltaPath(getHandle());
        return tempArray != null ? new String(tempArray, StandardCharsets.UTF_8) : null;
    }
}
