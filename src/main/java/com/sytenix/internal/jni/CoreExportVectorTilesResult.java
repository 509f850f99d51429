/*
 * Wraps a native vector tile export result, adopted only through the factory. Each getter asks
 * native for the vector tile cache or item resource cache handle and wraps it. The handle is
 * destroyed at most once, by dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesResult implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Allocates nothing; the handle stays 0 until the factory adopts one.
	 */
	public CoreExportVectorTilesResult() {
		// NOP
	}

	/**
	 * Returns null for handle 0; otherwise the new wrapper adopts the handle.
	 */
	public static CoreExportVectorTilesResult createCoreExportVectorTilesResultFromHandle(long handle) {
		CoreExportVectorTilesResult object = null;
		if (handle != 0) {
			object = new CoreExportVectorTilesResult();
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}

			object.mHandle = handle;
		}
		return object;
	}

	private void disposeInner() {

		// Only the first caller destroys and zeroes the handle.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}
	@Override
	public void close() {
		dispose();
	}

	public static native void nativeDestroy(long handle);

	public void dispose() {
		disposeInner();
	}

	@Override
	@SuppressWarnings("Finalize")
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getHandle() {
		return mHandle;
	}

	private static native long nativeGetItemResourceCache(long handle);

	public CoreItemResourceCache getItemResourceCache() {
		// Nothing is cached here: each call asks native for the handle again and wraps it.
		return CoreItemResourceCache.createCoreItemResourceCacheFromHandle(nativeGetItemResourceCache(getHandle()));
	}

	private static native long nativeGetVectorTileCache(long handle);

	public CoreVectorTileCache getVectorTileCache() {
		return CoreVectorTileCache.createCoreVectorTileCacheFromHandle(nativeGetVectorTileCache(getHandle()));
	}
}
