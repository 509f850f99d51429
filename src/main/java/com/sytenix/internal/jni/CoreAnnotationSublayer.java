/*
 * Wraps a native annotation sublayer behind a long handle. Each getter and setter passes that
 * handle to a static native method and converts the result, turning UTF-8 byte arrays into Strings
 * and returned handles into wrapper objects. Instances come from the static factory, which hands
 * the handle over to the object. close, dispose and finalize all lead to disposeInner, which first
 * removes any content-changed callback registration and then destroys the native object once. The
 * callback path registers this wrapper with the native side and forwards events to a weakly held
 * listener.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnnotationSublayer implements Closeable, CoreInstanceId, CoreLayerContent {

    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    /**
     * Returns null for a zero handle; otherwise the new wrapper owns the handle, so disposing the
     * wrapper destroys the native sublayer.
     */
    public static CoreAnnotationSublayer createCoreAnnotationSublayerFromHandle(long handle) {
        CoreAnnotationSublayer instance = null;
        if (handle != 0) {
            instance = new CoreAnnotationSublayer();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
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
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreAnnotationSublayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    @Override
    public CoreTask fetchLegendInfos() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
    }
    private static native long nativeFetchLegendInfos(long handle);
    @Override
    public boolean getCanChangeVisibility() {
        return nativeGetCanChangeVisibility(getHandle());
    }
    private static native boolean nativeGetCanChangeVisibility(long handle);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    /**
     * A null byte array from native code yields null, not an empty string.
     */
    public String getDefinitionExpression() {
        byte[] nativeData = nativeGetDefinitionExpression(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }
    public long getHandle() {
        return mHandle;
    }

    /**
     * Cached after the first lookup; volatile so a value written by one thread is visible to
     * others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if(mInstanceId == null) {
            final long result;
            result = nativeGetInstanceId(getHandle());
            mInstanceId = new Long(result);
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long handle);
    @Override
    public boolean getIsVisible() {
        return nativeGetIsVisible(getHandle());
    }
    private static native boolean nativeGetIsVisible(long handle);
    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }
    private static native double nativeGetMaxScale(long handle);
    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }
    private static native double nativeGetMinScale(long handle);
    private static native byte[] nativeGetName(long handle);
    @Override
    public String getName() {
        byte[] nativeData = nativeGetName(getHandle());
        return (nativeData != null) ? new String(nativeData, StandardCharsets.UTF_8) : null;
    }
    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }
    private static native float nativeGetOpacity(long handle);
    public boolean getScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }
    private static native boolean nativeGetScaleSymbols(long handle);
    @Override
    public boolean getShowInLegend() {
        return nativeGetShowInLegend(getHandle());
    }
    private static native boolean nativeGetShowInLegend(long handle);
    @Override
    public CoreArrayObservable getSubLayerContents() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
    }
    private static native long nativeGetSubLayerContents(long handle);
    public long getSublayerId() {
        return nativeGetSublayerId(getHandle());
    }
    private static native long nativeGetSublayerId(long handle);
    @Override
    public boolean isVisibleAtScale(double scale) {
        return nativeIsVisibleAtScale(getHandle(), scale);
    }
    private static native boolean nativeIsVisibleAtScale(long handle, double scale);
    @Override
    public void setIsVisible(boolean visible) {
        nativeSetIsVisible(getHandle(), visible);
    }
    private static native void nativeSetIsVisible(long handle, boolean visible);
    @Override
    public void setShowInLegend(boolean show) {
        nativeSetShowInLegend(getHandle(), show);
    }
    private static native void nativeSetShowInLegend(long handle, boolean show);
    private static native long nativeSetSubLayerContentChangedCallback(long handle, Object listener);
    /**
     * Non-zero only while a native registration exists; it is the token needed to remove that
     * registration.
     */
    private long mSubLayerContentChangedCallbackHandle;
    /**
     * Held weakly so the registration does not keep the listener alive. The caller must keep its
     * own strong reference, or events are silently dropped once the listener is collected.
     */
    private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;
    private static native void nativeDestroyAnnotationSublayerSubLayerContentChangedCallback(long handle, long callbackHandle);
    @Override
    public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener listener) {
        disposeSubLayerContentChangedCallback();
        if(listener != null) {
            mSubLayerContentChangedCallbackListener = new WeakReference<>(listener);
            mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
        }
    }
    private void disposeSubLayerContentChangedCallback() {
        // Clearing the handle and listener after destroying the registration keeps a second call
        // from destroying it twice.
        if(mSubLayerContentChangedCallbackHandle != 0) {
            nativeDestroyAnnotationSublayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
            mSubLayerContentChangedCallbackHandle = 0;
            mSubLayerContentChangedCallbackListener = null;
        }
    }
    /**
     * Forwards the event to the listener if one is set and not yet collected; otherwise the event
     * is ignored.
     */
    public void onSubLayerContentChanged() {
        CoreSubLayerContentChangedCallbackListener listener = null;
        if(mSubLayerContentChangedCallbackListener != null) {
            listener = mSubLayerContentChangedCallbackListener.get();
        }
        if(listener != null) {
            listener.subLayerContentChanged();
        }
    }
    public native static void nativeDestroy(long handle);

    private void disposeCallbacks() {
        disposeSubLayerContentChangedCallback();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void disposeInner() {
        // Make certain all native resources are deleted once, and only once.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed first because removing them needs the still-valid native
            // handle.
            disposeCallbacks();
            if(getHandle() != 0)
                nativeDestroy(getHandle());
            // Zeroing the handle means later calls pass 0 to native code instead of a destroyed
            // handle.
            mHandle = 0;
        }
    }

}
