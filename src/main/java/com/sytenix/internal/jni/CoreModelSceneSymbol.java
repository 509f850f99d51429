/*
 * Wraps a native model scene symbol created from a URI, with an optional initial scale. It adds
 * access to the URI and symbol size units, plus the loadable lifecycle and three weakly held
 * callback registrations. The native handle field is inherited from the base class. dispose here
 * releases only the callback registrations and then defers to the base class's dispose. Incoming
 * callback handles are wrapped and either forwarded to a live listener or disposed.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreModelSceneSymbol extends CoreMarkerSceneSymbol implements CoreLoadable, CoreRemoteResource {

    /**
     * Guards only this class's callback teardown. dispose still calls super.dispose on every call,
     * whatever this flag holds.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // CoreDoneLoadingCallbackListener
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Native registration handle for the done-loading listener, or 0 when none is registered.
     */
    private long mDoneLoadingCallbackHandle;

    // CoreLoadStatusChangedCallbackListener
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Native registration handle for the load-status listener, or 0 when none is registered.
     */
    private long mLoadStatusChangedCallbackHandle;

    // CoreRequestRequiredCallbackListener
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Native registration handle for the request-required listener, or 0 when none is registered.
     */
    private long mRequestRequiredCallbackHandle;

    /**
     * Private because only the handle factory uses it. The factory then overwrites the inherited
     * handle.
     */
    private CoreModelSceneSymbol() {

    }

    /**
     * Creates a native symbol from the URI. The overload below also passes an initial scale.
     */
    public CoreModelSceneSymbol(String uri) {

        mHandle = nativeCreateWithURI(uri);
    }

    public CoreModelSceneSymbol(String uri, float initialScale) {

        mHandle = nativeCreateWithURIScale(uri, initialScale);
    }

    /**
     * Creates a new CoreModelSceneSymbol from the handle, or returns null if the handle is 0.
     */
    public static CoreModelSceneSymbol createCoreModelSceneSymbolFromHandle(long handle) {
        // Handle 0 yields null. Otherwise the wrapper adopts the handle, and
        // CoreSymbol.nativeDestroy first releases any handle already set on the new instance.
        CoreModelSceneSymbol modelSceneSymbol = null;
        if (handle != 0) {
            modelSceneSymbol = new CoreModelSceneSymbol();
            if (modelSceneSymbol.mHandle != 0) {
                CoreSymbol.nativeDestroy(modelSceneSymbol.mHandle);
            }
            modelSceneSymbol.mHandle = handle;
        }
        return modelSceneSymbol;
    }

    private static native long nativeCreateWithURI(String uri);

    private static native long nativeCreateWithURIScale(String uri, float initialScale);

    private static native byte[] nativeGetURI(long handle);

    private static native int nativeGetSymbolSizeUnits(long handle);

    private static native void nativeSetSymbolSizeUnits(long handle, int arg1);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native void nativeCancelLoad(long handle);

    private static native void nativeLoad(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object object);

    private static native void nativeDestroyModelSceneSymbolDoneLoadingCallback(long handle, long callback);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object object);

    private static native void nativeDestroyModelSceneSymbolLoadStatusChangedCallback(long handle, long callback);

    private static native long nativeSetRequestRequiredCallback(long handle, Object object);

    private static native void nativeDestroyModelSceneSymbolRequestRequiredCallback(long handle, long callback);

    private void disposeCallbacks() {

        disposeDoneLoadingCallback();

        disposeLoadStatusChangedCallback();

        disposeRequestRequiredCallback();
    }


    private void disposeInner() {
        // Only the first dispose or finalize releases the callbacks. The native handle is not
        // destroyed here.
        if (mDisposed.compareAndSet(false, true)) {

            disposeCallbacks();
        }
    }

    public String getURI() {
        String uRI = null;
        // Null bytes from native give a null URI. Otherwise the bytes are decoded as UTF-8.
        byte[] uRIUtf8 = nativeGetURI(getHandle());
        if (uRIUtf8 != null) {
            uRI = new String(uRIUtf8, StandardCharsets.UTF_8);
        }
        return uRI;
    }

    public CoreSymbolSizeUnits getSymbolSizeUnits() {
        return CoreSymbolSizeUnits.fromValue(nativeGetSymbolSizeUnits(getHandle()));
    }

    public void setSymbolSizeUnits(CoreSymbolSizeUnits symbolSizeUnits) {
        // symbolSizeUnits must be non-null, because its getValue supplies the integer passed to
        // native code.
        nativeSetSymbolSizeUnits(getHandle(), symbolSizeUnits.getValue());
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

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
        // Replaces any earlier registration. Passing null clears it without registering a new one.
        disposeDoneLoadingCallback();
        if (callbackListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
            // Native code receives this wrapper. The listener stays weakly held, so events reach
            // it only while something else keeps it alive.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyModelSceneSymbolDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long errorHandle) {
        // The error is wrapped first, so it can be disposed when no live listener takes it.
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
            nativeDestroyModelSceneSymbolLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int arg1) {
        // The raw native status is mapped through CoreLoadStatus.fromValue. It is dropped silently
        // if the listener is gone or was never set.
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
            nativeDestroyModelSceneSymbolRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long requestHandle) {
        // The request is wrapped up front and disposed if no live listener receives it.
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener requestRequiredCallbackListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (requestRequiredCallbackListener != null) {
            requestRequiredCallbackListener.requestRequired(request);
        } else if (request != null) {
            request.dispose();
        }
    }

    @Override
    public void dispose() {
        // The finally block makes sure the base class's dispose runs even if releasing a callback
        // throws.
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions from teardown are printed and swallowed, so super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreModelSceneSymbol.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
