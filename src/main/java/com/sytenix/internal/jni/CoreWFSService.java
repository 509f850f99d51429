/*
 * Wraps a native WFS service handle, either created from a URL or adopted by the factory. It
 * drives the load cycle (load, retry, cancel) and reads the service info, URL and custom
 * parameters. The done-loading, load-status-changed and request-required callbacks are registered
 * by passing this wrapper to native code, which calls back the matching on-method. That method
 * forwards the event to a listener held only by weak reference. Each registration handle is kept
 * so it can be removed, and disposal removes every registration before destroying the service
 * handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWFSService  implements Closeable, CoreLoadable, CoreRemoteResource {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;
    /**
     * Native registration handle for the done-loading callback; 0 means none is registered. The
     * other two handle fields follow the same rule.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * A weak reference, so registering a listener does not keep it alive; once it is collected,
     * onDoneLoading finds null.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreWFSService() {
    }

    public CoreWFSService(String url) {
        // The native object created from the URL is owned by this wrapper and released on dispose.
        mHandle = nativeCreateWithURL(url);
    }

    public static CoreWFSService createCoreWFSServiceFromHandle(long handle) {
        // A zero handle means no native service, so null is returned.
        if (handle == 0) {
            return null;
        }

        CoreWFSService o = new CoreWFSService();
        if (o.mHandle != 0) {
            nativeDestroy(o.mHandle);
        }

        o.mHandle = handle;

        return o;
    }

    private void disposeCallbacks() {
        // Each step does nothing when its registration handle is already 0, so this is harmless
        // when nothing is registered.
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // The native removal takes the service handle too, so this has to run while mHandle is
            // still valid.
            nativeDestroyWFSServiceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before the service is destroyed, because their removal calls
            // need the handle that is zeroed below.
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyWFSServiceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyWFSServiceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeCancelLoad(long handle);

    private static native long nativeCreateWithURL(String url);

    public static native void nativeDestroy(long handle);

    private static native void nativeDestroyWFSServiceDoneLoadingCallback(long handle, long callbackHandle);

    private static native void nativeDestroyWFSServiceLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyWFSServiceRequestRequiredCallback(long handle, long callbackHandle);

    private static native long nativeGetCustomParameters(long handle);

    public long getHandle() {
        return mHandle;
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

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWFSService.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCustomParameters(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native long nativeGetServiceInfo(long handle);

    private static native byte[] nativeGetURL(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native void nativeSetCustomParameters(long handle, long customParametersHandle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

    public void onDoneLoading(long error) {
        // The error handle is wrapped before the listener lookup, so that if nobody receives it
        // the wrapper can still be disposed below.
        final CoreError errorToSend = CoreError.createCoreErrorFromHandle(error);
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null
                    ? mDoneLoadingCallbackListener.get()
                    : null;
        if (listener != null) {
            listener.doneLoading(errorToSend);
        } else {
            // With no live listener nothing else will take the error, so it is disposed here. When
            // a listener does receive it, this method leaves it undisposed.
            if (errorToSend != null) {
                errorToSend.dispose();
            }
        }
    }

    public void onLoadStatusChanged(int loadStatus) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null
                    ? mLoadStatusChangedCallbackListener.get()
                    : null;
        if (listener != null) {
            // The raw int is converted to the enum. No native object is created for this event, so
            // there is nothing to release when no listener remains.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
        }
    }

    public void onRequestRequired(long request) {
        // As with onDoneLoading, the request is wrapped first and disposed below if no live
        // listener is there to receive it.
        final CoreRequest requestToSend = CoreRequest.createFromHandle(request);
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null
                    ? mRequestRequiredCallbackListener.get()
                    : null;
        if (listener != null) {
            listener.requestRequired(requestToSend);
        } else {
            if (requestToSend != null) {
                requestToSend.dispose();
            }
        }
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    public void setCustomParameters(CoreDictionary customParameters) {
        // A null dictionary is sent to native code as handle 0.
        nativeSetCustomParameters(getHandle(), customParameters != null ? customParameters.getHandle() : 0);
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so at most one is active. Passing null only
        // unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Native code receives this wrapper rather than the listener and calls onDoneLoading,
            // which resolves the weak reference at call time.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            // Same pattern as the done-loading callback: native code calls onLoadStatusChanged on
            // this wrapper.
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            // Same pattern again: native code calls onRequestRequired, which hands the wrapped
            // request to the weakly held listener.
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    public CoreWFSServiceInfo getServiceInfo() {
        return CoreWFSServiceInfo.createCoreWFSServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
    }

    public String getURL() {
        final byte[] tmp = nativeGetURL(getHandle());
        return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

}
