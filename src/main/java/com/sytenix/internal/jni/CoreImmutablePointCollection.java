/*
 * Gives read-only Java access to a native point collection held as a long handle. Each getter
 * passes the handle to a static native method; getPoint wraps the returned handle in a new
 * CorePoint and returns null when the native side gives 0. The handle is destroyed at most once,
 * by whichever of dispose, close or the finalizer comes first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImmutablePointCollection implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long mHandle;

	/**
	 * A zero handle gives null; any other handle is adopted without copying, so disposing this
	 * wrapper destroys it.
	 */
	public static CoreImmutablePointCollection createCoreImmutablePointCollectionFromHandle(long handle) {
		CoreImmutablePointCollection coreImmutablePointCollection = null;
		if (handle != 0) {
			coreImmutablePointCollection = new CoreImmutablePointCollection();
			if (coreImmutablePointCollection.mHandle != 0) {
				coreImmutablePointCollection.nativeDestroy(coreImmutablePointCollection.mHandle);
			}
			coreImmutablePointCollection.mHandle = handle;
		}
		return coreImmutablePointCollection;
	}
	
	/**
	 * The compareAndSet prevents a second nativeDestroy when dispose and the finalizer both run.
	 */
	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}

			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void close() {
		dispose();
	}

	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreImmutablePointCollection.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getHandle() {
		return mHandle;
	}

	public boolean getIsEmpty() {
		return nativeGetIsEmpty(getHandle());
	}

	/**
	 * Each call returns a new CorePoint that owns its own handle.
	 */
	public CorePoint getPoint(long index) {
		return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle(), index));
	}

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
	}

	/**
	 * A null point is passed as handle 0.
	 */
	public long indexOf(CorePoint point) {
		return nativeIndexOf(getHandle(), point != null ? point.getHandle() : 0);
	}

	public static native void nativeDestroy(long handle);

	private static native boolean nativeGetIsEmpty(long handle);

	private static native long nativeGetPoint(long handle, long index);

	private static native long nativeGetSize(long handle);

	private static native long nativeGetSpatialReference(long handle);

	private static native long nativeIndexOf(long handle, long point);
}
