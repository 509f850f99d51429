/*
 * Wraps a native vector tile cache opened from a path. It exposes the load cycle (load,
 * cancelLoad, retryLoad, status and error) and the source info and thumbnail the cache provides.
 * Three native events, done loading, load status changed and request required, follow one pattern.
 * A setter drops any old registration, stores the listener weakly and hands this object to the
 * native side, which then calls the matching on method. Handles returned by native calls are
 * wrapped in new Java objects, and strings arrive as UTF-8 bytes. Disposal unregisters all three
 * callbacks before destroying the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileCache implements Closeable, CoreInstanceId, CoreLoadable {

    protected long mHandle;
    /**
     * Listeners are held weakly, so callers must keep their own strong references or events stop
     * reaching them.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    /**
     * Each callback handle is nonzero only while the matching native registration exists.
     */
    private long mDoneLoadingCallbackHandle;
    private long mLoadStatusChangedCallbackHandle;
    private long mRequestRequiredCallbackHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Caches the instance id; volatile so that a value written by one thread is visible to the
     * others.
     */
    private volatile Long mInstanceId;

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreVectorTileCache() {
    }

    /**
     * Adopts the handle, which this wrapper then destroys on dispose; a handle of 0 yields null.
     */
    public static CoreVectorTileCache createCoreVectorTileCacheFromHandle(long handle) {
        CoreVectorTileCache result = null;
        if (handle != 0) {
            result = new CoreVectorTileCache();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    public CoreVectorTileCache(String mobile_map_package_path) {
        // The path goes to the native side as a Java string; only the getters convert through
        // UTF-8 bytes.
        mHandle = nativeCreateWithPath(mobile_map_package_path);
    }

    private static native long nativeCreateWithPath(String mobile_map_package_path);

    public static native void nativeDestroy(long mHandle);

    private static native long nativeGetLoadError(long mHandle);

    private static native int nativeGetLoadStatus(long mHandle);

    private static native long nativeGetSourceInfo(long mHandle);

    private static native long nativeGetThumbnail(long mHandle);

    private static native byte[] nativeGetPath(long mHandle);

    private static native void nativeLoad(long mHandle);

    private static native long nativeGetInstanceId(long mHandle);

    private static native void nativeCancelLoad(long mHandle);

    private static native void nativeRetryLoad(long mHandle);

    private static native long nativeSetDoneLoadingCallback(long mHandle, Object listener);

    private static native void nativeDestroyVectorTileCacheDoneLoadingCallback(long mHandle, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long mHandle, Object listener);

    private static native void nativeDestroyVectorTileCacheLoadStatusChangedCallback(long mHandle, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long mHandle, Object listener);

    private static native void nativeDestroyVectorTileCacheRequestRequiredCallback(long mHandle, long callbackHandle);

    @Override
    public void cancelLoad() {
        CoreVectorTileCache.nativeCancelLoad(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public Long getInstanceId() {
        // Fetched lazily and then reused; two threads arriving at first use may each query the
        // native side, and the last write is the one kept.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }


    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(CoreVectorTileCache.nativeGetLoadStatus(getHandle()));
    }

    public CoreVectorTileSourceInfo getSourceInfo() {
        return CoreVectorTileSourceInfo.createCoreVectorTileSourceInfoFromHandle(nativeGetSourceInfo(getHandle()));
    }

    public CoreImage getThumbnail() {
        return CoreImage.createCoreImageFromHandle(nativeGetThumbnail(getHandle()));
    }

    public String getPath() {
        // The native path comes back as UTF-8 bytes; a null array is returned as null, not as an
        // empty string.
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public void load() {
        CoreVectorTileCache.nativeLoad(getHandle());
    }

    @Override
    public void retryLoad() {
        CoreVectorTileCache.nativeRetryLoad(getHandle());
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyVectorTileCacheDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void setDoneLoadingCallback(
            CoreDoneLoadingCallbackListener listener) {
        // Releasing the earlier registration first keeps at most one native done-loading callback,
        // and a null listener just unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    /**
     * Handles the native callback for 'CoreVectorTileCache.DoneLoading'.
     */
    public void onDoneLoading(long error) {
        // The error handle is wrapped first so it has an owner either way: the listener if one is
        // alive, otherwise the dispose below.
        CoreError errorObj = CoreError.createCoreErrorFromHandle(error);
        // Read once into a local, so a concurrent setter or dispose cannot swap the reference
        // between the null check and the get.
        WeakReference<CoreDoneLoadingCallbackListener> listenerRef =
                mDoneLoadingCallbackListener;
        CoreDoneLoadingCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.doneLoading(errorObj);
        } else {
            if (errorObj != null) {
                errorObj.dispose();
            }
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyVectorTileCacheLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void setLoadStatusChangedCallback(
            CoreLoadStatusChangedCallbackListener listener) {
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    /**
     * Handles the native callback for 'CoreVectorTileCache.LoadStatusChanged'.
     */
    public void onLoadStatusChanged(int status) {
        // There is no native object in this event, so nothing needs disposing when the listener is
        // gone; the int status is converted with CoreLoadStatus.fromValue only when it is
        // delivered.
        WeakReference<CoreLoadStatusChangedCallbackListener> listenerRef =
                mLoadStatusChangedCallbackListener;
        CoreLoadStatusChangedCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyVectorTileCacheRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void setRequestRequiredCallback(
            CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    /**
     * Handles the native callback for 'CoreVectorTileCache.RequestRequired'.
     */
    public void onRequestRequired(long request) {
        // As with the done-loading error, the request wrapper belongs to the listener if one is
        // alive and is disposed otherwise.
        CoreRequest requestObj = CoreRequest.createFromHandle(request);
        WeakReference<CoreRequestRequiredCallbackListener> listenerRef =
                mRequestRequiredCallbackListener;
        CoreRequestRequiredCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.requestRequired(requestObj);
        } else {
            if (requestObj != null) {
                requestObj.dispose();
            }
        }
    }

    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeInner() {
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        // Callbacks go first because their native unregister calls take mHandle, which is
        // destroyed and zeroed afterwards.
        disposeCallbacks();
        if (getHandle() != 0) {
            nativeDestroy(getHandle());
        }
        mHandle = 0;
    }

    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Runs only for wrappers collected without dispose; exceptions are logged to standard error,
     * and super.finalize still runs.
     */
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVectorTileCache.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
