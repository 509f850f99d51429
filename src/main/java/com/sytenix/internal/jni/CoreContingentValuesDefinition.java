/*
 * Wraps a native contingent values definition that can be loaded and exposes its field groups.
 * Load, retry and cancel forward the handle to native code, and events come back through
 * onDoneLoading, onLoadStatusChanged and onRequestRequired. Each callback setter registers this
 * object with native code, holds the listener only through a weak reference, and stores the
 * registration handle that native code returns. Disposal first unregisters all three callbacks
 * while the definition's handle is still valid and then destroys the handle, and an atomic flag
 * ensures this happens only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingentValuesDefinition implements Closeable, CoreLoadable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    /**
     * Held weakly, so a listener with no other strong reference may be collected, and its events
     * are then left unhandled.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    /**
     * Native registration handle for the done-loading callback; 0 means no callback is registered,
     * which the dispose helper checks.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    public static CoreContingentValuesDefinition createCoreContingentValuesDefinitionFromHandle(long handle)
    {
        CoreContingentValuesDefinition o = null;
        if (handle != 0) {
            o = new CoreContingentValuesDefinition();
            if (o.mHandle != 0) {
                nativeDestroy(o.mHandle);
            }
            o.mHandle = handle;
        }
        return o;
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Unregisters each callback kind; each helper does nothing when its registration handle is 0.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // This call needs the definition's handle, so it must run before nativeDestroy in
            // disposeInner.
            nativeDestroyContingentValuesDefinitionDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            // Zeroing the handle makes a repeat call harmless and lets the setter register afresh.
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before the handle is destroyed because their native removal
            // takes the definition handle.
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyContingentValuesDefinitionLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyContingentValuesDefinitionRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Finalization runs the same single-shot disposal, so callbacks are unregistered even
            // if close was never called.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreContingentValuesDefinition.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreArray getFieldGroups() {
        // CoreArray.createFromHandle wraps the native array of field groups returned for this
        // definition.
        return CoreArray.createFromHandle(nativeGetFieldGroups(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Receives the done-loading outcome as a native error handle and wraps it into a CoreError.
     */
    public void onDoneLoading(final long calloutError) {
        CoreError error = CoreError.createCoreErrorFromHandle(calloutError);

        CoreDoneLoadingCallbackListener doneLoadingCallbackListener = null;
        if (mDoneLoadingCallbackListener != null) {
            doneLoadingCallbackListener = mDoneLoadingCallbackListener.get();
        }
        // When a live listener exists it receives the error wrapper; otherwise the wrapper is
        // disposed here so its native handle is released.
        if (doneLoadingCallbackListener != null) {
            doneLoadingCallbackListener.doneLoading(error);
        } else {
            if (error != null) error.dispose();
        }
    }

    public void onLoadStatusChanged(final int loadStatus) {
        CoreLoadStatusChangedCallbackListener loadStatusChangedCallbackListener = null;
        if (mLoadStatusChangedCallbackListener != null) {
            loadStatusChangedCallbackListener = mLoadStatusChangedCallbackListener.get();
        }
        if (loadStatusChangedCallbackListener != null) {
            // The int status is converted with CoreLoadStatus.fromValue; with no live listener the
            // event is dropped, since no native object was wrapped.
            loadStatusChangedCallbackListener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
        }
    }

    public void onRequestRequired(final long request) {
        CoreRequest requestRequest = CoreRequest.createFromHandle(request);

        CoreRequestRequiredCallbackListener requestRequiredCallbackListener = null;
        if (mRequestRequiredCallbackListener != null) {
            requestRequiredCallbackListener = mRequestRequiredCallbackListener.get();
        }
        // As with done loading, a request wrapper that no listener takes is disposed here rather
        // than kept.
        if (requestRequiredCallbackListener != null) {
            requestRequiredCallbackListener.requestRequired(requestRequest);
        } else {
            if (requestRequest != null) requestRequest.dispose();
        }
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so at most one done-loading callback is
        // registered, and passing null only clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(listener);
            // Native code receives this definition rather than the listener, so events route
            // through onDoneLoading and the weak reference.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), this);
        }
    }

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Follows the done-loading setter's sequence of removing the old registration and then
        // registering, here for load status events.
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), this);
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Same remove-then-register sequence, here for request-required events.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), this);
        }
    }

    private static native void nativeCancelLoad(long handle);
    
    public static native void nativeDestroy(long handle);

    private static native void nativeDestroyContingentValuesDefinitionDoneLoadingCallback(long handle, long callbackHandle);

    private static native void nativeDestroyContingentValuesDefinitionLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyContingentValuesDefinitionRequestRequiredCallback(long handle, long callbackHandle);
    
    private static native long nativeGetFieldGroups(long handle);
    
    private static native long nativeGetLoadError(long handle);
    
    private static native int nativeGetLoadStatus(long handle);
    
    private static native void nativeLoad(long handle);
    
    private static native void nativeRetryLoad(long handle);
    
    private static native long nativeSetDoneLoadingCallback(long handle, Object callbackListener);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackListener);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callbackListener);
}
