/*
 * Wraps a native geoprocessing data-file parameter and forwards its input file path, URL and
 * upload id to JNI calls keyed by the handle inherited from CoreGeoprocessingParameter. An
 * asynchronous fetch returns a CoreTask. A weakly held listener can be registered to receive
 * CoreRequest objects, with its native registration token kept alongside it. Teardown has two
 * steps: this class removes the native callback registration while mHandle is still valid, then
 * the parent destroys the native object and zeroes the handle.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingDataFile extends CoreGeoprocessingParameter implements CoreRequestable {
    /**
     * The no-argument constructor has already created a fresh native object, so that object is
     * destroyed before the given handle replaces it, leaving the wrapper owning only the passed
     * handle; a zero handle returns null.
     */
    public static CoreGeoprocessingDataFile createCoreGeoprocessingDataFileFromHandle(long handle) {
        CoreGeoprocessingDataFile ret = null;
        if (handle != 0) {
            ret = new CoreGeoprocessingDataFile();
            if (ret.mHandle != 0)
                nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }
    public CoreGeoprocessingDataFile() {
        mHandle = nativeCreate();
    }
    private static native long nativeCreate();
    public CoreGeoprocessingDataFile(String url) {
        mHandle = nativeCreateWithURL(url);
    }

    private static native long nativeCreateWithURL(String url);
    /**
     * Callback removal must come before super.dispose(), which destroys the native object and sets
     * mHandle to 0, the handle the removal passes to native code; the finally block still frees
     * the native object if removal throws.
     */
    @Override
    public void dispose() {
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingDataFile.\n" + e.getMessage() );
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void disposeInner() {
        // Only the first of dispose, finalize or concurrent callers tears down the callback; later
        // calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    private void disposeCallbacks() {
        disposeRequestRequiredCallback();
    }

    public CoreTask fetchFileAsync(String outputFilePath)
    {
        return CoreTask.createCoreTaskFromHandle(nativeFetchFileAsync(getHandle(), outputFilePath));
    }

    private static native long nativeFetchFileAsync(long instancePointer, String outputFilePath);

    public String getInputFilePath()
    {
        byte[] value = nativeGetInputFilePath(getHandle());
        // Native getters return UTF-8 bytes; a null array becomes a null String, not an empty one.
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetInputFilePath(long instancePointer);

    public String getURL()
    {
        byte[] value = nativeGetURL(getHandle());
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetURL(long instancePointer);

    public String getUploadId()
    {
        byte[] value = nativeGetUploadId(getHandle());
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetUploadId(long instancePointer);

    /**
     * Held weakly, so the caller must keep its own reference or onRequestRequired finds the
     * listener cleared.
     */
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    /**
     * With no reachable listener, the wrapped request is disposed instead of being delivered.
     */
    public void onRequestRequired(long requestPointer) {
        CoreRequest value = CoreRequest.createFromHandle(requestPointer);
        WeakReference<CoreRequestRequiredCallbackListener> listenerHolder = mRequestRequiredCallbackListener;
        CoreRequestRequiredCallbackListener listener =
                listenerHolder != null ? listenerHolder.get() : null;
        if (listener != null) {
            listener.requestRequired(value);
        } else if (value != null) {
            value.dispose();
        }
    }

    public void setInputFilePath(String value)
    {
        nativeSetInputFilePath(getHandle(), value);
    }

    private static native void nativeSetInputFilePath(long instancePointer, String value);

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener)
    {
        // Any earlier registration is removed first, so a new listener replaces the old one and
        // null only unregisters.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
            mRequestRequiredCallbackHandle =
                    nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private static native long nativeSetRequestRequiredCallback(long instancePointer, Object javaCallback);

    public void setURL(String value)
    {
        nativeSetURL(getHandle(), value);
    }

    private static native void nativeSetURL(long instancePointer, String value);

    public void setUploadId(String value)
    {
        nativeSetUploadId(getHandle(), value);
    }

    private static native void nativeSetUploadId(long instancePointer, String value);

    private void disposeRequestRequiredCallback() {
        // A zero token means nothing is registered, so a second call, for example from dispose
        // after an earlier unregister, does nothing.
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeoprocessingDataFileRequestRequiredCallback(mHandle,
                    mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyGeoprocessingDataFileRequestRequiredCallback(long instancePointer, long callbackHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
