/*
 * Wraps a native WMTS service object behind a long handle: load, cancel, retry, status, URL,
 * custom parameters and service info are each forwarded to a static native method that takes that
 * handle. Each of the three callback kinds (done loading, load status changed, request required)
 * keeps a native registration handle and a weak reference to the Java listener. The native side is
 * given this object and calls back into the matching on* method, which looks the listener up.
 * Disposal runs at most once: callback registrations are torn down before the service handle is
 * destroyed, and the handle is then set to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A service in the internal layer.
 */
public class CoreWMTSService implements Closeable, CoreLoadable, CoreRemoteResource {

    /**
     * Native pointer for this service; 0 means there is no native object, either before the
     * factory adopts one or after disposal.
     */
    protected long mHandle;
    /**
     * Flipped once by compareAndSet, so dispose, close and the finalizer together destroy the
     * native objects at most one time.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so the registration does not keep the listener alive; if the listener has been
     * collected, onDoneLoading releases the error itself.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Leaves the handle at 0; createCoreWMTSServiceFromHandle uses this constructor and then
     * assigns an existing handle.
     */
    public CoreWMTSService() {
    }

    /**
     * Creates a CoreWMTSService with its URL.
     * @param url The URL to the WMTS service
     */
    public CoreWMTSService(java.lang.String url) {
        mHandle = nativeCreateWithURL(url);
    }

    public static native void nativeDestroy(long handle);

    static {
        // Runs environment initialization when the class is first loaded, ahead of any native call
        // made from this class.
        ArcGISEnvironment.initialize();
    }

    /**
     * Dispose callbacks
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * Dispose DoneLoading callback
     */
    private void disposeDoneLoadingCallback() {
        // A registration handle of 0 means nothing is registered, so a second call is a no-op. The
        // teardown also needs the live service handle, so it must run before nativeDestroy.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyWMTSServiceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeInner() {
        // Only the first caller sees false and proceeds; every later dispose, close or finalize
        // call skips the whole block.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks go first because their native teardown takes mHandle, which is destroyed
            // and zeroed just below.
            disposeCallbacks();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that getHandle reports 0 after disposal and later native calls receive 0
            // rather than a freed pointer.
            mHandle = 0;
        }
    }

    /**
     * Dispose LoadStatusChanged callback
     */
    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyWMTSServiceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Dispose RequestRequired callback
     */
    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyWMTSServiceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native long nativeGetCustomParameters(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native long nativeGetServiceInfo(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native void nativeCancelLoad(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native byte[] nativeGetURL(long handle);

    private static native void nativeLoad(long handle);

    private static native long nativeCreateWithURL(String url);

    private static native void nativeSetCustomParameters(long handle, long dictionaryHandle);
    
    private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

    private static native void nativeDestroyWMTSServiceDoneLoadingCallback(long handle, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

    private static native void nativeDestroyWMTSServiceLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

    private static native void nativeDestroyWMTSServiceRequestRequiredCallback(long handle, long callbackHandle);

    /**
     * Adopts an existing native handle; the wrapper then owns it, so disposing the wrapper
     * destroys that native object. A handle of 0 returns null instead of an empty wrapper.
     */
    public static CoreWMTSService createCoreWMTSServiceFromHandle(long handle) {
        CoreWMTSService result = null;
        if (handle != 0) {
            result = new CoreWMTSService();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Dispose of this resource immediately.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Fallback for instances never disposed explicitly. The flag stops a second destroy, and
     * exceptions are logged rather than thrown so that super.finalize still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMTSService.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCustomParameters(getHandle()));
    }

    /**
     * @return the native handle of this object.
     */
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

    public CoreWMTSServiceInfo getServiceInfo() {
        return CoreWMTSServiceInfo.createCoreWMTSServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
    }

    public java.lang.String getURL() {
        // The native side returns the URL as UTF-8 bytes; a null array becomes a null String
        // rather than an empty one.
        byte[] ret = nativeGetURL(getHandle());
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Called from native code with an error handle. If a listener is still reachable, the wrapped
     * error is handed to it; otherwise the error is disposed here so its native object is
     * released.
     */
    public void onDoneLoading(long errorHandle) {
        CoreError arg0 = CoreError.createCoreErrorFromHandle(errorHandle);
        CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(arg0);
        } else {
            if (arg0 != null) {
                arg0.dispose();
            }
        }
    }

    /**
     * The int is a load status value mapped through CoreLoadStatus.fromValue; with no live
     * listener the event is dropped.
     */
    public void onLoadStatusChanged(int loadStatusHandle) {
        CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatusHandle));
        }
    }

    /**
     * Follows the same ownership rule as onDoneLoading: the listener receives the wrapped request,
     * or the request is disposed when no listener is reachable.
     */
    public void onRequestRequired(long requestRequiredHandle) {
        CoreRequest arg0 = CoreRequest.createFromHandle(requestRequiredHandle);
        CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(arg0);
        } else {
            if (arg0 != null) {
                arg0.dispose();
            }
        }
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    public void setCustomParameters(CoreDictionary customParameters) {
        // A null dictionary is sent as handle 0.
        nativeSetCustomParameters(getHandle(),
                customParameters != null ? customParameters.getHandle() : 0);
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so there is at most one per callback kind;
        // passing null simply clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Native code receives this service, not the listener, and calls onDoneLoading, which
            // dereferences the weak reference.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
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

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }
}
