/*
 * Wraps a native WMS service object that is created from a URL or adopted from an existing handle.
 * Loading is started, retried or cancelled through load, retryLoad and cancelLoad, and the status
 * and error are read back from native code. Native code reports three events (loading done, load
 * status changed and request required) by calling the matching on method of this object, once the
 * matching setter has registered it. Listeners are held only weakly. Disposal runs at most once:
 * it unregisters every callback while the handle is still valid, then destroys the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSService implements Closeable, CoreLoadable, CoreRemoteResource {

    /**
     * Guards disposeInner so that callback removal and handle destruction happen only once across
     * dispose, close, the finalizer and concurrent threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Owned native handle; zero before construction from a URL, or after disposal.
     */
    protected long mHandle;
    static {
        // Runs when the class is first initialized, before any native method here can be called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Each event has a native registration token, zero when none is registered, and a weak
     * reference to its listener; the dispose helpers test the token.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    public CoreWMSService()
    {
    }

    public CoreWMSService(String url)
    {
        // The URL is passed unchanged to native creation.
        mHandle = nativeCreateWithURL(url);
    }

    /**
     * Wraps an existing native handle, or returns null for a zero handle.
     */
    public static CoreWMSService createCoreWMSServiceFromHandle(long handle) {
        CoreWMSService wrapper = null;
        if (handle != 0) {
            wrapper = new CoreWMSService();
            // Releases any handle already set on the fresh wrapper, so adopting the given one does
            // not leak it.
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    private static native void nativeDestroyWMSServiceDoneLoadingCallback(long nativeHandle, long callbackHandle);
    private static native void nativeDestroyWMSServiceLoadStatusChangedCallback(long nativeHandle, long callbackHandle);
    private static native void nativeDestroyWMSServiceRequestRequiredCallback(long nativeHandle, long callbackHandle);

    private void disposeCallbacks() {
        // Removes all three registrations; each helper does nothing when its token is zero.
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyWMSServiceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before nativeDestroy because the unregister calls still pass
            // mHandle; in the reverse order they would receive a handle already destroyed.
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // A zero handle leaves later getter calls passing 0 to native code.
            mHandle = 0;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyWMSServiceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyWMSServiceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native long nativeCreateWithURL(String url);

    public static native void nativeDestroy(long nativeHandle);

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
            // Exceptions are printed to standard error instead of escaping the finalizer, and
            // super.finalize runs in every case.
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSService.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native void nativeCancelLoad(long nativeHandle);
    private static native long nativeGetLoadError(long nativeHandle);
    private static native int nativeGetLoadStatus(long nativeHandle);
    private static native void nativeLoad(long nativeHandle);
    private static native void nativeRetryLoad(long nativeHandle);

    private static native long nativeGetCustomParameters(long nativeHandle);

    public CoreDictionary getCustomParameters() {
        long resultHandle = nativeGetCustomParameters(getHandle());
        CoreDictionary result = CoreDictionary.createCoreDictionaryFromHandle(resultHandle);
        return result;
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeGetServiceInfo(long nativeHandle);

    public CoreWMSServiceInfo getServiceInfo() {
        long resultHandle = nativeGetServiceInfo(getHandle());
        CoreWMSServiceInfo result = CoreWMSServiceInfo.createCoreWMSServiceInfoFromHandle(resultHandle);
        return result;
    }

    private static native byte[] nativeGetURL(long nativeHandle);

    public String getURL() {
        byte[] resultBytes = nativeGetURL(getHandle());
        String result = null;
        // Null bytes give null; otherwise the bytes are decoded as UTF-8.
        if (resultBytes != null) 
            result = new String(resultBytes, StandardCharsets.UTF_8);
        return result;
    }

    private static native int nativeGetVersion(long nativeHandle);

    public CoreWMSVersion getVersion() {
        int resultCoreValue = nativeGetVersion(getHandle());
        // The integer code from native code is mapped to the enum constant by fromValue.
        CoreWMSVersion result = CoreWMSVersion.fromValue(resultCoreValue);
        return result;
    }

    @Override
    public void cancelLoad()
    {
        // Load control goes straight to native code; progress comes back through
        // onLoadStatusChanged and onDoneLoading when those callbacks are registered.
        nativeCancelLoad(getHandle());
    }
    @Override
    public CoreError getLoadError()
    {
        long resultHandle = nativeGetLoadError(getHandle());
        CoreError retval = CoreError.createCoreErrorFromHandle(resultHandle);
        return retval;
    }
    @Override
    public CoreLoadStatus getLoadStatus()
    {
        int resultCoreLoadStatusValue = nativeGetLoadStatus(getHandle());
        CoreLoadStatus retval = CoreLoadStatus.fromValue(resultCoreLoadStatusValue);
        return retval;
    }
    @Override
    public void load()
    {
        nativeLoad(getHandle());
    }
    @Override
    public void retryLoad()
    {
        nativeRetryLoad(getHandle());
    }

    /**
     * Called by native code when loading ends; error is a native handle and is wrapped first.
     */
    public void onDoneLoading(long error)
    {
        CoreError error_core = CoreError.createCoreErrorFromHandle(error);
        CoreDoneLoadingCallbackListener l = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
        if (l != null)
        {
            // With a live listener the error wrapper is handed over and is not disposed here.
            l.doneLoading(
                error_core
            );
        }
        else
        {
            // With no live listener the wrapper is disposed at once, so the native error is still
            // released.
            if (error_core != null) { error_core.dispose(); }
        }
    }
    /**
     * Called by native code with an integer status, which CoreLoadStatus.fromValue converts; with
     * no live listener nothing happens.
     */
    public void onLoadStatusChanged(int status)
    {
        CoreLoadStatusChangedCallbackListener l = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
        if (l != null)
        {
            l.loadStatusChanged(
                CoreLoadStatus.fromValue(status)
            );
        }
    }
    /**
     * Follows the same ownership rule as onDoneLoading: the request wrapper goes to a live
     * listener, or is disposed when there is none.
     */
    public void onRequestRequired(long request)
    {
        CoreRequest request_core = CoreRequest.createFromHandle(request);
        CoreRequestRequiredCallbackListener l = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
        if (l != null)
        {
            l.requestRequired(
                request_core
            );
        }
        else
        {
            if (request_core != null) { request_core.dispose(); }
        }
    }
    private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object listenerInstance);
    private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object listenerInstance);
    private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object listenerInstance);

    private static native void nativeSetCustomParameters(long nativeHandle, long customParameters);

    public void setCustomParameters(CoreDictionary value) {
        // A null dictionary is sent as handle 0.
        nativeSetCustomParameters(getHandle(), value != null ? value.getHandle() : 0);
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Clearing first means that registering again never leaves two native callbacks; null only
        // unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Native code gets this wrapper, not the listener, and the weak reference is resolved
            // per event, so the caller must keep the listener strongly reachable.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Replaces any earlier registration; with a null listener the event is left unregistered.
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Replaces any earlier registration. Without a live listener, onRequestRequired disposes
        // each incoming request.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }
}
