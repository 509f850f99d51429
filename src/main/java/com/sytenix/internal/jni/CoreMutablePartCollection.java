/*
 * Holds a native collection of mutable parts through a long handle and forwards adds, inserts,
 * lookups and removals to static native methods. Parts go in as CoreMutablePart handles. They come
 * out of getPart as new wrappers around handles returned by native code. Creation, adoption and
 * the once-only release follow the same handle lifecycle as CoreMutablePart.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePartCollection implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Zero gives null. Otherwise the no-argument constructor, which allocates nothing, produces a
	 * wrapper that adopts the handle and later destroys it.
	 */
	public static CoreMutablePartCollection createCoreMutablePartCollectionFromHandle(long handle) {
		CoreMutablePartCollection result = null;
		if (handle != 0) {
			result = new CoreMutablePartCollection();

			if (result.mHandle != 0) 
				CoreMutablePartCollection.nativeDestroy(result.mHandle);

			result.mHandle = handle;
		}
		return result;
	}

	public CoreMutablePartCollection() {
		
	}

	public CoreMutablePartCollection(CoreSpatialReference spatialReference) {
		mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}
	private static native long nativeCreateWithSpatialReference(long spatialReference_Handle);

	/**
	 * Ensures that nativeDestroy runs for only one of dispose, close or finalize.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;

	public long getHandle() { return mHandle; }

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreMutablePartCollection.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// Only the first caller proceeds. The handle is then zeroed, so later accessors pass 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);
	
	public long addPart(CoreMutablePart value) {
		// Only the part's handle is passed, with null sent as 0. The long result comes back from
		// native code unchanged.
		return (long)CoreMutablePartCollection.nativeAddPart(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native long nativeAddPart(long handle,long value_Handle);
	
	public boolean getIsEmpty() {
		return (boolean)CoreMutablePartCollection.nativeGetIsEmpty(getHandle());
	}
	private static native boolean nativeGetIsEmpty(long handle);
	
	public CoreMutablePart getPart(long index) {
		// Each call builds a fresh CoreMutablePart wrapper, so two calls for the same index give
		// two separate Java objects. A 0 handle gives null.
		return (CoreMutablePart)CoreMutablePart.createCoreMutablePartFromHandle(CoreMutablePartCollection.nativeGetPart(getHandle(), index));
	}
	private static native long nativeGetPart(long handle,long index);
	
	public long getSize() {
		return (long)CoreMutablePartCollection.nativeGetSize(getHandle());
	}
	private static native long nativeGetSize(long handle);
	
	public CoreSpatialReference getSpatialReference() {
		return (CoreSpatialReference)CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreMutablePartCollection.nativeGetSpatialReference(getHandle()));
	}
	private static native long nativeGetSpatialReference(long handle);
	
	public long indexOf(CoreMutablePart value) {
		// The part is matched by its handle, with null sent as 0. The returned long is native
		// code's result.
		return (long)CoreMutablePartCollection.nativeIndexOf(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native long nativeIndexOf(long handle,long value_Handle);
	
	public void insertPart(long index,CoreMutablePart value) {
		CoreMutablePartCollection.nativeInsertPart(getHandle(), index, value != null ? value.getHandle() : 0);
	}
	private static native void nativeInsertPart(long handle,long index,long value_Handle);
	
	public void removeAll() {
		CoreMutablePartCollection.nativeRemoveAll(getHandle());
	}
	private static native void nativeRemoveAll(long handle);
	
	public void removePart(long index) {
		CoreMutablePartCollection.nativeRemovePart(getHandle(), index);
	}
	private static native void nativeRemovePart(long handle,long index);
	
	public void setPart(long index,CoreMutablePart value) {
		CoreMutablePartCollection.nativeSetPart(getHandle(), index, value != null ? value.getHandle() : 0);
	}
	private static native void nativeSetPart(long handle,long index,long value_Handle);
}
