/*
 * Wraps a native raster behind a long handle. A raster is built from a raster function or a path
 * or URI, or adopted from an existing handle, and it supports the load cycle of load, cancel,
 * retry, status and error, plus three event callbacks. createFromHandle asks native code for the
 * object's type and hands the handle to the matching subclass factory. Each callback is registered
 * by passing this wrapper to native code, storing the returned native callback handle and a weak
 * reference to the listener; events reaching the on methods are forwarded to that listener while
 * it is still reachable. Disposal unregisters all callbacks first, then destroys the raster at
 * most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRaster implements Closeable, CoreLoadable {
    /**
     * Address of the native raster; zero means none or disposed. Protected, so the subclass
     * factories can set it.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed;
    /**
     * Native registration handle for the done-loading callback; zero means no registration. The
     * two handle fields below work the same way for their events.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so registering a listener does not keep it reachable; once it is collected, its
     * events are dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public CoreRaster() {
        mDisposed = new AtomicBoolean(false);
        // Leaves the handle at zero for the adopting factories to fill in.
        mHandle = 0L;
    }

    public CoreRaster(CoreRasterFunction function) {
        mDisposed = new AtomicBoolean(false);
        // A null function is sent as handle 0L.
        mHandle = nativeCreateWithFunction(function != null ? function.getHandle() : 0L);
    }

    public CoreRaster(String uriOrPath) {
        mDisposed = new AtomicBoolean(false);
        mHandle = nativeCreateWithPath(uriOrPath);
    }

    /**
     * Builds a plain CoreRaster around the handle without checking its type, and returns null for
     * zero; createFromHandle is the type-aware entry point.
     */
    public static CoreRaster createCoreRasterFromHandle(long handle) {
        CoreRaster instance = null;
        if (handle != 0L) {
            instance = new CoreRaster();
            // The no-arg constructor leaves mHandle at zero, so no object is destroyed here before
            // the handle is adopted.
            if (instance.mHandle != 0L)
                nativeDestroy(instance.mHandle);
            instance.mHandle = handle;
        }
        return instance;
    }

    public static CoreRaster createFromHandle(long handle) {
        CoreRaster instance = null;
        if (handle != 0L) {
            // The native object's type value picks the wrapper class, so a mosaic dataset raster
            // handle becomes a CoreMosaicDatasetRaster rather than a base CoreRaster.
            CoreRasterType subclassType = CoreRasterType.fromValue(nativeGetObjectType(handle));
            switch (subclassType) {
                case GEOPACKAGERASTER:
                    instance = CoreGeoPackageRaster.createCoreGeoPackageRasterFromHandle(handle);
                    break;
                case IMAGESERVICERASTER:
                    instance = CoreImageServiceRaster.createCoreImageServiceRasterFromHandle(handle);
                    break;
                case MOSAICDATASETRASTER:
                    instance = CoreMosaicDatasetRaster.createCoreMosaicDatasetRasterFromHandle(handle);
                    break;
                case RASTER:
                    instance = CoreRaster.createCoreRasterFromHandle(handle);
                    break;
                default:
                    // A type value without a case here ends in an exception instead of a wrapper
                    // of the wrong class.
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + subclassType.toString());
            }
        }
        return instance;
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Fallback for rasters never closed; exceptions are only printed, and super.finalize
            // runs in the finally block.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRaster.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first disposal proceeds, so callbacks are unregistered and the raster destroyed
        // at most once.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks go first because each unregister call takes the raster's handle, which is
            // zeroed just after.
            disposeCallbacks();
            if (getHandle() != 0L) nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public CoreError getLoadError() {
        long returnHandle = nativeGetLoadError(getHandle());
        return CoreError.createCoreErrorFromHandle(returnHandle);
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        int returnValue = nativeGetLoadStatus(getHandle());
        return CoreLoadStatus.fromValue(returnValue);
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * The error wrapper goes to the live listener; with no listener, a non-null wrapper is
     * disposed at once so its native object is released.
     */
    public void onDoneLoading(long errorHandle) {
        CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        // The field is read once into a local, so a concurrent setDoneLoadingCallback cannot swap
        // it between the null check and get.
        WeakReference<CoreDoneLoadingCallbackListener> listenerRef = mDoneLoadingCallbackListener;
        CoreDoneLoadingCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.doneLoading(error);
        } else if (error != null) {
            error.dispose();
        }
    }

    private void disposeDoneLoadingCallback() {
        // Acts only while a registration exists, so later calls after the first do nothing.
        if (mDoneLoadingCallbackHandle != 0L) {
            nativeDestroyRasterDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Clears any earlier registration first, so at most one done-loading callback is
        // registered; passing null only unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            // The listener is stored before native registration, so an event fired as soon as
            // registration completes already finds it.
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    public void onLoadStatusChanged(int newLoadStatusValue) {
        WeakReference<CoreLoadStatusChangedCallbackListener> listenerRef = mLoadStatusChangedCallbackListener;
        CoreLoadStatusChangedCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            // The int is converted to a CoreLoadStatus only when a listener is alive to receive
            // it.
            CoreLoadStatus newLoadStatus = CoreLoadStatus.fromValue(newLoadStatusValue);
            listener.loadStatusChanged(newLoadStatus);
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0L) {
            nativeDestroyRasterLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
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

    public void onRequestRequired(long requestHandle) {
        // Same pattern as onDoneLoading: the request wrapper goes to the live listener, or is
        // disposed when there is none.
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        WeakReference<CoreRequestRequiredCallbackListener> listenerRef = mRequestRequiredCallbackListener;
        CoreRequestRequiredCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.requestRequired(request);
        } else if (request != null) {
            request.dispose();
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0L) {
            nativeDestroyRasterRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Replaces any earlier registration; a null listener only unregisters.
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    public CoreRasterFunction getFunction() {
        long returnHandle = nativeGetFunction(getHandle());
        return CoreRasterFunction.createCoreRasterFunctionFromHandle(returnHandle);
    }

    public CoreRasterType getObjectType() {
        // The same type value createFromHandle uses to choose the wrapper subclass.
        int returnValue = nativeGetObjectType(getHandle());
        return CoreRasterType.fromValue(returnValue);
    }

    public String getPath() {
        // The path arrives as UTF-8 bytes; null stays null.
        byte[] returnBytes = nativeGetPath(getHandle());
        if (returnBytes == null) return null;
        return new String(returnBytes, StandardCharsets.UTF_8);
    }

    public void handleResponse(long response, byte[] newData, Object callbackFunc) {
        // Forwards a response handle, its new data and a callback object to native code for this
        // raster.
        nativeHandleResponse(getHandle(), response, newData, callbackFunc);
    }

    private static native long nativeCreateWithFunction(long function);

    private static native long nativeCreateWithPath(String uriOrPath);

    private static native void nativeCancelLoad(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    private static native long nativeSetDoneLoadingCallback(long handle, Object callbackClass);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackClass);

    private static native long nativeSetRequestRequiredCallback(long handle, Object callbackClass);

    private static native void nativeDestroyRasterDoneLoadingCallback(long handle, long callback);

    private static native void nativeDestroyRasterLoadStatusChangedCallback(long handle, long callback);

    private static native void nativeDestroyRasterRequestRequiredCallback(long handle, long callback);

    private static native long nativeGetFunction(long handle);

    private static native int nativeGetObjectType(long handle);

    private static native byte[] nativeGetPath(long handle);

    private static native void nativeHandleResponse(long handle, long response, byte[] newData, Object callbackFunc);

    /**
     * Public, unlike the other natives, so code outside this class can destroy a handle directly.
     */
    public static native void nativeDestroy(long handle);

    static {
        // Runs at class initialization, before any native method of this class can be called.
        ArcGISEnvironment.initialize();
    }

}
