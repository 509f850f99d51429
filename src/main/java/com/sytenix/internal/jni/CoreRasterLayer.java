/*
 * Wraps a native raster layer behind the long handle held in the inherited mHandle field. A layer
 * is built from a raster or an item, or it adopts an existing handle. Each getter or setter passes
 * that handle to a static native method: returned handles become wrapper objects, and null
 * arguments become 0. A layer can hold one full-time-extent-changed callback, registered natively
 * with the layer itself and forwarded to a weakly held listener. Disposal releases that callback
 * registration first and then hands over to the superclass, and the release happens only once.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterLayer extends CoreImageAdjustmentLayer implements CorePopupSource, CoreTimeAware {

	public CoreRasterLayer(CoreRaster raster) {
		// A null raster becomes handle 0, which is passed unchanged to the native constructor
		// rather than rejected here.
		final long rasterHandle = (raster != null) ? raster.getHandle() : 0;
		mHandle = nativeCreateWithRaster(rasterHandle);
	}

	public CoreRasterLayer(CoreItem item) {
		// Uses the same null-to-zero mapping as the raster constructor, but for an item.
		final long itemHandle = (item != null) ? item.getHandle() : 0;
		mHandle = nativeCreateWithItem(itemHandle);
	}

	//region Constructors - private
	private CoreRasterLayer() {
	}

	/**
	 * Adopts an existing native layer handle without creating a new layer, and a zero handle
	 * yields null instead of a wrapper. If building the empty wrapper left a handle in mHandle,
	 * that handle is destroyed through CoreLayer.nativeDestroy before the given one replaces it,
	 * so the wrapper ends up owning only the adopted handle.
	 */
	public static CoreRasterLayer createCoreRasterLayerFromHandle(long nativeHandle) {
		CoreRasterLayer result = null;
		if (nativeHandle != 0) {
			result = new CoreRasterLayer();
			if (result.mHandle != 0) {
				CoreLayer.nativeDestroy(result.mHandle);
			}
			result.mHandle = nativeHandle;
		}
		return result;
	}
	//endregion Constructors

	//region Cleanup
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeCallbacks() {
		disposeFullTimeExtentChangedCallback();
	}

	private void disposeFullTimeExtentChangedCallback() {
		// A zero callback handle means nothing is registered, so repeated calls do nothing.
		if (mFullTimeExtentChangedCallbackHandle != 0) {
			nativeDestroyRasterLayerFullTimeExtentChangedCallback(mHandle, mFullTimeExtentChangedCallbackHandle);
			// Both fields are cleared after the native release, so a later call cannot release the
			// same registration twice.
			mFullTimeExtentChangedCallbackHandle = 0;
			mFullTimeExtentChangedCallbackListener = null;
		}
	}

	private void disposeInner() {
		// getAndSet lets only the first caller, dispose or the finalizer, release the callback,
		// even if both run at the same time.
		if (!mDisposed.getAndSet(true)) {
			disposeCallbacks();
		}
	}

	@Override
	public void dispose() {
		// The finally block makes the superclass cleanup run even when releasing the callback
		// throws.
		try {
			disposeInner();
		} finally {
			super.dispose();
		}
	}

	@Override
	public void finalize()
			throws Throwable {
		// Exceptions from the callback release are printed to standard error instead of escaping
		// the finalizer, and super.finalize runs in every case.
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRasterLayer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	//endregion Cleanup

	@Override
	public CoreTimeExtent getFullTimeExtent() {
		return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
	}

	@Override
	public boolean getIsPopupEnabled() {
		return nativeGetIsPopupEnabled(getHandle());
	}

	@Override
	public boolean getIsTimeFilteringEnabled() {
		return nativeGetIsTimeFilteringEnabled(getHandle());
	}

	@Override
	public CorePopupDefinition getPopupDefinition() {
		return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
	}

	public CoreRaster getRaster() {
		// CoreRaster.createFromHandle decides which raster wrapper to build from the handle the
		// native getter returns.
		return CoreRaster.createFromHandle(nativeGetRaster(getHandle()));
	}

	public CoreRasterRenderer getRenderer() {
		// createFromHandle picks the renderer subclass from the native object type, and it returns
		// null when the layer reports handle 0.
		return CoreRasterRenderer.createFromHandle(nativeGetRenderer(getHandle()));
	}

	@Override
	public boolean getSupportsTimeFiltering() {
		return nativeGetSupportsTimeFiltering(getHandle());
	}

	@Override
	public CoreTimeValue getTimeInterval() {
		return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
	}

	@Override
	public CoreTimeValue getTimeOffset() {
		return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
	}

	/**
	 * Native registration for the full-time-extent callback, 0 while no callback is set.
	 */
	private long mFullTimeExtentChangedCallbackHandle;
	/**
	 * Held weakly, so registering a listener does not keep it alive; once the listener is
	 * collected, notifications are dropped.
	 */
	private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;

	public void onFullTimeExtentChanged() {
		// The listener is read once into a local, so it cannot be collected between the null check
		// and the call.
		final CoreFullTimeExtentChangedCallbackListener listener = (mFullTimeExtentChangedCallbackListener != null) ? mFullTimeExtentChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.fullTimeExtentChanged();
		}
	}

	@Override
	public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
		// Any earlier registration is released first, so each layer has at most one native
		// callback, and passing null only unregisters.
		disposeFullTimeExtentChangedCallback();
		if (listener != null) {
			mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
			// The layer itself, not the listener, is handed to native code, and the returned
			// registration handle is kept for a later release.
			mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(mHandle, this);
		}
	}

	@Override
	public void setIsPopupEnabled(boolean value) {
		nativeSetIsPopupEnabled(getHandle(), value);
	}

	@Override
	public void setIsTimeFilteringEnabled(boolean value) {
		nativeSetIsTimeFilteringEnabled(getHandle(), value);
	}

	@Override
	public void setPopupDefinition(CorePopupDefinition value) {
		// A null definition is sent as handle 0, as in the other object setters.
		final long valueHandle = (value != null) ? value.getHandle() : 0;
		nativeSetPopupDefinition(getHandle(), valueHandle);
	}

	public void setRenderer(CoreRasterRenderer value) {
		final long valueHandle = (value != null) ? value.getHandle() : 0;
		nativeSetRenderer(getHandle(), valueHandle);
	}

	@Override
	public void setTimeOffset(CoreTimeValue value) {
		final long valueHandle = (value != null) ? value.getHandle() : 0;
		nativeSetTimeOffset(getHandle(), valueHandle);
	}

	private static native long nativeCreateWithRaster(long paramHandle_raster);	// Constructor

	private static native long nativeCreateWithItem(long paramHandle_item);	// Constructor

	private static native long nativeGetFullTimeExtent(long handle);			// Property Getter

	private static native boolean nativeGetIsPopupEnabled(long handle);			// Property Getter

	private static native boolean nativeGetIsTimeFilteringEnabled(long handle); // Property Getter

	private static native long nativeGetPopupDefinition(long handle);			// Property Getter

	private static native long nativeGetRaster(long handle);					// Property Getter

	private static native long nativeGetRenderer(long handle);					// Property Getter

	private static native boolean nativeGetSupportsTimeFiltering(long handle);	// Property Getter

	private static native long nativeGetTimeInterval(long handle);				// Property Getter

	private static native long nativeGetTimeOffset(long handle);				// Property Getter

	private static native void nativeDestroyRasterLayerFullTimeExtentChangedCallback(long layerHandle, long paramHandle_callback);

	private static native long nativeSetFullTimeExtentChangedCallback(long layerHandle, Object layerAsObject);

	private static native void nativeSetIsPopupEnabled(long handle, boolean isPopupEnabled);	// Property Setter

	private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean isTimeFilteringEnabled); // Property Setter

	private static native void nativeSetPopupDefinition(long handle, long paramHandle_popupDefinition); // Property Setter

	private static native void nativeSetRenderer(long handle, long paramHandle_renderer);	// Property Setter

	private static native void nativeSetTimeOffset(long handle, long paramHandle_timeOffset); // Property Setter
}
