/*
 * Wraps a native geoprocessing features parameter that can be built empty, from a feature element
 * or from a URL, forwarding its getters and setters to JNI calls keyed by the inherited handle.
 * Output features are fetched asynchronously through a returned CoreTask, and a native flag
 * reports whether that fetch is available. A weakly held listener can receive CoreRequest objects,
 * with the native registration token stored next to it. Disposal removes that registration first,
 * then lets CoreGeoprocessingParameter destroy the native object.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingFeatures extends CoreGeoprocessingParameter implements CoreRequestable {
    /**
     * The no-argument constructor already created a native object, so it is destroyed before the
     * passed handle is adopted; a zero handle returns null.
     */
    public static CoreGeoprocessingFeatures createCoreGeoprocessingFeaturesFromHandle(long handle) {
        CoreGeoprocessingFeatures ret = null;
        if (handle != 0) {
            ret = new CoreGeoprocessingFeatures();
            if (ret.mHandle != 0)
                nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }
    public CoreGeoprocessingFeatures() {
        mHandle = nativeCreate();
    }
    private static native long nativeCreate();
    public CoreGeoprocessingFeatures(CoreElement features) {
        // A null element is sent to native code as handle 0.
        mHandle = nativeCreateWithFeatureSet(features != null ? features.getHandle() : 0);
    }

    private static native long nativeCreateWithFeatureSet(long featuresHandle);

    public CoreGeoprocessingFeatures(String url) {
        mHandle = nativeCreateWithURL(url);
    }

    private static native long nativeCreateWithURL(String url);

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
            System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingFeatures.\n" + e.getMessage() );
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void disposeInner() {
        // Guards callback teardown so it runs once across dispose, finalize and concurrent
        // callers.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    private void disposeCallbacks() {
        disposeRequestRequiredCallback();
    }
    public CoreTask fetchOutputFeaturesAsync()
    {
        return CoreTask.createCoreTaskFromHandle(nativeFetchOutputFeaturesAsync(getHandle()));
    }

    private static native long nativeFetchOutputFeaturesAsync(long instancePointer);

    public boolean getCanFetchOutputFeatures()
    {
        return nativeGetCanFetchOutputFeatures(getHandle());
    }

    private static native boolean nativeGetCanFetchOutputFeatures(long instancePointer);

    public CoreElement getFeatures()
    {
        return CoreElement.createCoreElementFromHandle(nativeGetFeatures(getHandle()));
    }

    private static native long nativeGetFeatures(long instancePointer);

    public String getURL()
    {
        byte[] value = nativeGetURL(getHandle());
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetURL(long instancePointer);

    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    /**
     * If the weak listener was never set or has been collected, the wrapped request is disposed
     * rather than delivered.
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
    public void setFeatures(CoreElement features)
    {
        nativeSetFeatures(getHandle(), features != null ? features.getHandle() : 0);
    }

    private static native void nativeSetFeatures(long instancePointer, long featuresHandle);

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener)
    {
        // Clears any previous registration first, so a second call replaces the first and a null
        // listener only unregisters.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
            // The native side is given this wrapper, not the listener; onRequestRequired is what
            // forwards to the listener.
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

    private void disposeRequestRequiredCallback() {
        // A zero token means nothing is registered, so a repeated call does nothing.
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(mHandle,
                    mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(long instancePointer, long callbackHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
