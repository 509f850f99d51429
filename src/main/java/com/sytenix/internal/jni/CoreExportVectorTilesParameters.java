/*
 * Wraps a native vector tile export parameter object held as a long handle, created by the
 * constructor or adopted from native. The object releases the handle once through dispose, close
 * or finalize. Accessors for the area of interest, the download option and the maximum level pass
 * the handle to static natives. Enum values travel as their integer values.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesParameters implements Closeable, CoreInstanceId {

	static {
		// Runs when the class is initialized, so the environment is set up before any native call
		// made by this class.
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private volatile Long mInstanceId;
	/**
	 * Ensures the native object is destroyed at most once across dispose, close and the finalizer.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreExportVectorTilesParameters() {
		mHandle = nativeCreate();
	}

	/**
	 * Returns null for handle 0. Otherwise the object created by the constructor is destroyed
	 * before the given handle is adopted.
	 */
	public static CoreExportVectorTilesParameters createCoreExportVectorTilesParametersFromHandle(long handle) {
		CoreExportVectorTilesParameters object = null;
		if (handle != 0) {
			object = new CoreExportVectorTilesParameters();
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}

			object.mHandle = handle;
		}
		return object;
	}

	private void disposeInner() {

		// The first caller wins the flag, destroys the handle and zeroes it; later calls do
		// nothing.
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
	public CoreExportVectorTilesParameters clone() {
		// Wraps the native copy in an independent object; a 0 handle from native gives null.
		return createCoreExportVectorTilesParametersFromHandle(nativeClone(getHandle()));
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
			System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeGetAreaOfInterest(long handle);

	public CoreGeometry getAreaOfInterest() {
		return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
	}

	private static native int nativeGetEsriVectorTilesDownloadOption(long handle);

	public CoreEsriVectorTilesDownloadOption getEsriVectorTilesDownloadOption() {
		return CoreEsriVectorTilesDownloadOption.fromValue(nativeGetEsriVectorTilesDownloadOption(getHandle()));
	}

	public long getHandle() {
		return mHandle;
	}

	private static native long nativeGetInstanceId(long handle);

	@Override
	public Long getInstanceId() {
		if (mInstanceId == null) {
			// Queried from native on the first call and cached; concurrent first calls may each
			// query native.
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	private static native int nativeGetMaxLevel(long handle);

	public int getMaxLevel() {
		return nativeGetMaxLevel(getHandle());
	}

	private static native void nativeSetAreaOfInterest(long handle, long geometryHandle);

	public void setAreaOfInterest(CoreGeometry geometry) {
		// A null geometry is sent as handle 0.
		nativeSetAreaOfInterest(getHandle(), geometry != null ? geometry.getHandle() : 0);
	}

	private static native void nativeSetEsriVectorTilesDownloadOption(long handle, int downloadOption);

	public void setEsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption downloadOption) {
		// Unlike the geometry setter, there is no null mapping here: a null option throws
		// NullPointerException when getValue is called.
		nativeSetEsriVectorTilesDownloadOption(getHandle(), downloadOption.getValue());
	}

	private static native void nativeSetMaxLevel(long handle, int levelId);

	public void setMaxLevel(int levelId) {
		// The level is passed through unchanged; no range check happens on the Java side.
		nativeSetMaxLevel(getHandle(), levelId);
	}
}
