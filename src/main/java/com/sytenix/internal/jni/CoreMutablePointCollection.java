/*
 * Wraps a native editable list of points behind a long handle and forwards each operation to a
 * static native method with that handle. Points go in as CorePoint handles or as raw x/y and x/y/z
 * doubles. Whole sets can be appended from another mutable collection or from an immutable one.
 * getPoint returns a new wrapper on each call. The handle is created with a spatial reference or
 * adopted by createCoreMutablePointCollectionFromHandle, and is released once through
 * disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePointCollection implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Returns null for a zero handle. Because the no-argument constructor allocates nothing, the
	 * adopted handle is the only native object the wrapper owns.
	 */
	public static CoreMutablePointCollection createCoreMutablePointCollectionFromHandle(long handle) {
		CoreMutablePointCollection result = null;
		if (handle != 0) {
			result = new CoreMutablePointCollection();

			if (result.mHandle != 0) 
				CoreMutablePointCollection.nativeDestroy(result.mHandle);

			result.mHandle = handle;
		}
		return result;
	}

	public CoreMutablePointCollection() {
		
	}

	public CoreMutablePointCollection(CoreSpatialReference spatialReference) {
		// A null spatial reference is sent as handle 0.
		mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}
	private static native long nativeCreateWithSpatialReference(long spatialReference_Handle);

	/**
	 * A compare-and-set flag, so only the first of dispose, close or finalize destroys the handle.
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
			System.err.println("Error - exception thrown in finalizer of CoreMutablePointCollection.\n" + ex.getMessage());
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
		// Later calls skip this block, which keeps nativeDestroy from seeing the same handle
		// twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);
	
	public long addPoint(CorePoint value) {
		// A null point is sent as handle 0. The long result is returned from native code
		// unchanged.
		return (long)CoreMutablePointCollection.nativeAddPoint(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native long nativeAddPoint(long handle,long value_Handle);
	
	public long addPointXY(double x,double y) {
		return (long)CoreMutablePointCollection.nativeAddPointXY(getHandle(), x,y);
	}
	private static native long nativeAddPointXY(long handle,double x,double y);
	
	public long addPointXYZ(double x,double y,double z) {
		return (long)CoreMutablePointCollection.nativeAddPointXYZ(getHandle(), x,y,z);
	}
	private static native long nativeAddPointXYZ(long handle,double x,double y,double z);
	
	public void addPoints(CoreMutablePointCollection value) {
		// Only the source collection's handle is passed, with null sent as 0. The source wrapper
		// is not disposed here and stays usable from Java.
		CoreMutablePointCollection.nativeAddPoints(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native void nativeAddPoints(long handle,long value_Handle);
	
	public void addPointsFromImmutable(CoreImmutablePointCollection value) {
		// Works like addPoints but takes an immutable collection's handle, so points from a
		// read-only collection can be appended.
		CoreMutablePointCollection.nativeAddPointsFromImmutable(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native void nativeAddPointsFromImmutable(long handle,long value_Handle);
	
	public boolean getIsEmpty() {
		return (boolean)CoreMutablePointCollection.nativeGetIsEmpty(getHandle());
	}
	private static native boolean nativeGetIsEmpty(long handle);
	
	public CorePoint getPoint(long index) {
		// Creates a new CorePoint wrapper on each call, or returns null when native code returns
		// 0.
		return (CorePoint)CorePoint.createCorePointFromHandle(CoreMutablePointCollection.nativeGetPoint(getHandle(), index));
	}
	private static native long nativeGetPoint(long handle,long index);
	
	public long getSize() {
		return (long)CoreMutablePointCollection.nativeGetSize(getHandle());
	}
	private static native long nativeGetSize(long handle);
	
	public CoreSpatialReference getSpatialReference() {
		return (CoreSpatialReference)CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreMutablePointCollection.nativeGetSpatialReference(getHandle()));
	}
	private static native long nativeGetSpatialReference(long handle);
	
	public long indexOf(CorePoint value) {
		return (long)CoreMutablePointCollection.nativeIndexOf(getHandle(), value != null ? value.getHandle() : 0);
	}
	private static native long nativeIndexOf(long handle,long value_Handle);
	
	public void insertPoint(long index,CorePoint value) {
		CoreMutablePointCollection.nativeInsertPoint(getHandle(), index, value != null ? value.getHandle() : 0);
	}
	private static native void nativeInsertPoint(long handle,long index,long value_Handle);
	
	public void insertPointXY(long index,double x,double y) {
		// Raw coordinates avoid allocating a CorePoint wrapper for the inserted point.
		CoreMutablePointCollection.nativeInsertPointXY(getHandle(), index, x,y);
	}
	private static native void nativeInsertPointXY(long handle,long index,double x,double y);
	
	public void insertPointXYZ(long index,double x,double y,double z) {
		CoreMutablePointCollection.nativeInsertPointXYZ(getHandle(), index, x,y,z);
	}
	private static native void nativeInsertPointXYZ(long handle,long index,double x,double y,double z);
	
	public void removeAll() {
		CoreMutablePointCollection.nativeRemoveAll(getHandle());
	}
	private static native void nativeRemoveAll(long handle);
	
	public void removePoint(long index) {
		CoreMutablePointCollection.nativeRemovePoint(getHandle(), index);
	}
	private static native void nativeRemovePoint(long handle,long index);
	
	public void setPoint(long index,CorePoint value) {
		// Replaces the point at the given index. A null point is sent as handle 0.
		CoreMutablePointCollection.nativeSetPoint(getHandle(), index, value != null ? value.getHandle() : 0);
	}
	private static native void nativeSetPoint(long handle,long index,long value_Handle);
}
