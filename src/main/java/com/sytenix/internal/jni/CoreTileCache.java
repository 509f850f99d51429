/*
 * Wraps a native tile cache, addressed by the long handle in mHandle, and forwards its queries,
 * load operations and callback registrations to static native methods that take that handle. A
 * wrapper gets its handle from the path constructor or by adopting one in
 * createCoreTileCacheFromHandle, and owns it until dispose, close or the finalizer releases it at
 * most once. Events reach Java through three callback registrations: each setter stores the
 * listener weakly and registers this wrapper natively, and the matching on… method looks the
 * listener up when an event arrives. Callback registrations are torn down before the handle itself
 * is destroyed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileCache implements Closeable, CoreInstanceId, CoreLoadable {

    /**
     * Guards disposeInner so its release steps run at most once, even if dispose, close and the
     * finalizer all call it.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Native handle; 0 means there is no native object, either because none was set or because it
     * has been released.
     */
    protected long mHandle;
    /**
     * Listeners are held weakly, so registering one does not keep it alive; once it is collected,
     * its events are dropped or their payload is disposed.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    /**
     * Cookie returned by a native registration; a nonzero value means the registration is live and
     * must be destroyed together with mHandle.
     */
    private long mDoneLoadingCallbackHandle;
    private long mLoadStatusChangedCallbackHandle;
    private long mRequestRequiredCallbackHandle;
    /**
     * Instance id cached by the first getInstanceId call; volatile so that a value written by one
     * thread is visible to others.
     */
    private volatile Long mInstanceId;

    /**
     * Creates a native cache object for path and takes ownership of its handle.
     */
    public CoreTileCache(String path) {
        mHandle = nativeCreateWithPath(path);
    }

    /**
     * Leaves mHandle at 0; the factory uses it and then assigns the adopted handle.
     */
    public CoreTileCache() {}

    /**
     * Returns null for handle 0; otherwise the new wrapper takes ownership of handle, so the
     * caller must not destroy it separately.
     */
    public static CoreTileCache createCoreTileCacheFromHandle(final long handle) {
        CoreTileCache wrapper = null;
        if (handle != 0) {
            wrapper = new CoreTileCache();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    /**
     * Called from disposeInner before nativeDestroy, because each callback teardown passes mHandle
     * and needs the native cache still alive.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * Does nothing when no registration exists; otherwise it unregisters natively and clears both
     * the cookie and the listener, so a second call is a no-op.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyTileCacheDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Only the first caller wins compareAndSet; later calls, including the finalizer after an
     * explicit dispose, return without touching native code.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle means later native calls receive 0 rather than a freed handle.
            mHandle = 0;
        }
    }

    /**
     * Same pattern as disposeDoneLoadingCallback, applied to the load-status registration.
     */
    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyTileCacheLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Same pattern as disposeDoneLoadingCallback, applied to the request-required registration.
     */
    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyTileCacheRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * Clones on the native side and wraps the new handle, so the result owns its own native object
     * and must be disposed independently; it is null if native returns 0.
     */
    @Override
    public CoreTileCache clone() {
        return CoreTileCache.createCoreTileCacheFromHandle(nativeClone(getHandle()));
    }

    /**
     * Lets try-with-resources release the native cache.
     */
    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Overloads equals with a CoreTileCache parameter, so it is chosen only when the argument's
     * static type is CoreTileCache; a null other is passed as handle 0 and compared natively.
     */
    public boolean equals(CoreTileCache other) {
        return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
    }

    /**
     * Releases the native handle if the wrapper was never disposed; exceptions are printed rather
     * than thrown, and super.finalize runs in every case.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTileCache.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public boolean getAntialiasing() {
        return nativeGetAntialiasing(getHandle());
    }

    public CoreCacheStorageFormat getCacheStorageFormat() {
        return CoreCacheStorageFormat.fromValue(nativeGetCacheStorageFormat(getHandle()));
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    /**
     * The first call fetches the id from native code and caches it; later calls return the cached
     * object without a native call, even after dispose.
     */
    @Override
    public Long getInstanceId() {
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
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Native code returns raw bytes, which are decoded here as UTF-8; a null array gives a null
     * path.
     */
    public String getPath() {
        byte[] ubHandles =  nativeGetPath(getHandle());
        return ubHandles != null ? new String(ubHandles, StandardCharsets.UTF_8) : null;
    }

    public CoreImage getThumbnail() {
        return CoreImage.createCoreImageFromHandle(nativeGetThumbnail(getHandle()));
    }

    /**
     * A null key is sent as handle 0.
     */
    public CoreByteArray getTileData(CoreTileKey key) {
        return CoreByteArray.createCoreByteArrayFromHandle(nativeGetTileData(getHandle(), key != null ? key.getHandle() : 0));
    }

    public CoreTileInfo getTileInfo() {
        return CoreTileInfo.createCoreTileInfoFromHandle(nativeGetTileInfo(getHandle()));
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Wraps errorHandle and passes the error to a live listener; if no listener is set or it has
     * been collected, the error is disposed here so the native error is still released.
     */
    public void onDoneLoading(long errorHandle) {
        final CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        CoreDoneLoadingCallbackListener listener = null;
        if (mDoneLoadingCallbackListener != null) {
            listener = mDoneLoadingCallbackListener.get();
        }
        if (listener != null) {
            listener.doneLoading(error);
        } else if (error != null) {
            error.dispose();
        }
    }

    /**
     * Converts the int status through CoreLoadStatus.fromValue; the event is dropped when no live
     * listener exists.
     */
    public void onLoadStatusChanged(int loadStatus) {
        CoreLoadStatusChangedCallbackListener listener = null;
        if (mLoadStatusChangedCallbackListener != null) {
            listener = mLoadStatusChangedCallbackListener.get();
        }
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
        }
    }

    /**
     * Follows the same rule as onDoneLoading: the request goes to a live listener or, failing
     * that, is disposed.
     */
    public void onRequestRequired(long requestHandle) {
        final CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener listener = null;
        if (mRequestRequiredCallbackListener != null) {
            listener = mRequestRequiredCallbackListener.get();
        }
        if (listener != null) {
            listener.requestRequired(request);
        } else if (request != null) {
            request.dispose();
        }
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    /**
     * Drops any earlier registration first, so at most one native registration of this kind
     * exists; a null argument only clears it. The native registration receives this wrapper rather
     * than the listener, so the listener is reached only through the weak reference.
     */
    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener doneLoadingCallback) {
        disposeDoneLoadingCallback();
        if (doneLoadingCallback != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallback);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    /**
     * Same replace-then-register sequence as setDoneLoadingCallback.
     */
    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener loadStatusChangedCallback) {
        disposeLoadStatusChangedCallback();
        if (loadStatusChangedCallback != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedCallback);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    /**
     * Same replace-then-register sequence as setDoneLoadingCallback.
     */
    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener requestRequiredCallback) {
        disposeRequestRequiredCallback();
        if (requestRequiredCallback != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredCallback);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private static native void nativeCancelLoad(long handle);
    private static native long nativeClone(long handle);
    private static native long nativeCreateWithPath(String path);
    /**
     * Called by the factory and by disposeInner; it is public, so a raw handle can also be
     * released directly.
     */
    public static native void nativeDestroy(long handle);
    private static native void nativeDestroyTileCacheDoneLoadingCallback(long handle, long callbackCookie);
    private static native void nativeDestroyTileCacheLoadStatusChangedCallback(long handle, long callbackCookie);
    private static native void nativeDestroyTileCacheRequestRequiredCallback(long handle, long callbackCookie);
    private static native boolean nativeEquals(long handle, long otherHandle);
    private static native boolean nativeGetAntialiasing(long handle);
    private static native int nativeGetCacheStorageFormat(long handle);
    private static native long nativeGetFullExtent(long handle);
    private static native long nativeGetHash(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native byte[] nativeGetPath(long handle);
    private static native long nativeGetThumbnail(long handle);
    private static native long nativeGetTileData(long handle, long keyHandle);
    private static native long nativeGetTileInfo(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
    private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

    static {
        // Runs when the class initializes, so the environment is set up before any native method
        // of this class can be called.
        ArcGISEnvironment.initialize();
    }
}
