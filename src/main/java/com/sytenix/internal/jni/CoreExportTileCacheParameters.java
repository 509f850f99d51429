/*
 * Wraps a native tile-cache export parameter object held as a long handle. The Java object creates
 * that handle or adopts one, and releases it once through dispose, close or finalize. Each getter
 * and setter passes the handle to a static native method. Geometry and vector arguments travel as
 * their own handles, with 0 standing for null.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheParameters implements Closeable, CoreInstanceId {

	static {
		// Runs when the class is initialized, so the environment is set up before the constructor
		// or any static native method is used.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Handle of the native object: 0 means none or already destroyed, and accessors pass it on
	 * without checking.
	 */
	protected long mHandle;
	/**
	 * Cached instance id, null until first requested; volatile so a value stored by one thread is
	 * visible to others.
	 */
	private volatile Long mInstanceId;
	/**
	 * Ensures the native object is destroyed at most once, even if dispose, close and finalize all
	 * run, possibly on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreExportTileCacheParameters() {
		mHandle = nativeCreate();
	}

	/**
	 * Returns null for handle 0. Otherwise the constructor has already allocated its own native
	 * object, which is destroyed before the given handle is adopted, and the returned wrapper is
	 * then responsible for destroying the handle.
	 */
	public static CoreExportTileCacheParameters createCoreExportTileCacheParametersFromHandle(long handle) {
		CoreExportTileCacheParameters object = null;
		if (handle != 0) {
			object = new CoreExportTileCacheParameters();
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}

			object.mHandle = handle;
		}
		return object;
	}

	private void disposeInner() {

		// Only the first caller flips the flag from false to true, so later calls from dispose or
		// the finalizer do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}
	private static native long nativeCreate();

	private static native long nativeClone(long handle);

	@Override
	public CoreExportTileCacheParameters clone() {
		// The native clone yields a separate handle, wrapped in an object with its own lifetime; a
		// 0 handle from native gives null.
		return createCoreExportTileCacheParametersFromHandle(nativeClone(getHandle()));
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
			// Releases the handle if dispose was never called; exceptions are printed instead of
			// propagated, and the superclass finalizer runs regardless.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeGetAreaOfInterest(long handle);

	public CoreGeometry getAreaOfInterest() {
		return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
	}

	private static native float nativeGetCompressionQuality(long handle);

	public float getCompressionQuality() {
		return nativeGetCompressionQuality(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}

	private static native long nativeGetInstanceId(long handle);

	@Override
	public Long getInstanceId() {
		if (mInstanceId == null) {
			// Fetched lazily from native on the first call; concurrent first calls may each query
			// native, and the last store wins.
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	private static native long nativeGetLevelIds(long handle);

	public CoreVector getLevelIds() {
		return CoreVector.createCoreVectorFromHandle(nativeGetLevelIds(getHandle()));
	}

	private static native void nativeSetAreaOfInterest(long handle, long geometryHandle);

	public void setAreaOfInterest(CoreGeometry geometry) {
		// A null geometry is sent as handle 0.
		nativeSetAreaOfInterest(getHandle(), geometry != null ? geometry.getHandle() : 0);
	}

	private static native void nativeSetCompressionQuality(long handle, float compressionQuality);

	public void setCompressionQuality(float compressionQuality) {
		nativeSetCompressionQuality(getHandle(), compressionQuality);
	}

	private static native void nativeSetLevelIds(long handle, long levelIdsHandle);

	public void setLevelIds(CoreVector levelIds) {
		nativeSetLevelIds(getHandle(), levelIds != null ? levelIds.getHandle() : 0);
	}
}
