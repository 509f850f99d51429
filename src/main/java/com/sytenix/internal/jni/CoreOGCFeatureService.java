package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A service defined by an OGC API Features JSON file.  Examples include a Web Feature Service (WFS) or
 * an OGC API Features.
<p>
There are several OGC APIs used to access resources defined by the OGC Features and Geometries JSON specification. For example, the OGC API - Common
specification defines resources such as Landing Page, Conformance, and Collection. The difference between WFS and OGC API is that the latter returns JSON
representations of requests rather than XML. Depending on the type of Web Feature Service in use, the URL it accepts in a request may differ.

After loading, the service provides further information about the feature collections contained in the service.
The list of the Feature Collection Tables can be traversed and features can be returned from one or more of the specified feature
collections using a CoreOGCFeatureCollectionTable.
**/
public class CoreOGCFeatureService implements Closeable, CoreLoadable, CoreRemoteResource {
    static {
        // Runs once on class load, so the environment is initialized before any native call here.
        ArcGISEnvironment.initialize();
    }

    /**
     * Constructs a default service.
     */
    public CoreOGCFeatureService () {
        // Leaves the handle at 0. The handle factory relies on this and assigns the real handle
        // afterwards. Any other use gives an object whose native calls all receive 0.
        super();
    }

    /**
     * Constructs a service from a {@code url} for an OGC service.
     *
     * @param url The URL of the OGC service.
     */
    public CoreOGCFeatureService (String url) {
        mHandle = nativeCreateWithURL(url);
    }

