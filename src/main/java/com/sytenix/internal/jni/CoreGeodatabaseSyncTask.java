/*
 * Wraps a native geodatabase sync task behind a long handle, forwarding each Java call to a static
 * native method with that handle and wrapping any returned handle as a CoreTask, a job or another
 * wrapper. Null wrapper arguments are always passed to native code as handle 0. Three callback
 * slots (done loading, load status changed, request required) each pair a weak listener reference
 * with a native registration handle. Native code calls the on* methods on this object, and those
 * reach the listener through the weak reference. Disposal through close, dispose or the finalizer
 * runs at most once: it unregisters every callback first, then destroys the native task and leaves
 * mHandle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodatabaseSyncTask implements Closeable, CoreAPIKeyResource, CoreLoadable, CoreRemoteResource {
    /**
     * Guards disposeInner so the native destroy runs at most once, even when close, dispose and
     * the finalizer overlap; compareAndSet lets only the first caller through.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native task handle; 0 means no native object, either never attached or already disposed.
     */
    protected long mHandle;

    static { ArcGISEnvironment.initialize(); }

    /**
     * Leaves mHandle at 0 so createCoreGeodatabaseSyncTaskFromHandle can build an empty wrapper
     * and then give it an existing handle.
     */
    public CoreGeodatabaseSyncTask() {
    }

    public CoreGeodatabaseSyncTask(String urlString) {
        mHandle = nativeCreateWithURL(urlString);
    }

    /**
     * Held weakly, so registering a callback does not keep the listener alive; if the caller drops
     * its own reference, callbacks stop reaching it and onDoneLoading disposes the error instead.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    /**
     * Native registration handle for the done-loading callback; 0 means nothing is registered,
     * which is how disposeDoneLoadingCallback knows whether a native unregister call is needed.
     */
    private long mDoneLoadingCallbackHandle;

    /**
     * Same pairing of weak listener and registration handle as the done-loading slot, here for
     * load status changes.
     */
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;

    /**
     * Same pairing again, for request-required callbacks.
     */
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;


    private static native long nativeCreateWithURL(String urlString);

    private static native byte[] nativeGetAPIKey(long handle);
    private static native long nativeGetFeatureServiceInfo(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeCreateDefaultGenerateGeodatabaseParametersAsync(long handle, long extentHandle);
    private static native long nativeCreateDefaultSyncGeodatabaseParametersAsync(long handle, long featureGeodatabaseHandle);
    private static native long nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(long handle, long featureGeodatabaseHandle, int syncDirection);
    private static native long nativeExportDeltaAsync(long handle, String localDeltaPath);
    private static native long nativeGenerateGeodatabase(long handle, long parametersHandle, String localGeodatabasePath);
    private static native long nativeImportDeltaAsync(long handle, String localDeltaPath);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeSetDoneLoadingCallback(long handle, Object callbackListener);
    private static native void nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(long handle,
                                                                                  long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle,
                                                                  Object callbackListener);
    private static native void nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(
            long handle,
            long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, Object callbackListener);
    private static native void nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(long handle,
                                                                                       long callbackHandle);
    private static native long nativeRegisterSyncEnabledGeodatabaseAsync(long handle, long featureGeodatabaseHandle);
    private static native long nativeSyncGeodatabase(long handle, long parametersHandle, long featureGeodatabaseHandle);
    private static native long nativeSyncGeodatabaseWithSyncDirection(long handle, int syncDirection, boolean async, long featureGeodatabaseHandle);
    private static native long nativeUnregisterGeodatabaseAsync(long handle, long featureGeodatabaseHandle);
    private static native long nativeUnregisterGeodatabaseWithSyncIdAsync(long handle, long syncIdHandle);

    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);

    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }
    public void close() {
        dispose();
    }

    public CoreTask createDefaultGenerateGeodatabaseParametersAsync(CoreGeometry extent) {
        // The native call starts the work and returns a task handle, which is then wrapped as a
        // CoreTask.
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultGenerateGeodatabaseParametersAsync(getHandle(), extent != null ? extent.getHandle() : 0));
    }

    public CoreTask createDefaultSyncGeodatabaseParametersAsync(CoreGeodatabase featureGeodatabase) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultSyncGeodatabaseParametersAsync(getHandle(), featureGeodatabase != null ? featureGeodatabase.getHandle() : 0));
    }

    public CoreTask createDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(CoreGeodatabase featureGeodatabase, CoreSyncDirection syncDirection) {
        // syncDirection is dereferenced for its int value, so a null direction throws
        // NullPointerException before any native call is made.
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(getHandle(), featureGeodatabase != null ? featureGeodatabase.getHandle() : 0, syncDirection.getValue()));
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Static because the first native argument is the geodatabase's handle, not a task handle, so
     * no task instance is needed; importDeltaAsync follows the same pattern.
     */
    public static CoreTask exportDeltaAsync(CoreGeodatabase featureGeodatabase, String localDeltaPath) {
        return CoreTask.createCoreTaskFromHandle(nativeExportDeltaAsync(featureGeodatabase != null ? featureGeodatabase.getHandle() : 0, localDeltaPath));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Covers objects that were never closed; after an earlier close the guarded
            // disposeInner does nothing.
            disposeInner();
        } catch (Exception exception) {
            System.err.println("Error - exception thrown in finalizer of CoreGeodatabaseSyncTask.\n" + exception.getMessage());
            exception.printStackTrace();
        } finally {
            // The finally block makes the superclass finalizer run even when disposal threw.
            super.finalize();
        }
    }

    public CoreGenerateGeodatabaseJob generateGeodatabase(CoreGenerateGeodatabaseParameters parameters, String localGeodatabasePath) {
        return CoreGenerateGeodatabaseJob.createCoreGenerateGeodatabaseJobFromHandle(nativeGenerateGeodatabase(getHandle(), parameters != null ? parameters.getHandle() : 0, localGeodatabasePath));
    }

    public String getAPIKey() {
        byte[] result = nativeGetAPIKey(getHandle());
        // Native code returns UTF-8 bytes; a null array maps to null, not to an empty string.
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    public CoreArcGISFeatureServiceInfo getFeatureServiceInfo() {
        return CoreArcGISFeatureServiceInfo.createCoreArcGISFeatureServiceInfoFromHandle(nativeGetFeatureServiceInfo(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public String getURL() {
        byte[] result = nativeGetURL(getHandle());
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    public static CoreTask importDeltaAsync(CoreGeodatabase featureGeodatabase, String localDeltaPath) {
        return CoreTask.createCoreTaskFromHandle(nativeImportDeltaAsync(featureGeodatabase != null ? featureGeodatabase.getHandle() : 0, localDeltaPath));
    }
    public void load() {
        nativeLoad(getHandle());
    }

    // invoked from native code
    public void onDoneLoading(long errorHandle) {
        // The error wrapper is created before the listener check so it can be disposed when no
        // listener takes it; when a listener exists, the error is handed to it.
        CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(error);
        } else {
            if (error != null) {
                error.dispose();
            }
        }
    }

    // invoked from native code
    public void onLoadStatusChanged(int loadStatus) {
        // Nothing is allocated here, so a missing or collected listener simply drops the status
        // change.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
        }
    }

    // invoked from native code
    public void onRequestRequired(long requestHandle) {
        // The same handover rule as onDoneLoading applies: the listener receives the request,
        // otherwise it is disposed here.
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(request);
        } else {
            if (request != null) {
                request.dispose();
            }
        }
    }

    public CoreTask registerSyncEnabledGeodatabaseAsync(CoreGeodatabase featureGeodatabase) {
        return CoreTask.createCoreTaskFromHandle(nativeRegisterSyncEnabledGeodatabaseAsync(getHandle(), featureGeodatabase != null ? featureGeodatabase.getHandle() : 0));
    }

    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }
    private void disposeDoneLoadingCallback() {
        // With no registration (handle 0) this does nothing, so repeated calls, or a call before
        // any set, are no-ops.
        if (mDoneLoadingCallbackHandle != 0) {
            // This uses mHandle directly, so it must run while the task handle is still live; that
            // is why disposeInner removes callbacks before destroying the task.
            nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so the slot never holds two native
        // registrations; passing null only clears the slot.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // Native code receives this wrapper, not the listener, and calls back into
            // onDoneLoading, which reaches the listener only through the weak reference.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }

    }private void disposeLoadStatusChangedCallback() {
        // Mirrors disposeDoneLoadingCallback for the load-status slot: it unregisters only when a
        // handle exists, then clears both fields.
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Clears any previous registration before registering, so a second call replaces the first
        // rather than stacking.
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }

    }private void disposeRequestRequiredCallback() {
        // Mirrors the other dispose helpers for the request-required slot.
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // A null listener leaves the slot empty after the old registration has been removed.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }

    }

    public CoreSyncGeodatabaseJob syncGeodatabase(CoreSyncGeodatabaseParameters parameters, CoreGeodatabase featureGeodatabase) {
        return CoreSyncGeodatabaseJob.createCoreSyncGeodatabaseJobFromHandle(nativeSyncGeodatabase(getHandle(), parameters != null ? parameters.getHandle() : 0, featureGeodatabase != null ? featureGeodatabase.getHandle() : 0));
    }

    public CoreSyncGeodatabaseJob syncGeodatabaseWithSyncDirection(CoreSyncDirection syncDirection, boolean rollbackOnFailure, CoreGeodatabase featureGeodatabase) {
        return CoreSyncGeodatabaseJob.createCoreSyncGeodatabaseJobFromHandle(nativeSyncGeodatabaseWithSyncDirection(getHandle(), syncDirection.getValue(), rollbackOnFailure, featureGeodatabase != null ? featureGeodatabase.getHandle() : 0));
    }

    public CoreTask unregisterGeodatabaseAsync(CoreGeodatabase featureGeodatabase) {
        return CoreTask.createCoreTaskFromHandle(nativeUnregisterGeodatabaseAsync(getHandle(), featureGeodatabase != null ? featureGeodatabase.getHandle() : 0));
    }

    public CoreTask unregisterGeodatabaseWithSyncIdAsync(CoreGUID syncId) {
        return CoreTask.createCoreTaskFromHandle(nativeUnregisterGeodatabaseWithSyncIdAsync(getHandle(), syncId != null ? syncId.getHandle() : 0));
    }

    private void disposeCallbacks() {
        // Clears all three slots; each helper skips its slot when it has no registration.
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }
    private void disposeInner() {
        // Only the first call passes the compareAndSet; later calls, such as the finalizer after
        // close, do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Set to 0 whether or not a native object existed, so getHandle reports 0 after
            // disposal.
            mHandle = 0;
        }
    }

    public static CoreGeodatabaseSyncTask createCoreGeodatabaseSyncTaskFromHandle(long handle) {
        // A handle of 0 yields null instead of a wrapper. The no-arg constructor in this class
        // creates no native object, so the destroy branch below does not fire here; the wrapper
        // then owns the given handle and destroys it when disposed.
        CoreGeodatabaseSyncTask object = handle != 0 ? new CoreGeodatabaseSyncTask() : null;
        if (object != null) {
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    /**
     * Public, so other code can destroy a raw handle; in this class it is called only with a
     * nonzero handle.
     */
    public static native void nativeDestroy(long handle);
}
