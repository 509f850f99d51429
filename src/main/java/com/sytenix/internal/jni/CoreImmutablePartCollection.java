/*
 * Gives read-only Java access to a native collection of parts held as a long handle, which
 * dispose, close or the finalizer releases once through nativeDestroy. getPart wraps each returned
 * handle in a new CoreImmutablePart that owns it, so every call yields a separate wrapper that the
 * caller must dispose.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImmutablePartCollection implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long mHandle;

	/**
	 * Returns null for a zero handle; otherwise the new wrapper takes ownership of the given
	 * handle.
	 */
	public static CoreImmutablePartCollection createCoreImmutablePartCollectionFromHandle(long handle) {
		CoreImmutablePartCollection coreImmutablePartCollection = null;
		if (handle != 0) {
			coreImmutablePartCollection = new CoreImmutablePartCollection();
			if (coreImmutablePartCollection.mHandle != 0) {
				coreImmutablePartCollection.nativeDestroy(coreImmutablePartCollection.mHandle);
			}
			coreImmutablePartCollection.mHandle = handle;
		}
		return coreImmutablePartCollection;
	}
	
	/**
	 * Only the first call passes the compareAndSet and destroys the native object, after which
	 * mHandle is zero.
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
			System.err.println("Error - exception thrown in finalizer of CoreImmutablePartCollection.\n" + ex.getMessage());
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
	 * A zero handle from the native lookup comes back as null.
	 */
	public CoreImmutablePart getPart(long index) {
		return CoreImmutablePart.createCoreImmutablePartFromHandle(nativeGetPart(getHandle(), index));
	}

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
	}

	/**
	 * A null part is sent as handle 0, and what the lookup returns for it is decided natively.
	 */
	public long indexOf(CoreImmutablePart part) {
		return nativeIndexOf(getHandle(), part != null ? part.getHandle() : 0);
	}

	public static native void nativeDestroy(long handle);

	private static native boolean nativeGetIsEmpty(long handle);

	private static native long nativeGetPart(long handle, long index);

	private static native long nativeGetSize(long handle);

	private static native long nativeGetSpatialReference(long handle);

	private static native long nativeIndexOf(long handle, long part);
}