    /**
     * A handle of 0 gives null. Otherwise the new service owns the handle and destroys it when
     * disposed or finalized.
     */
    public static CoreOGCFeatureService createCoreOGCFeatureServiceFromHandle(long handle) {
        CoreOGCFeatureService featureService = null;
        if (handle != 0) {
            featureService = new CoreOGCFeatureService();
            if (featureService.mHandle != 0) {
                nativeDestroy(featureService.mHandle);
            }
            featureService.mHandle = handle;
        }
        return featureService;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than rethrown, so super.finalize always runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureService.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void close() {
        dispose();
    }

    private void disposeInner() {
        // Only the first of dispose, close or the finalizer gets past this check, so the callbacks
        // are unregistered and the handle is destroyed at most once.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks must be unregistered before the handle is destroyed, because each
            // unregister call passes the still-valid service handle.
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    protected long mHandle = 0;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Instructs loading of this CoreLoadable to be canceled. This is a good way to preempt a load that may be inconvenient, instead of, for example, waiting for a timeout. After the load has been cancelled, it can be retried with the CoreLoadable#retryLoad() method.
     */
    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * 	Custom parameters to send to the service to enhance requests. The custom parameters are sent with every request the service sends to a feature table.
     * @return The custom parameters to send to the service to enhance requests
     */
    public CoreDictionary getCustomParameters() {
        CoreDictionary response = CoreDictionary.createCoreDictionaryFromHandle(nativeGetCustomParameters(getHandle()));
        return response;
    }

    /**
     * Returns a CoreError object if the CoreLoadable could not load.
     * @return A CoreError object if the CoreLoadable could not load, or null.
     */
    @Override
    public CoreError getLoadError() {
        CoreError response = CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
        return response;
    }

    /**
     * Gets the LoadStatus of the CoreLoadable. Common LoadStatus states include Failed, Loaded, Loading, and NotLoaded.
     * @return The LoadStatus of the CoreLoadable.
     */
    @Override
    public CoreLoadStatus getLoadStatus() {
        CoreLoadStatus response = CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
        return response;
    }

    /**
     * Gets service info object containing OGC Feature service metadata.
     * @return The service info.
     */
    public CoreOGCFeatureServiceInfo getServiceInfo() {
        CoreOGCFeatureServiceInfo response = CoreOGCFeatureServiceInfo.createCoreOGCFeatureServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
        return response;
    }

    /**
     * Gets the URL for the OGC service.
     * @return The URL as a String.
     */
    public String getURL() {
        byte[] response = nativeGetURL(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * Instructs loading to start for this CoreLoadable.
     */
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Occurs when loading has finished for this CoreLoadable.
     * @param handle The handle to the load error, or 0.
     */
    public void onDoneLoading(long handle) {
        // With no listener, the error wrapper is disposed here so its native handle does not wait
        // for finalization. A listener that receives the error takes over that duty.
        CoreError e = CoreError.createCoreErrorFromHandle(handle);
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(e);
        }
        else if (e != null) {
            e.dispose();
        }
    }

    /**
     * Held weakly, so registering does not keep the listener alive. The caller must keep its own
     * reference, or events stop once the listener is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Nonzero only while a native registration exists. A value of 0 means there is nothing to
     * unregister.
     */
    private long mDoneLoadingCallbackHandle;

    /**
     * Occurs when the load status of this CoreLoadable has changed.
     * @param value The new load status value.
     */
    public void onLoadStatusChanged(int value) {
        // If there is no listener, or it has been collected, the status change is dropped.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(value));
        }
    }

    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    private long mLoadStatusChangedCallbackHandle;

    /**
     * Occurs when a request is required to access this remote resource.
     * @param handle The handle to the request.
     */
    public void onRequestRequired(long handle) {
        // Same ownership rule as onDoneLoading: the request is disposed here unless a listener
        // receives it.
        CoreRequest request = CoreRequest.createFromHandle(handle);
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(request);
        }
        else if (request != null) {
            request.dispose();
        }
    }

    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    private long mRequestRequiredCallbackHandle;

    /**
     * Retry loading to start for this CoreLoadable after a failure or cancellation.
     */
    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    /**
     * Optionally sets custom parameters to send to a service. The custom parameters will be sent with every request the service sends to a feature table.
     * @param value Custom parameters to send to the service.
     */
    public void setCustomParameters(CoreDictionary value) {
        // Null is passed to native code as handle 0.
        nativeSetCustomParameters(getHandle(), value != null ? value.getHandle() : 0);
    }

    /**
     * Sets a callback for when a service has finished loading (or failed to load).
     * @param callback the closure called when done loading.
     */
    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callback) {
        // Any earlier registration is removed first, so at most one native callback exists at a
        // time. Passing null only unregisters.
        disposeDoneLoadingCallback();
        if (callback != null) {
        	mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(callback);
        	// Native code is given this object, not the listener, and calls onDoneLoading on it.
        	// The listener is then reached through the weak reference.
        	mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    /**
     * Sets a callback for when load status has changed.
     * @param callback the closure called when the load status changes.
     */
    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callback) {
        disposeLoadStatusChangedCallback();
        if (callback != null) {
        	mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(callback);
        	mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    /**
     * Sets a callback for when a request is required to access the remote resource.
     * @param callback The CoreRequestRequiredCallbackListener.
     */
    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callback) {
        disposeRequestRequiredCallback();
        if (callback != null) {
        	mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(callback);
        	mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
        	// Must run while mHandle is still set, which is why disposal unregisters callbacks
        	// before destroying the handle.
        	nativeDestroyOGCFeatureServiceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
        	nativeDestroyOGCFeatureServiceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
        	nativeDestroyOGCFeatureServiceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeCancelLoad(long thiz);

    private static native long nativeCreateWithURL(String url);

    public static native void nativeDestroy(long handle);

    private static native void nativeDestroyOGCFeatureServiceDoneLoadingCallback(long thiz, long callbackHandle);

    private static native void nativeDestroyOGCFeatureServiceLoadStatusChangedCallback(long thiz, long callbackHandle);

    private static native void nativeDestroyOGCFeatureServiceRequestRequiredCallback(long thiz, long callbackHandle);

    private static native long nativeGetCustomParameters(long thiz);

    private static native long nativeGetLoadError(long thiz);

    private static native int nativeGetLoadStatus(long thiz);

    private static native long nativeGetServiceInfo(long thiz);

    private static native byte[] nativeGetURL(long thiz);

    private static native void nativeLoad(long thiz);

    private static native void nativeRetryLoad(long thiz);

    private static native void nativeSetCustomParameters(long thiz, long value);

    private static native long nativeSetDoneLoadingCallback(long thiz, Object callback);

    private static native long nativeSetLoadStatusChangedCallback(long thiz, Object callback);

    private static native long nativeSetRequestRequiredCallback(long thiz, Object callback);
}
