/*
 * Wraps a native raster renderer handle. The static factories adopt an existing handle, and
 * createFromHandle asks native code for the object type and hands off to the matching renderer
 * subclass factory. The wrapper owns its handle and destroys it once, on dispose, close or
 * finalization, after which the handle reads as 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterRenderer implements Closeable {

	static {
		// Runs environment initialization when the class loads, before any of its native methods
		// can be called.
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	//region Static methods
	public static CoreRasterRenderer createCoreRasterRendererFromHandle(long nativeHandle) {
		// Returns null for handle 0; otherwise the new wrapper takes ownership of the given
		// handle, first destroying any handle the empty construction left behind.
		CoreRasterRenderer result = null;
		if (nativeHandle != 0) {
			result = new CoreRasterRenderer();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = nativeHandle;
		}
		return result;
	}

	public static CoreRasterRenderer createFromHandle(long nativeHandle) {
		CoreRasterRenderer result = null;
		if (nativeHandle != 0) {
			// For example, a native type code of 3 maps to HILLSHADERENDERER and the hillshade
			// factory, while a code with no enum entry makes fromValue throw before the switch is
			// reached.
			final CoreRasterRendererType type = CoreRasterRendererType.fromValue(nativeGetObjectType(nativeHandle));
			switch (type) {
				case BLENDRENDERER:
					result = CoreBlendRenderer.createCoreBlendRendererFromHandle(nativeHandle);
					break;
				case COLORMAPRENDERER:
					result = CoreColormapRenderer.createCoreColormapRendererFromHandle(nativeHandle);
					break;
				case HILLSHADERENDERER:
					result = CoreHillshadeRenderer.createCoreHillshadeRendererFromHandle(nativeHandle);
					break;
				case RASTERRENDERER:
					result = CoreRasterRenderer.createCoreRasterRendererFromHandle(nativeHandle);
					break;
				case RGBRENDERER:
					result = CoreRGBRenderer.createCoreRGBRendererFromHandle(nativeHandle);
					break;
				case STRETCHRENDERER:
					result = CoreStretchRenderer.createCoreStretchRendererFromHandle(nativeHandle);
					break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}
		}
		return result;
	}
	//endregion Static methods

	//region Cleanup
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// getAndSet limits the native destroy to a single call, even if dispose and the finalizer
		// race.
		if (!mDisposed.getAndSet(true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle makes later getters pass 0 instead of a destroyed handle.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void close() {
		// Lets a renderer be used in try-with-resources.
		dispose();
	}

	@Override
	public void finalize()
			throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRasterRenderer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	//endregion Cleanup

	public long getHandle() {
		return mHandle;
	}

	public CoreRasterRendererType getObjectType() {
		return CoreRasterRendererType.fromValue(nativeGetObjectType(getHandle()));
	}

	private static native int nativeGetObjectType(long handle);	// Property Getter

	public static native void nativeDestroy(long handle);
}
