package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native symbol layer handle. The handle is released at most once, by dispose, close or
 * the finalizer, whichever runs first.
 */
public class CoreSymbolLayer implements Closeable {
	
	protected long mHandle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		// Runs before any native method of this class can be called.
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Wraps the handle as a plain CoreSymbolLayer without checking its native type. A handle of 0
	 * returns null. The new wrapper takes ownership and destroys the handle when disposed.
	 */
	public static CoreSymbolLayer createCoreSymbolLayerFromHandle(long nativeHandle) {
		CoreSymbolLayer symbolLayer = null;
		if (nativeHandle != 0) {
			symbolLayer = new CoreSymbolLayer();
			if (symbolLayer.mHandle != 0) {
				nativeDestroy(symbolLayer.mHandle);
			}
			symbolLayer.mHandle = nativeHandle;
		}
		return symbolLayer;
	}
	
	/**
	 * Builds the most specific wrapper subclass for the handle's native type. A handle of 0
	 * returns null. UNKNOWN and any type without a case throw.
	 */
	public static CoreSymbolLayer createFromHandle(long nativeHandle) {
		CoreSymbolLayer symbolLayer = null;
		if (nativeHandle != 0) {
			CoreSymbolLayerType objectType = CoreSymbolLayerType.fromValue(nativeGetObjectType(nativeHandle));
			switch (objectType) {

				case FILLSYMBOLLAYER:
					symbolLayer = CoreFillSymbolLayer.createCoreFillSymbolLayerFromHandle(nativeHandle);
					break;

				case HATCHFILLSYMBOLLAYER:
					symbolLayer = CoreHatchFillSymbolLayer.createCoreHatchFillSymbolLayerFromHandle(nativeHandle);
					break;

				case MARKERSYMBOLLAYER:
					symbolLayer = CoreMarkerSymbolLayer.createCoreMarkerSymbolLayerFromHandle(nativeHandle);
					break;

				case PICTUREFILLSYMBOLLAYER:
					symbolLayer = CorePictureFillSymbolLayer.createCorePictureFillSymbolLayerFromHandle(nativeHandle);
					break;

				case PICTUREMARKERSYMBOLLAYER:
					symbolLayer = CorePictureMarkerSymbolLayer.createCorePictureMarkerSymbolLayerFromHandle(nativeHandle);
					break;

				case SOLIDFILLSYMBOLLAYER:
					symbolLayer = CoreSolidFillSymbolLayer.createCoreSolidFillSymbolLayerFromHandle(nativeHandle);
					break;

				case SOLIDSTROKESYMBOLLAYER:
					symbolLayer = CoreSolidStrokeSymbolLayer.createCoreSolidStrokeSymbolLayerFromHandle(nativeHandle);
					break;

				case STROKESYMBOLLAYER:
					symbolLayer = CoreStrokeSymbolLayer.createCoreStrokeSymbolLayerFromHandle(nativeHandle);
					break;

				case SYMBOLLAYER:
					symbolLayer = CoreSymbolLayer.createCoreSymbolLayerFromHandle(nativeHandle);
					break;

				case VECTORMARKERSYMBOLLAYER:
					symbolLayer = CoreVectorMarkerSymbolLayer.createCoreVectorMarkerSymbolLayerFromHandle(nativeHandle);
					break;

                default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
			}
		}
		return symbolLayer;
	}
	
	private void disposeInner() {
		// compareAndSet lets only one caller reach nativeDestroy, even if dispose races with the
		// finalizer.
		if (this.mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After disposal, getters pass 0 to native calls instead of a freed handle.
			mHandle = 0;
		}
	}
	
	private static native long nativeClone(long handle);

	public static native void nativeDestroy(long handle);

	private static native boolean nativeEquals(long handle, long other);

	private static native boolean nativeGetColorLocked(long handle);

	private static native boolean nativeGetEnabled(long handle);

	private static native int nativeGetObjectType(long handle);

	private static native void nativeSetColorLocked(long handle, boolean value);

	private static native void nativeSetEnabled(long handle, boolean value);
	
	/**
	 * Returns a deep copy of this object.
	 */
	@Override
	public CoreSymbolLayer clone() {
		// The copy gets its own native handle and wrapper, which the caller must dispose. A 0
		// result from nativeClone yields null.
		return createFromHandle(nativeClone(getHandle()));
	}
	
	/**
	 * Closes this object, releasing any owned resources.
	 */
	@Override
	public void close() {
		this.dispose();
	}
	
	/**
	 * Releases the native resources held by this object.
	 */
	public void dispose() {
		this.disposeInner();
	}
	
	/**
	 * Compares this symbol layer with the specified object for equality.
	 *
	 * @param other symbol layer to be compared with this symbol layer
	 *
	 * @return true if the other symbol layer is the same as this symbol layer; otherwise, false
	 */
	public boolean equals(CoreSymbolLayer other) {
		// A null argument is compared as handle 0.
		return nativeEquals(this.getHandle(), (other != null ? other.getHandle() : 0));
	}
	
	@Override
	public void finalize() throws Throwable {
		try {
			// Exceptions are logged and not rethrown, so super.finalize still runs.
			this.disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreSymbolLayer.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Defines whether the color for the specified layer is locked to the symbol's color.
	 */
	public boolean getColorLocked() {
		return nativeGetColorLocked(this.getHandle());
	}
	
	/**
	 * Defines whether the symbol layer will be drawn.
	 */
	public boolean getEnabled() {
		return nativeGetEnabled(this.getHandle());
	}
	
	/**
	 * Returns the internal native handle for this object.
	 */
	public long getHandle() {
		return mHandle;
	}
	
	/**
	 * Returns the type of this symbol layer object.
	 */
	public CoreSymbolLayerType getObjectType() {
		return CoreSymbolLayerType.fromValue(nativeGetObjectType(this.getHandle()));
	}
	
	/**
	 * Defines whether the color for the specified layer is locked to the symbol's color.
	 */
	public void setColorLocked(boolean value) {
		nativeSetColorLocked(getHandle(), value);
	}
	
	/**
	 * Defines whether the symbol layer will be drawn.
	 */
	public void setEnabled(boolean value) {
		nativeSetEnabled(getHandle(), value);
	}
}
