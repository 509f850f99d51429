/*
 * Wraps a native ENC exchange set that is built from a CoreArray of paths and exposes its
 * datasets, paths, readme text and load state. Loading is driven by load, retryLoad and
 * cancelLoad. Three native registrations receive this object and report through
 * onLoadStatusChanged, onDoneLoading and onRequestRequired, each of which forwards to a weakly
 * held listener set by the matching setter. Each registration is tracked by a native callback id
 * so it can be removed, and release removes all three before destroying the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCExchangeSet implements Closeable, CoreLoadable {
    protected long mHandle;
    /**
     * Native registration ids for the callbacks; 0 means no callback of that kind is registered.
     */
    private long mDoneLoadingCallbackHandle;
    private long mLoadStatusChangedCallbackHandle;
    /**
     * Listeners are held weakly, so this object does not keep them alive; once a listener is
     * collected, its events are dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Receives a load-status code and converts it with CoreLoadStatus.fromValue before handing it
     * to the listener, if one is still reachable.
     */
    public void onLoadStatusChanged(int value) {
        WeakReference<CoreLoadStatusChangedCallbackListener> weakListener = mLoadStatusChangedCallbackListener;
        CoreLoadStatusChangedCallbackListener listener = (weakListener != null ? weakListener.get() : null);
        if (listener != null)
            listener.loadStatusChanged(CoreLoadStatus.fromValue(value));
    }

    /**
     * Wraps the error handle before looking for a listener. If a listener is reachable it receives
     * the error and takes ownership of it. Otherwise the error is disposed here, so its native
     * object is still released.
     */
    public void onDoneLoading(long errorHandle) {
        CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        WeakReference<CoreDoneLoadingCallbackListener> weakListener = mDoneLoadingCallbackListener;
        CoreDoneLoadingCallbackListener listener = (weakListener != null ? weakListener.get() : null);
        if (listener != null)
            listener.doneLoading(error);
        else if (error != null)
            error.dispose();
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Same ownership rule as onDoneLoading: the request goes to the listener if one is reachable,
     * and otherwise it is disposed at once.
     */
    public void onRequestRequired(long requestHandle) {
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        WeakReference<CoreRequestRequiredCallbackListener> weakListener = mRequestRequiredCallbackListener;
        CoreRequestRequiredCallbackListener listener = (weakListener != null ? weakListener.get() : null);
        if (listener != null)
            listener.requestRequired(request);
        else if (request != null)
            request.dispose();
    }

    ///region LIFECYCLE

    public static CoreENCExchangeSet createCoreENCExchangeSetFromHandle(long handle) {
        // Handle 0 returns null. Otherwise the new wrapper owns the handle, but it has no
        // callbacks registered until the setters are called.
        CoreENCExchangeSet object = null;
        if (handle != 0) {
            object = new CoreENCExchangeSet();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public static native void nativeDestroy(long handle);

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed first because each removal passes mHandle to native code, so
            // it must still be the live handle at that point.
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native void nativeCancelLoad(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

    private static native long nativeGetDatasets(long nativeHandle);

    private static native long nativeGetLoadError(long nativeHandle);

    private static native int nativeGetLoadStatus(long nativeHandle);

    private static native long nativeGetPaths(long nativeHandle);

    private static native byte[] nativeGetReadme(long nativeHandle);

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Dropping the previous registration first means a second call replaces the callback
        // rather than adding another; passing null only clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The native side is given this wrapper, not the listener, which keeps the listener
            // held only weakly.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    private static native void nativeDestroyENCExchangeSetDoneLoadingCallback(long handle, long callbackIndex);

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyENCExchangeSetDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            // Resetting the id makes a repeated removal call a no-op.
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private static native void nativeDestroyENCExchangeSetLoadStatusChangedCallback(long handle, long callbackIndex);

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyENCExchangeSetLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private static native void nativeDestroyENCExchangeSetRequestRequiredCallback(long handle, long callbackIndex);

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyENCExchangeSetRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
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
            // The finalizer shares the release path, so an exchange set that was never disposed
            // still has its callbacks removed and its native object destroyed when collected.
            // Exceptions are printed rather than propagated, and super.finalize always runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCExchangeSet.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    ///endregion

    ///region METHODS

    public CoreENCExchangeSet() {
        super();
    }

    private static native long nativeCreateWithPaths(long pathsNativeHandle);

    public CoreENCExchangeSet(CoreArray paths) {
        super();
        // A null paths array is passed to native code as handle 0.
        mHandle = nativeCreateWithPaths(paths != null ? paths.getHandle() : 0);
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    ///endregion

    ///region GETTERS & SETTERS

    public long getHandle() {
        return mHandle;
    }

    public CoreArray getDatasets() {
        return CoreArray.createFromHandle(nativeGetDatasets(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public CoreArray getPaths() {
        return CoreArray.createFromHandle(nativeGetPaths(getHandle()));
    }

    public String getReadme() {
        // Null bytes map to a null String; otherwise the readme is decoded as UTF-8.
        final byte[] value = nativeGetReadme(getHandle());
        return (value != null ? new String(value, StandardCharsets.UTF_8) : null);
    }

    ///endregion

}
