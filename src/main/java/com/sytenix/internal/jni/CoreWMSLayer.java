/*
 * Wraps a native WMS layer held by a long handle, obtained from one of three constructors or
 * adopted through createCoreWMSLayerFromHandle. Each getter or setter passes that handle to a
 * static native method and converts the result: handles become wrapper objects, integer codes
 * become enum constants, and UTF-8 bytes become strings. For the one full-time-extent callback,
 * this object is registered with native code, which later calls onFullTimeExtentChanged; the
 * listener itself is held only weakly. Disposal unregisters that callback once, guarded by an
 * atomic flag, and then hands the remaining cleanup to the superclass.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSLayer extends CoreImageAdjustmentLayer
    implements CoreRefreshable, CoreRemoteResource, CoreTimeAware{

    /**
     * Set by the first disposeInner call, so callback cleanup runs at most once, whichever of
     * dispose, finalize or several threads gets there first.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Registration token returned by nativeSetFullTimeExtentChangedCallback; zero means nothing is
     * registered, and that is the test disposeFullTimeExtentChangedCallback uses.
     */
    private long mFullTimeExtentChangedCallbackHandle;
    /**
     * Held weakly so that registering does not keep the listener alive; the caller must keep its
     * own strong reference, or events are silently dropped once the listener is collected.
     */
    private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;
    /**
     * Used only by createCoreWMSLayerFromHandle, which assigns the handle itself right afterward.
     */
    private CoreWMSLayer()
    {
    }

    /**
     * Each constructor stores the handle that native creation returns; a null argument reaches
     * native code as handle 0.
     */
    public CoreWMSLayer(CoreVector layerInfos)
    {
        mHandle = nativeCreateWithLayerInfos(layerInfos != null ? layerInfos.getHandle():0);
    }

    public CoreWMSLayer(CoreItem item)
    {
        mHandle = nativeCreateWithItem(item != null ? item.getHandle():0);
    }

    /**
     * The URL string is passed unchanged; only the layer-name vector is reduced to its handle.
     */
    public CoreWMSLayer(String url, CoreVector layerNames)
    {
        mHandle = nativeCreateWithURLAndLayerNames(url, layerNames != null ? layerNames.getHandle():0);
    }

    /**
     * Wraps an existing native handle, or returns null for a zero handle.
     */
    public static CoreWMSLayer createCoreWMSLayerFromHandle(long handle) {
        CoreWMSLayer wrapper = null;
        // A zero handle yields null rather than a wrapper around no native object.
        if (handle != 0) {
            wrapper = new CoreWMSLayer();
            // Releases any handle that construction may already have set, so adopting the given
            // handle does not leak one.
            if (wrapper.mHandle != 0) {
                CoreLayer.nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    private static native void nativeDestroyWMSLayerFullTimeExtentChangedCallback(long nativeHandle, long callbackHandle);

    private void disposeCallbacks() {
        disposeFullTimeExtentChangedCallback();
    }

    /**
     * Uses mHandle, so it must run before the handle is released; clearing both the token and the
     * reference makes a second call a no-op.
     */
    private void disposeFullTimeExtentChangedCallback() {
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyWMSLayerFullTimeExtentChangedCallback(mHandle, mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    @Override
    public void dispose() {
        // The callback is unregistered while mHandle is still set, and the finally makes the
        // superclass cleanup run even if unregistering throws.
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    @Override
    public void finalize() throws Throwable {

        // Only the callback cleanup runs here; any exception is printed to standard error instead
        // of escaping, and super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSLayer.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeGetCustomParameters(long nativeHandle);

    /**
     * Getters that return objects call native code with the current handle and wrap the returned
     * handle with that type's own factory.
     */
    public CoreDictionary getCustomParameters() {
        long resultHandle = nativeGetCustomParameters(getHandle());
        CoreDictionary result = CoreDictionary.createCoreDictionaryFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetFullTimeExtent(long nativeHandle);

    @Override
    public CoreTimeExtent getFullTimeExtent() {
        long resultHandle = nativeGetFullTimeExtent(getHandle());
        CoreTimeExtent result = CoreTimeExtent.createCoreTimeExtentFromHandle(resultHandle);
        return result;
    }

    private static native boolean nativeGetIsTimeFilteringEnabled(long nativeHandle);

    @Override
    public boolean getIsTimeFilteringEnabled() {
        boolean result = nativeGetIsTimeFilteringEnabled(getHandle());
        return result;
    }

    private static native long nativeGetLayerInfos(long nativeHandle);

    public CoreVector getLayerInfos() {
        long resultHandle = nativeGetLayerInfos(getHandle());
        CoreVector result = CoreVector.createCoreVectorFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetLayerNames(long nativeHandle);

    public CoreVector getLayerNames() {
        long resultHandle = nativeGetLayerNames(getHandle());
        CoreVector result = CoreVector.createCoreVectorFromHandle(resultHandle);
        return result;
    }

    private static native int nativeGetPreferredImageFormat(long nativeHandle);

    public CoreMapServiceImageFormat getPreferredImageFormat() {
        int resultCoreValue = nativeGetPreferredImageFormat(getHandle());
        // Native code returns an integer code, which fromValue maps to the enum constant.
        CoreMapServiceImageFormat result = CoreMapServiceImageFormat.fromValue(resultCoreValue);
        return result;
    }

    private static native long nativeGetRefreshInterval(long nativeHandle);

    @Override
    public long getRefreshInterval() {
        long result = nativeGetRefreshInterval(getHandle());
        return result;
    }

    private static native long nativeGetSublayers(long nativeHandle);

    public CoreArrayObservable getSublayers() {
        long resultHandle = nativeGetSublayers(getHandle());
        CoreArrayObservable result = CoreArrayObservable.createCoreArrayObservableFromHandle(resultHandle);
        return result;
    }

    private static native boolean nativeGetSupportsTimeFiltering(long nativeHandle);

    @Override
    public boolean getSupportsTimeFiltering() {
        boolean result = nativeGetSupportsTimeFiltering(getHandle());
        return result;
    }

    private static native long nativeGetTimeInterval(long nativeHandle);

    @Override
    public CoreTimeValue getTimeInterval() {
        long resultHandle = nativeGetTimeInterval(getHandle());
        CoreTimeValue result = CoreTimeValue.createCoreTimeValueFromHandle(resultHandle);
        return result;
    }

    private static native long nativeGetTimeOffset(long nativeHandle);

    @Override
    public CoreTimeValue getTimeOffset() {
        long resultHandle = nativeGetTimeOffset(getHandle());
        CoreTimeValue result = CoreTimeValue.createCoreTimeValueFromHandle(resultHandle);
        return result;
    }

    private static native byte[] nativeGetURL(long nativeHandle);

    public String getURL() {
        byte[] resultBytes = nativeGetURL(getHandle());
        String result = null;
        // Null bytes give a null string; otherwise the bytes are decoded as UTF-8.
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

    private static native int nativeGetVersion(long nativeHandle);

    public CoreWMSVersion getVersion() {
        int resultCoreValue = nativeGetVersion(getHandle());
        CoreWMSVersion result = CoreWMSVersion.fromValue(resultCoreValue);
        return result;
    }

    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithLayerInfos(long layerInfos);
    private static native long nativeCreateWithURLAndLayerNames(String url, long layerNames);
    /**
     * Called by native code once this object is registered; when no listener was set, or it has
     * been collected, the event is ignored.
     */
    public void onFullTimeExtentChanged()
    {
        CoreFullTimeExtentChangedCallbackListener l = (mFullTimeExtentChangedCallbackListener != null) ? mFullTimeExtentChangedCallbackListener.get() : null;
        if (l != null)
        {
            l.fullTimeExtentChanged(
            );
        }
    }
    private static native long nativeSetFullTimeExtentChangedCallback(long nativeHandle, Object listenerInstance);

    private static native void nativeSetCustomParameters(long nativeHandle, long customParameters);

    public void setCustomParameters(CoreDictionary value) {
        nativeSetCustomParameters(getHandle(), value != null ? value.getHandle() : 0);
    }

    @Override
    public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
        // Clears any previous registration first, so at most one native callback exists; passing
        // null leaves none registered.
        disposeFullTimeExtentChangedCallback();
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            // Native code receives this wrapper, not the listener, and the weak reference is
            // resolved only when an event arrives.
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(mHandle, this);
        }
    }

    private static native void nativeSetIsTimeFilteringEnabled(long nativeHandle, boolean isTimeFilteringEnabled);

    @Override
    public void setIsTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
        nativeSetIsTimeFilteringEnabled(getHandle(), isTimeFilteringEnabled);
    }

    private static native void nativeSetPreferredImageFormat(long nativeHandle, int preferredImageFormat);

    public void setPreferredImageFormat(CoreMapServiceImageFormat value) {
        // Unlike the other setters there is no null mapping here: value must be non-null, because
        // its numeric code is read directly.
        nativeSetPreferredImageFormat(getHandle(), value.getValue());
    }

    private static native void nativeSetRefreshInterval(long nativeHandle, long refreshInterval);

    @Override
    public void setRefreshInterval(long refreshInterval) {
        nativeSetRefreshInterval(getHandle(), refreshInterval);
    }

    private static native void nativeSetTimeOffset(long nativeHandle, long timeOffset);

    @Override
    public void setTimeOffset(CoreTimeValue value) {
        // A null value is sent as handle 0.
        nativeSetTimeOffset(getHandle(), value != null ? value.getHandle() : 0);
    }
}
