/*
 * Wraps a native mobile scene package handle and exposes its path, item, scenes, locator task,
 * version and expiration, along with the loadable lifecycle and three callback registrations. Each
 * getter passes mHandle to a static native method, then wraps the returned handle or decodes the
 * returned UTF-8 bytes. Each callback pairs a weakly held Java listener with a native registration
 * handle. The on* methods wrap incoming handles and forward them to a listener that is still
 * alive. dispose or finalize releases the registrations first and then destroys the handle, and
 * this teardown happens only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMobileScenePackage implements CoreLoadable {

    static {
        // Runs once when the class is loaded, so the environment's initialize step comes before
        // every native call made through this class.
        ArcGISEnvironment.initialize();
    }

    /**
     * Address of the native object. It is 0 after the no-argument constructor or after disposal,
     * and every instance method passes it to native code.
     */
    protected long mHandle;

    /**
     * Guards disposeInner so that teardown runs once, even if dispose and finalize both reach it
     * or threads race to call it.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // CoreDoneLoadingCallbackListener
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Native registration for the done-loading listener, or 0 when none is registered. The
     * listener itself is held only weakly, so registering it does not keep it alive.
     */
    private long mDoneLoadingCallbackHandle;

    // CoreLoadStatusChangedCallbackListener
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Native registration for the load-status listener, or 0 when none is registered.
     */
    private long mLoadStatusChangedCallbackHandle;

    // CoreRequestRequiredCallbackListener
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Native registration for the request-required listener, or 0 when none is registered.
     */
    private long mRequestRequiredCallbackHandle;

    /**
     * Leaves mHandle at 0. The handle factory uses this and then adopts an existing handle.
     */
    public CoreMobileScenePackage() {

    }

    /**
     * Creates a new native package for the path. This wrapper destroys the returned handle when it
     * is disposed.
     */
    public CoreMobileScenePackage(String path) {

        mHandle = nativeCreateWithPath(path);
    }

    /**
     * Creates a new CoreMobileScenePackage from the handle, or returns null if the handle is 0.
     */
    public static CoreMobileScenePackage createCoreMobileScenePackageFromHandle(long handle) {
        // For a nonzero handle, the new wrapper takes the handle as its own, and disposing the
        // wrapper destroys it. The caller must therefore not destroy the handle separately.
        CoreMobileScenePackage mobileScenePackage = null;
        if (handle != 0) {
            mobileScenePackage = new CoreMobileScenePackage();
            if (mobileScenePackage.mHandle != 0) {
                nativeDestroy(mobileScenePackage.mHandle);
            }
            mobileScenePackage.mHandle = handle;
        }
        return mobileScenePackage;
    }

    private static native long nativeCreateWithPath(String path);

    private static native byte[] nativeGetPath(long handle);

    private static native long nativeGetItem(long handle);

    private static native long nativeGetScenes(long handle);

    private static native long nativeGetLocatorTask(long handle);

    private static native byte[] nativeGetVersion(long handle);

    private static native long nativeGetExpiration(long handle);

    private static native void nativeCancelLoad(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native void nativeLoad(long handle);

    private static native long nativeUnpackAsync(String mobileScenePackagePath, String destinationPath);

    private static native long nativeSetDoneLoadingCallback(long handle, Object object);

    public static native void nativeDestroy(long handle);

    private static native void nativeDestroyMobileScenePackageDoneLoadingCallback(long handle, long callback);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object object);

    private static native void nativeDestroyMobileScenePackageLoadStatusChangedCallback(long handle, long callback);

    private static native long nativeSetRequestRequiredCallback(long handle, Object object);

    private static native void nativeDestroyMobileScenePackageRequestRequiredCallback(long handle, long callback);

    private static native void nativeClose(long handle);

    /**
     * All three releases must run while mHandle is still valid, because each native release call
     * takes it as an argument.
     */
    private void disposeCallbacks() {

        disposeDoneLoadingCallback();

        disposeLoadStatusChangedCallback();

        disposeRequestRequiredCallback();
    }

    private void disposeInner() {
        // Only the first caller flips the flag and proceeds. Later dispose or finalize calls do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {

            // Registrations are released before the handle is destroyed, because each release
            // still needs the live mHandle.
            disposeCallbacks();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            // Zeroing the handle makes later getHandle calls return 0 instead of a freed address.
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public String getPath() {
        String path = null;
        // The native side returns UTF-8 bytes. A null array gives a null path.
        byte[] pathUtf8 = nativeGetPath(getHandle());
        if (pathUtf8 != null) {
            path = new String(pathUtf8, StandardCharsets.UTF_8);
        }
        return path;
    }

    public CoreItem getItem() {
        return CoreItem.createFromHandle(nativeGetItem(getHandle()));
    }

    public CoreArray getScenes() {
        return CoreArray.createFromHandle(nativeGetScenes(getHandle()));
    }

    public CoreLocatorTask getLocatorTask() {
        return CoreLocatorTask.createCoreLocatorTaskFromHandle(nativeGetLocatorTask(getHandle()));
    }

    public String getVersion() {
        String version = null;
        byte[] versionUtf8 = nativeGetVersion(getHandle());
        if (versionUtf8 != null) {
            version = new String(versionUtf8, StandardCharsets.UTF_8);
        }
        return version;
    }

    public CoreExpiration getExpiration() {
        return CoreExpiration.createCoreExpirationFromHandle(nativeGetExpiration(getHandle()));

    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());

    }

    /**
     * Cancels any loading in progress.
     */
    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void load() {
        nativeLoad(getHandle());

    }

    /**
     * Static and instance-free: it works only from the two paths and returns a task wrapping the
     * native unpack operation.
     */
    public static CoreTask unpackAsync(String mobileScenePackagePath, String destinationPath) {
        long result = nativeUnpackAsync(mobileScenePackagePath, destinationPath);
        return CoreTask.createCoreTaskFromHandle(result);
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
        // Releases any earlier registration first, so at most one done-loading listener is active.
        // Passing null simply clears the registration.
        disposeDoneLoadingCallback();
        if (callbackListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
            // Native code receives this wrapper, not the listener. The listener is reached only
            // through the weak reference, so callers must keep their own strong reference to it.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyMobileScenePackageDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long errorHandle) {
        // The error is wrapped before the listener lookup, so it can still be disposed if nobody
        // receives it.
        CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        CoreDoneLoadingCallbackListener doneLoadingCallbackListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (doneLoadingCallbackListener != null) {
            doneLoadingCallbackListener.doneLoading(error);
        } else if (error != null) {
            error.dispose();
        }
    }

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
        disposeLoadStatusChangedCallback();
        if (callbackListener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyMobileScenePackageLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * arg1 is the raw native status, converted with CoreLoadStatus.fromValue. The event is dropped
     * when no listener is alive.
     */
    public void onLoadStatusChanged(int arg1) {
        CoreLoadStatusChangedCallbackListener loadStatusChangedCallbackListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (loadStatusChangedCallbackListener != null) {
            loadStatusChangedCallbackListener.loadStatusChanged(CoreLoadStatus.fromValue(arg1));
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
        disposeRequestRequiredCallback();
        if (callbackListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyMobileScenePackageRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long requestHandle) {
        // As in onDoneLoading, the request is wrapped first and disposed when no live listener
        // receives it.
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener requestRequiredCallbackListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (requestRequiredCallbackListener != null) {
            requestRequiredCallbackListener.requestRequired(request);
        } else if (request != null) {
            request.dispose();
        }
    }

    public void close() {
        // Calls native close on the handle. Unlike dispose, it neither releases callbacks nor
        // zeroes mHandle.
        nativeClose(getHandle());
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreMobileScenePackage.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
