package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A layer that displays geographic features by rendering KML/KMZ documents.
 */
public class CoreKMLLayer extends CoreLayer implements CoreTimeAware {


    /**
     * This is 0 while no full time extent callback is registered. A nonzero value must be released
     * through nativeDestroyKMLLayerFullTimeExtentChangedCallback.
     */
    private long mFullTimeExtentChangedCallbackHandle;
    /**
     * The listener is held weakly, so registering it does not keep it alive.
     */
    private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;
    
    private void disposeCallbacks() {
        disposeFullTimeExtentChangedCallback();
    }

    private void disposeFullTimeExtentChangedCallback() {
        // Nothing is torn down unless a callback is registered. Clearing both fields makes
        // repeated calls harmless.
        if (this.mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyKMLLayerFullTimeExtentChangedCallback(mHandle, mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
            
    }
    
    @Override
    public void dispose() {
        // Callbacks are removed first, while mHandle is still set, because their release call
        // needs the layer handle. finally makes sure super.dispose runs even if that release
        // throws.
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    private void disposeInner() {
        // Callback removal happens at most once, even if dispose and the finalizer both run.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Errors are logged so super.finalize is still reached.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLLayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private CoreKMLLayer() { }
    /**
     * Wraps the given native handle in a new instance of this class.
     * @param handle The handle
     * @return A new instance of this class initialized with the given handle, or null if the handle is 0
     * @exclude
     */
    public static CoreKMLLayer createCoreKMLLayerFromHandle(long handle) {
        CoreKMLLayer ret = null;
        // Returns null for handle 0. Otherwise the wrapper takes over the given handle.
        if (handle != 0) {
            ret = new CoreKMLLayer();
            if (ret.mHandle != 0)
                CoreLayer.nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }

    /**
     * The KML dataset backing the layer.
     */
    public CoreKMLDataset getDataset()
    {
        // The dataset wrapper is null when native code returns handle 0.
        return CoreKMLDataset.createCoreKMLDatasetFromHandle(nativeGetDataset(this.getHandle()));
    }

    /**
     * The full time extent of the layer.
     */
    @Override
    public CoreTimeExtent getFullTimeExtent()
    {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(this.getHandle()));
    }

    /**
     * Indicates whether time filtering is enabled.
     */
    @Override
    public boolean getIsTimeFilteringEnabled()
    {
        return nativeGetIsTimeFilteringEnabled(this.getHandle());
    }

    /**
     * Indicates whether time filtering is enabled.
     */
    @Override
    public void setIsTimeFilteringEnabled(boolean aValue)
    {
        nativeSetIsTimeFilteringEnabled(this.getHandle(), aValue);
    }

    /**
     * Indicates if the layer supports time filtering.
     */
    @Override
    public boolean getSupportsTimeFiltering()
    {
        return nativeGetSupportsTimeFiltering(this.getHandle());
    }

    /**
     * The interval used for the time-filter's properties to filter the service's records that are displayed in the view.
     */
    @Override
    public CoreTimeValue getTimeInterval()
    {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(this.getHandle()));
    }

    /**
     * The start time offset to be used with the time interval associated with the time-filter's properties.
     */
    @Override
    public CoreTimeValue getTimeOffset()
    {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(this.getHandle()));
    }

    /**
     * The start time offset to be used with the time interval associated with the time-filter's properties.
     */
    @Override
    public void setTimeOffset(CoreTimeValue aValue)
    {
        // A null offset is passed as handle 0.
        nativeSetTimeOffset(this.getHandle(), aValue != null ? aValue.getHandle() : 0);
    }

    /**
     * Called from native code when the full time extent changes; forwards to the registered listener.
     * @exclude
     */
    public void onFullTimeExtentChanged() {
        // The field is read once into a local, so a reset that runs at the same time cannot clear
        // it between the check and the use.
        CoreFullTimeExtentChangedCallbackListener listener = null;
        WeakReference<CoreFullTimeExtentChangedCallbackListener> ref = mFullTimeExtentChangedCallbackListener;
        if (ref != null) {
            listener = ref.get();
        }
        
        // If the listener was garbage collected or never set, the event is dropped silently.
        if (listener != null) {
            listener.fullTimeExtentChanged();
        }
        
    }
    
    /**
     * Creates a KML Layer backed by a dataset.
     * @param dataset The KML dataset
     */
    public CoreKMLLayer(CoreKMLDataset dataset)
    {
        // A null dataset is passed to native code as handle 0.
        mHandle = nativeCreateWithDataset(dataset != null ? dataset.getHandle() : 0);
    }

    /**
     * Creates a KML Layer backed by an item.
     * @param item The item that backs the KML Layer
     */
    public CoreKMLLayer(CoreItem item)
    {
        // A null item is passed as handle 0.
        mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
    }

    /**
     * See CoreTimeAware.setFullTimeExtentChangedCallback
     * @exclude
     */
    @Override
    public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
        
        // Any earlier registration is released first, so at most one native callback is live.
        // Passing null just unregisters.
        disposeFullTimeExtentChangedCallback();
        
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<CoreFullTimeExtentChangedCallbackListener>(listener);
            // Native code holds this layer and calls back into onFullTimeExtentChanged. The
            // returned handle is kept so it can be released later.
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(mHandle,
                    CoreKMLLayer.this);
        }
    }
    
    private static native long nativeGetDataset(long instance);

    private static native long nativeGetFullTimeExtent(long instance);

    private static native boolean nativeGetIsTimeFilteringEnabled(long instance);

    private static native void nativeSetIsTimeFilteringEnabled(long instance, boolean newValue);

    private static native boolean nativeGetSupportsTimeFiltering(long instance);

    private static native long nativeGetTimeInterval(long instance);

    private static native long nativeGetTimeOffset(long instance);

    private static native void nativeSetTimeOffset(long instance, long newValue);

    private static native long nativeCreateWithDataset(long dataset);

    private static native long nativeCreateWithItem(long item);

    private static native long nativeSetFullTimeExtentChangedCallback(long i, Object listener);

    private static native void nativeDestroyKMLLayerFullTimeExtentChangedCallback(long handle, long listenerHandle);
    
}
