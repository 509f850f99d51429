package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper around a native map image layer; the inherited mHandle is the native object, and
 * getHandle() is passed to every native call.
 */
public class CoreArcGISMapImageLayer extends CoreImageAdjustmentLayer implements CoreRefreshable, CoreRemoteResource, CoreTimeAware {

	private CoreArcGISMapImageLayer(){
	}

	/**
	 * Creates an ArcGIS map image layer from a portal item.
	 *
	 * @param item The portal item, or null.
	 */
	public CoreArcGISMapImageLayer(CoreItem item) {
		// A null item is passed to native code as handle 0.
		mHandle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
	}

	/**
	 * Creates an ArcGIS map image layer from a URI.
	 *
	 * @param uri The map service URI.
	 */
	public CoreArcGISMapImageLayer(String uri) {
		mHandle = nativeCreateWithURI(uri);
	}

	/**
	 * Create a CoreArcGISMapImageLayer from a native handle.
	 *
	 * @return A new CoreArcGISMapImageLayer wrapping the native handle, or null if the handle is 0.
	 */
	public static CoreArcGISMapImageLayer createCoreArcGISMapImageLayerFromHandle(long handle) {
		// The wrapper takes ownership of the given handle. A handle of 0 yields null rather than
		// an empty wrapper.
		CoreArcGISMapImageLayer result = null;
		if (handle != 0) {
			result = new CoreArcGISMapImageLayer();
			// If a superclass constructor already created a native object, it is destroyed here so
			// it does not leak when the adopted handle replaces it.
			if (result.mHandle != 0) {
				CoreLayer.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	/* Event listeners */

	/**
	 * A CoreFullTimeExtentChangedCallbackListener.
	 */
	private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;

	/**
	 * The handle of the corresponding fullTimeExtentChanged callback.
	 */
	private long mFullTimeExtentChangedCallbackHandle;

	/**
	 * Boolean for whether the instance has been disposed.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Dispose all callbacks associated with this object.
	 */
	private void disposeCallbacks()
	{
		disposeFullTimeExtentChangedCallback();
	}

	/**
	 * Dispose the fullTimeExtentChanged callback.
	 */
	private void disposeFullTimeExtentChangedCallback()
	{
		// A handle of 0 means no callback is registered, so repeated calls, including from
		// dispose, do nothing.
		if (mFullTimeExtentChangedCallbackHandle != 0)
		{
			// The callback is released against mHandle, so this must run while the layer's native
			// object still exists.
			nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(mHandle, mFullTimeExtentChangedCallbackHandle);
			mFullTimeExtentChangedCallbackHandle = 0;
			// Clearing both fields lets a later setFullTimeExtentChangedCallback register again
			// from scratch.
			mFullTimeExtentChangedCallbackListener = null;
		}
	}

	/**
	 * Dispose the object itself.
	 */
	private void disposeInner()
	{
		// compareAndSet makes callback teardown run at most once, even when dispose() and the
		// finalizer both reach it or race.
		if(mDisposed.compareAndSet(false, true))
		{
			disposeCallbacks();
		}
	}

	/**
	 * Overridden dispose() that correctly disposes the object.
	 */
	@Override
	public void dispose() {
		// Callbacks are torn down before super.dispose() because that call may release the handle
		// they are destroyed against. The finally still releases the layer if callback teardown
		// throws.
		try {
			disposeInner();
		} finally {
			super.dispose();
		}
	}

	/**
	 * Finalizer that makes sure the object is disposed.
	 */
	@Override
	public void finalize() throws Throwable {
		// Exceptions are logged rather than rethrown, and super.finalize() always runs.
		try {
			disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISMapImageLayer.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Gets the full time extent of the layer.
	 *
	 * @return CoreTimeExtent
	 */
	@Override
	public CoreTimeExtent getFullTimeExtent() {
		return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
	}

	/**
	 * The name or portal item ID of the geodatabase version applied to this layer.
	 *
	 * @return String
	 */
	public String getGeodatabaseVersion() {
		byte[] ret = nativeGetGeodatabaseVersion(getHandle());
		// Native strings arrive as UTF-8 bytes; a null array stays null.
		return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
	}

	/**
	 * Gets the image format returned by this layer.
	 *
	 * @return CoreMapServiceImageFormat
	 */
	public CoreMapServiceImageFormat getImageFormat() {
		return CoreMapServiceImageFormat.fromValue(nativeGetImageFormat(getHandle()));
	}

	/**
	 * Indicates whether time filters are enabled.
	 *
	 * @return boolean
	 */
	@Override
	public boolean getIsTimeFilteringEnabled() {
		return nativeGetIsTimeFilteringEnabled(getHandle());
	}

	/**
	 * The map image sublayers within the map image layer.
	 *
	 * @return CoreVector
	 */
	public CoreVector getMapImageSublayers() {
		return CoreVector.createCoreVectorFromHandle(nativeGetMapImageSublayers(getHandle()));
	}

	/**
	 * The map service info of this layer.
	 *
	 * @return CoreArcGISMapServiceInfo
	 */
	public CoreArcGISMapServiceInfo getMapServiceInfo() {
		return CoreArcGISMapServiceInfo.createCoreArcGISMapServiceInfoFromHandle(nativeGetMapServiceInfo(getHandle()));
	}

	/**
	 * The refresh interval of this layer.
	 *
	 * @return long
	 */
	@Override
	public long getRefreshInterval() {
		return nativeGetRefreshInterval(getHandle());
	}

	/**
	 * Indicates whether a layer supports filtering data by time.
	 *
	 * @return boolean
	 */
	@Override
	public boolean getSupportsTimeFiltering() {
		return nativeGetSupportsTimeFiltering(getHandle());
	}

	/**
	 * The tables that are part of the layer.
	 *
	 * @return CoreArray
	 */
	public CoreArray getTables() {
		return CoreArray.createFromHandle(nativeGetTables(getHandle()));
	}

	/**
	 * Gets the time interval to be used by time filters.
	 *
	 * @return CoreTimeValue
	 */
	@Override
	public CoreTimeValue getTimeInterval() {
		return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
	}

	/**
	 * Gets the time offset used by time filters.
	 *
	 * @return CoreTimeValue
	 */
	@Override
	public CoreTimeValue getTimeOffset() {
		return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
	}

	/**
	 * The URI of the layer.
	 *
	 * @return String
	 */
	public String getURI() {
		byte[] ret = nativeGetURI(getHandle());
		return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
	}

	/**
	 * Loads the layers and tables for the map service.
	 *
	 * @return CoreTask
	 */
	public CoreTask loadTablesAndLayers() {
		return CoreTask.createCoreTaskFromHandle(nativeLoadTablesAndLayers(getHandle()));
	}

	/**
	 * Callback method for the fullTimeExtentChanged call on the native object.
	 */
	@SuppressWarnings("unused")
	public void onFullTimeExtentChanged()
	{
		// The listener is held weakly, so once it has been collected, notifications from native
		// code are silently dropped.
		CoreFullTimeExtentChangedCallbackListener listener = (mFullTimeExtentChangedCallbackListener != null) ? mFullTimeExtentChangedCallbackListener.get() : null;
		if (listener != null)
		{
			listener.fullTimeExtentChanged();
		}
	}

	/**
	 * Resets the sublayers of this layer.
	 *
	 * @return none
	 */
	public void resetSublayers() {
		nativeResetSublayers(getHandle());
	}

	/**
	 * Sets the listener for the fullTimeExtentChanged call on the native object.
	 *
	 * @param listener The CoreFullTimeExtentChangedCallbackListener
	 * @return none
	 */
	@Override
	public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
		// Any earlier registration is released first, so at most one native callback exists per
		// layer. A null listener only unregisters.
		disposeFullTimeExtentChangedCallback();
		if (listener != null)
		{
			// A weak reference keeps this registration from holding the listener alive. Native
			// code is given this layer, which forwards the call to onFullTimeExtentChanged.
			mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
			mFullTimeExtentChangedCallbackHandle = CoreArcGISMapImageLayer.nativeSetFullTimeExtentChangedCallback(mHandle, this);
		}
	}

	/**
	 * Sets the name or portal item ID of the geodatabase version applied to this layer.
	 *
	 * @param name Geodatabase version name or portal item ID.
	 * @return none
	 */
	public void setGeodatabaseVersion(String name) {
		nativeSetGeodatabaseVersion(getHandle(), name);
	}

	/**
	 * Sets the image format returned by this layer.
	 *
	 * @param format The image format
	 * @return none
	 */
	public void setImageFormat(CoreMapServiceImageFormat format) {
		// format must not be null, since getValue() is called on it directly.
		nativeSetImageFormat(getHandle(), format.getValue());
	}

	/**
	 * Indicates whether time filters are enabled.
	 *
	 * @param enabled Whether time filtering is enabled
	 * @return none
	 */
	@Override
	public void setIsTimeFilteringEnabled(boolean enabled) {
		nativeSetIsTimeFilteringEnabled(getHandle(), enabled);
	}

	/**
	 * Sets the map image sublayers within the map image layer.
	 *
	 * @param value The collection of map image sublayers, or null.
	 * @return none
	 */
	public void setMapImageSublayers(CoreVector value) {
		// null is passed to native code as handle 0.
		nativeSetMapImageSublayers(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	/**
	 * Sets the refresh interval of this layer.
	 *
	 * @param interval The refresh interval
	 * @return none
	 */
	@Override
	public void setRefreshInterval(long interval) {
		nativeSetRefreshInterval(getHandle(), interval);
	}

	/**
	 * Sets the time offset used by time filters.
	 *
	 * @param timeOffset The CoreTimeValue
	 * @return none
	 */
	@Override
	public void setTimeOffset(CoreTimeValue timeOffset) {
		// null is passed to native code as handle 0.
		nativeSetTimeOffset(getHandle(), (timeOffset != null) ? timeOffset.getHandle() : 0);
	}

	/**
	 * Creates an ArcGIS map image layer from JSON.
	 */
	public static CoreArcGISMapImageLayer fromJSON(String inJson)
	{
		// Returns null when native parsing yields handle 0.
		return createCoreArcGISMapImageLayerFromHandle(nativeFromJSON(inJson));
	}



    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithURI(String uri);
    private static native void nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
    private static native long nativeFromJSON(String json);
    private static native long nativeGetFullTimeExtent(long handle);
    private static native byte[] nativeGetGeodatabaseVersion(long handle);
    private static native int nativeGetImageFormat(long handle);
    private static native boolean nativeGetIsTimeFilteringEnabled(long handle);
    private static native long nativeGetMapImageSublayers(long handle);
    private static native long nativeGetMapServiceInfo(long handle);
    private static native long nativeGetRefreshInterval(long handle);
    private static native boolean nativeGetSupportsTimeFiltering(long handle);
    private static native long nativeGetTables(long handle);
    private static native long nativeGetTimeInterval(long handle);
    private static native long nativeGetTimeOffset(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeLoadTablesAndLayers(long handle);
    private static native void nativeResetSublayers(long handle);
    private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object listener);
    private static native void nativeSetGeodatabaseVersion(long handle, String name);
    private static native void nativeSetImageFormat(long handle, int format);
    private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean enabled);
    private static native void nativeSetMapImageSublayers(long handle, long value);
    private static native void nativeSetRefreshInterval(long handle, long interval);
    private static native void nativeSetTimeOffset(long handle, long timeOffset);
}
