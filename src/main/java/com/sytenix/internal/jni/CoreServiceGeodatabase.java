/*
 * Wraps a native service geodatabase created from a URL or a portal item, optionally with a
 * version name and session type. Its tables are obtained by layer ID through getTable. Loading
 * follows the CoreLoadable interface: load, retryLoad and cancelLoad forward to native, and
 * listeners are registered in three callback slots (done loading, load status changed, request
 * required). Each slot pairs a weak reference to the Java listener with a native callback handle,
 * and the on... methods turn native arguments into wrapper objects for the listener. Version and
 * edit operations return CoreTask wrappers. disposeInner releases every callback registration
 * before destroying the handle, and it runs once through close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceGeodatabase implements Closeable, CoreInstanceId, CoreLoadable, CoreRemoteResource {
    static {
        // Runs at class initialization, so the environment is set up before any constructor calls
        // a native factory.
        ArcGISEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Cached result of nativeGetInstanceId. The field is volatile so a value set by one thread is
     * seen by other threads.
     */
    private volatile Long mInstanceId;

    protected long mHandle;

    /**
     * Each callback kind pairs a native registration handle, which is 0 when nothing is
     * registered, with a weak reference to its listener. Because the reference is weak, this
     * object does not keep the listener alive. The caller must hold its own reference, or the
     * listener can be collected and its notifications are then dropped.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Leaves the handle 0. createCoreServiceGeodatabaseFromHandle uses this constructor and then
     * assigns the adopted handle.
     */
    public CoreServiceGeodatabase() {
    }

    public CoreServiceGeodatabase(CorePortalItem portalItem) {
        mHandle = nativeCreateWithPortalItem(portalItem != null ? portalItem.getHandle() : 0);
    }

    public CoreServiceGeodatabase(CorePortalItem portalItem, CoreFeatureServiceSessionType sessionType) {
        // sessionType crosses as its int value, so it must be non-null. A null portalItem is sent
        // as handle 0.
        mHandle = nativeCreateWithPortalItemAndSessionType(portalItem != null ? portalItem.getHandle() : 0, sessionType.getValue());
    }

    public CoreServiceGeodatabase(CorePortalItem portalItem, String version) {
        mHandle = nativeCreateWithPortalItemAndVersion(portalItem != null ? portalItem.getHandle() : 0, version);
    }

    public CoreServiceGeodatabase(CorePortalItem portalItem, String version, CoreFeatureServiceSessionType sessionType) {
        mHandle = nativeCreateWithPortalItemAndVersionAndSessionType(portalItem != null ? portalItem.getHandle() : 0, version, sessionType.getValue());
    }

    public CoreServiceGeodatabase(String url) {
        mHandle = nativeCreateWithURL(url);
    }

    public CoreServiceGeodatabase(String url, CoreFeatureServiceSessionType type) {
        mHandle = nativeCreateWithURLAndSessionType(url, type.getValue());
    }

    public CoreServiceGeodatabase(String url, String version) {
        mHandle = nativeCreateWithURLAndVersion(url, version);
    }

    public CoreServiceGeodatabase(String url, String version, CoreFeatureServiceSessionType type) {
        mHandle = nativeCreateWithURLVersionAndSessionType(url, version, type.getValue());
    }

    /**
     * Adopts a native handle as a new wrapper, or returns null for 0. The returned object owns the
     * handle: disposing it calls nativeDestroy on that handle.
     */
    public static CoreServiceGeodatabase createCoreServiceGeodatabaseFromHandle(long handle) {
        CoreServiceGeodatabase object = null;
        if (handle != 0) {
            object = new CoreServiceGeodatabase();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }


    public void onDoneLoading(long errorHandle) {
        // Wraps the error handle and passes the error to the listener if the weak reference still
        // resolves, handing over ownership of it. If no listener is left, the error is disposed
        // here so its native object is released.
        CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        CoreDoneLoadingCallbackListener callbackListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (callbackListener != null) {
            callbackListener.doneLoading(error);
        } else {
            if (error != null) {
                error.dispose();
            }
        }
    }

    public void onLoadStatusChanged(int status) {
        // The status code is mapped with CoreLoadStatus.fromValue. With no live listener the
        // notification is dropped, and nothing needs releasing because only an int was received.
        CoreLoadStatusChangedCallbackListener callbackListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (callbackListener != null) {
            callbackListener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    public void onRequestRequired(long authenticationRequest) {
        // Follows the same ownership rule as onDoneLoading: the wrapped CoreRequest goes to a live
        // listener, and otherwise it is disposed here.
        CoreRequest request = CoreRequest.createFromHandle(authenticationRequest);
        CoreRequestRequiredCallbackListener callbackListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (callbackListener != null) {
            callbackListener.requestRequired(request);
        } else {
            if (request != null) {
                request.dispose();
            }
        }
    }

    private void disposeCallbacks() {
        // Unregisters all three callback kinds. Each helper does nothing when its callback handle
        // is already 0.
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // The geodatabase handle is passed along with the callback handle, so this must run
            // while mHandle is still valid, which is why disposeInner calls it before
            // nativeDestroy. Clearing the handle and listener afterwards stops a second call from
            // unregistering again.
            nativeDestroyServiceGeodatabaseDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyServiceGeodatabaseRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public CoreTask applyEditsAsync() {
        long result = nativeApplyEditsAsync(this.getHandle());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeApplyEditsAsync(long nativeHandle);

    @Override
    public void cancelLoad() {
        nativeCancelLoad(this.getHandle());
    }

    private static native void nativeCancelLoad(long nativeHandle);

    @Override
    public void close() {
        this.dispose();
    }

    public CoreTask closeAsync() {
        // This differs from close. close disposes this wrapper and its handle, while closeAsync
        // only starts a native operation and returns its CoreTask, leaving the handle in place.
        long result = nativeCloseAsync(this.getHandle());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeCloseAsync(long nativeHandle);

    public CoreTask createVersionAsync(CoreServiceVersionParameters parameters) {
        // A null parameters object is sent as handle 0.
        long result = nativeCreateVersionAsync(this.getHandle(), parameters != null ? parameters.getHandle() : 0);
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeCreateVersionAsync(long nativeHandle, long parameters);

    public void dispose() {
        this.disposeInner();
    }

    private void disposeInner() {
        // Only the first of close, dispose and finalize gets past compareAndSet. Callbacks are
        // unregistered first because their native teardown needs the handle that nativeDestroy
        // then frees.
        if (mDisposed.compareAndSet(false, true)) {
            this.disposeCallbacks();
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.mHandle = 0;
        }
    }

    public CoreTask fetchVersionsAsync() {
        long result = nativeFetchVersionsAsync(this.getHandle());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeFetchVersionsAsync(long nativeHandle);

    @Override
    public void finalize() throws Throwable {
        try {
            // Disposal errors are logged to standard error instead of being thrown, and
            // super.finalize runs from the finally block in every case.
            this.disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreServiceGeodatabase.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreArrayObservable getConnectedTables() {
        // Wraps the native handle of the connected tables collection with
        // createCoreArrayObservableFromHandle.
        long result = nativeGetConnectedTables(this.getHandle());
        return CoreArrayObservable.createCoreArrayObservableFromHandle(result);
    }

    private static native long nativeGetConnectedTables(long nativeHandle);

    public String getDefaultVersionName() {
        byte[] bytes = nativeGetDefaultVersionName(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetDefaultVersionName(long nativeHandle);

    public long getHandle() {
        return mHandle;
    }

    @Override
    public Long getInstanceId() {
        // The ID is fetched lazily on the first call and then reused, so later calls skip native
        // even after dispose has zeroed the handle.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(this.getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long nativeHandle);

    @Override
    public CoreError getLoadError() {
        long result = nativeGetLoadError(this.getHandle());
        return CoreError.createCoreErrorFromHandle(result);
    }

    private static native long nativeGetLoadError(long nativeHandle);

    @Override
    public CoreLoadStatus getLoadStatus() {
        int result = nativeGetLoadStatus(this.getHandle());
        return CoreLoadStatus.fromValue(result);
    }

    private static native int nativeGetLoadStatus(long nativeHandle);

    public CorePortalItem getPortalItem() {
        long result = nativeGetPortalItem(this.getHandle());
        return CorePortalItem.createCorePortalItemFromHandle(result);
    }

    private static native long nativeGetPortalItem(long nativeHandle);

    public CoreArcGISFeatureServiceInfo getServiceInfo() {
        long result = nativeGetServiceInfo(this.getHandle());
        return CoreArcGISFeatureServiceInfo.createCoreArcGISFeatureServiceInfoFromHandle(result);
    }

    private static native long nativeGetServiceInfo(long nativeHandle);

    public CoreFeatureServiceSessionType getSessionType() {
        int result = nativeGetSessionType(this.getHandle());
        return CoreFeatureServiceSessionType.fromValue(result);
    }

    private static native int nativeGetSessionType(long nativeHandle);

    public boolean getSupportsBranchVersioning() {
        boolean result = nativeGetSupportsBranchVersioning(this.getHandle());
        return result;
    }

    private static native boolean nativeGetSupportsBranchVersioning(long nativeHandle);

    public CoreServiceFeatureTable getTable(long layerID) {
        // Returns null when native gives 0 for the layer ID. Otherwise each call returns a new
        // wrapper that owns the returned handle.
        long result = nativeGetTable(this.getHandle(), layerID);
        return CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(result);
    }

    private static native long nativeGetTable(long nativeHandle, long layerID);

    public String getURL() {
        byte[] bytes = nativeGetURL(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetURL(long nativeHandle);

    public String getVersionName() {
        byte[] bytes = nativeGetVersionName(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetVersionName(long nativeHandle);

    public boolean hasLocalEdits() {
        boolean result = nativeHasLocalEdits(this.getHandle());
        return result;
    }

    private static native boolean nativeHasLocalEdits(long nativeHandle);

    @Override
    public void load() {
        nativeLoad(this.getHandle());
    }

    private static native void nativeLoad(long nativeHandle);

    @Override
    public void retryLoad() {
        nativeRetryLoad(this.getHandle());
    }

    private static native void nativeRetryLoad(long nativeHandle);

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
        // Any previous registration is removed first, so at most one done-loading callback exists
        // at a time. Passing null only unregisters.
        disposeDoneLoadingCallback();
        if (callbackListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
            // The listener is stored before registering, and this object, not the listener, is
            // handed to native together with the handle. The returned callback handle is what
            // disposeDoneLoadingCallback later unregisters.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object instanceObject);

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
        // Uses the same replace-then-register steps as setDoneLoadingCallback, here for the
        // load-status slot.
        disposeLoadStatusChangedCallback();
        if (callbackListener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object instanceObject);

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
        // Uses the same replace-then-register steps as setDoneLoadingCallback, here for the
        // request-required slot.
        disposeRequestRequiredCallback();
        if (callbackListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object instanceObject);

    public void setSessionType(CoreFeatureServiceSessionType sessionType) {
        // A null session type throws NullPointerException at getValue before native is reached.
        nativeSetSessionType(this.getHandle(), sessionType.getValue());
    }

    private static native void nativeSetSessionType(long nativeHandle, int sessionType);

    public CoreTask switchVersionAsync(String name) {
        // The version name is passed to native as a Java String, and the switch is represented by
        // the returned CoreTask.
        long result = nativeSwitchVersionAsync(this.getHandle(), name);
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeSwitchVersionAsync(long nativeHandle, String name);

    public CoreTask undoLocalEditsAsync() {
        long result = nativeUndoLocalEditsAsync(this.getHandle());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeUndoLocalEditsAsync(long nativeHandle);

    public static native void nativeDestroy(long handle);

    private static native long nativeCreateWithPortalItem(long portalItem);

    private static native long nativeCreateWithPortalItemAndSessionType(long portalItem, int sessionType);

    private static native long nativeCreateWithPortalItemAndVersion(long portalItem, String version);

    private static native long nativeCreateWithPortalItemAndVersionAndSessionType(long portalItem, String version, int sessionType);

    private static native long nativeCreateWithURL(String url);

    private static native long nativeCreateWithURLAndSessionType(String url, int sessionType);

    private static native long nativeCreateWithURLAndVersion(String url, String version);

    private static native long nativeCreateWithURLVersionAndSessionType(String url, String version, int sessionType);

    private static native void nativeDestroyServiceGeodatabaseDoneLoadingCallback(long nativeHandle, long callbackHandle);

    private static native void nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

    private static native void nativeDestroyServiceGeodatabaseRequestRequiredCallback(long nativeHandle, long callbackHandle);

}
