/*
 * Wraps a native editable geometry part, built from points and segments, through a long handle,
 * and forwards every edit and query to a static native method with that handle. An instance starts
 * either from a spatial reference, which creates the native part, or from a handle adopted by
 * createCoreMutablePartFromHandle. Points can be given as CorePoint wrappers or as raw x/y or
 * x/y/z doubles. Conversions between point and segment indexes are computed in native code.
 * Release runs through disposeInner at most once, after which the handle is zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePart implements Closeable {

	static {
		// Runs at class load, before any native method of this class is reached.
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Zero yields null. Any other handle is adopted, and the wrapper destroys it when disposed,
	 * closed or finalized.
	 */
	public static CoreMutablePart createCoreMutablePartFromHandle(long handle) {
		CoreMutablePart result = null;
		if (handle != 0) {
			result = new CoreMutablePart();

			// The no-argument constructor leaves mHandle at 0, so this branch is skipped and
			// nothing is destroyed before adoption.
			if (result.mHandle != 0) 
				CoreMutablePart.nativeDestroy(result.mHandle);

			result.mHandle = handle;
		}
		return result;
	}

	/**
	 * Allocates nothing, so the handle stays 0 until a factory assigns one. A wrapper left this
	 * way passes 0 to every native call.
	 */
	public CoreMutablePart() {
		
	}

	public CoreMutablePart(CoreSpatialReference spatialReference) {
		// A null spatial reference is sent as handle 0. Only the handle crosses, so the argument
		// wrapper remains the caller's to dispose.
		mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}
	private static native long nativeCreateWithSpatialReference(long spatialReference_Handle);

	/**
	 * Guards disposeInner so that concurrent dispose and finalizer calls destroy the handle only
	 * once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;

	public long getHandle() { return mHandle; }

	public void dispose() {
		disposeInner();
	}

	/**
	 * Matters only for wrappers still undisposed when collected. Disposal errors are printed, not
	 * rethrown, and super.finalize always runs.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreMutablePart.\n" + ex.getMessage());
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
		// The first call wins the compare-and-set. Later calls return without touching native
		// code.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);
	
	public long addPoint(CorePoint point) {
		// The returned long is native code's result, passed through unchanged. A null point is
		// sent as handle 0.
		return (long)CoreMutablePart.nativeAddPoint(getHandle(), point != null ? point.getHandle() : 0);
	}
	private static native long nativeAddPoint(long handle,long point_Handle);
	
	public long addPointXY(double x,double y) {
		// Coordinates go straight to native code without building a CorePoint wrapper, so there is
		// nothing extra to dispose.
		return (long)CoreMutablePart.nativeAddPointXY(getHandle(), x,y);
	}
	private static native long nativeAddPointXY(long handle,double x,double y);
	
	public long addPointXYZ(double x,double y,double z) {
		return (long)CoreMutablePart.nativeAddPointXYZ(getHandle(), x,y,z);
	}
	private static native long nativeAddPointXYZ(long handle,double x,double y,double z);
	
	public long addSegment(CoreSegment segment) {
		return (long)CoreMutablePart.nativeAddSegment(getHandle(), segment != null ? segment.getHandle() : 0);
	}
	private static native long nativeAddSegment(long handle,long segment_Handle);
	
	public CorePoint getEndPoint() {
		// Returns a new CorePoint wrapper on every call, or null when native code returns 0. Each
		// wrapper must be disposed on its own.
		return (CorePoint)CorePoint.createCorePointFromHandle(CoreMutablePart.nativeGetEndPoint(getHandle()));
	}
	private static native long nativeGetEndPoint(long handle);
	
	public long getEndPointIndexFromSegmentIndex(long segmentIndex) {
		return (long)CoreMutablePart.nativeGetEndPointIndexFromSegmentIndex(getHandle(), segmentIndex);
	}
	private static native long nativeGetEndPointIndexFromSegmentIndex(long handle,long segmentIndex);
	
	public boolean getHasCurves() {
		return (boolean)CoreMutablePart.nativeGetHasCurves(getHandle());
	}
	private static native boolean nativeGetHasCurves(long handle);
	
	public boolean getIsEmpty() {
		return (boolean)CoreMutablePart.nativeGetIsEmpty(getHandle());
	}
	private static native boolean nativeGetIsEmpty(long handle);
	
	public CorePoint getPoint(long index) {
		return (CorePoint)CorePoint.createCorePointFromHandle(CoreMutablePart.nativeGetPoint(getHandle(), index));
	}
	private static native long nativeGetPoint(long handle,long index);
	
	public long getPointCount() {
		return (long)CoreMutablePart.nativeGetPointCount(getHandle());
	}
	private static native long nativeGetPointCount(long handle);
	
	public CoreImmutablePointCollection getPoints() {
		// The result is wrapped as an immutable point collection, even though this part itself
		// stays editable.
		return (CoreImmutablePointCollection)CoreImmutablePointCollection.createCoreImmutablePointCollectionFromHandle(CoreMutablePart.nativeGetPoints(getHandle()));
	}
	private static native long nativeGetPoints(long handle);
	
	public CoreSegment getSegment(long index) {
		return (CoreSegment)CoreSegment.createFromHandle(CoreMutablePart.nativeGetSegment(getHandle(), index));
	}
	private static native long nativeGetSegment(long handle,long index);
	
	public long getSegmentCount() {
		return (long)CoreMutablePart.nativeGetSegmentCount(getHandle());
	}
	private static native long nativeGetSegmentCount(long handle);
	
	public long getSegmentIndexFromEndPointIndex(long endPointIndex) {
		return (long)CoreMutablePart.nativeGetSegmentIndexFromEndPointIndex(getHandle(), endPointIndex);
	}
	private static native long nativeGetSegmentIndexFromEndPointIndex(long handle,long endPointIndex);
	
	public long getSegmentIndexFromStartPointIndex(long startPointIndex) {
		return (long)CoreMutablePart.nativeGetSegmentIndexFromStartPointIndex(getHandle(), startPointIndex);
	}
	private static native long nativeGetSegmentIndexFromStartPointIndex(long handle,long startPointIndex);
	
	public CoreSpatialReference getSpatialReference() {
		return (CoreSpatialReference)CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreMutablePart.nativeGetSpatialReference(getHandle()));
	}
	private static native long nativeGetSpatialReference(long handle);
	
	public CorePoint getStartPoint() {
		return (CorePoint)CorePoint.createCorePointFromHandle(CoreMutablePart.nativeGetStartPoint(getHandle()));
	}
	private static native long nativeGetStartPoint(long handle);
	
	public long getStartPointIndexFromSegmentIndex(long segmentIndex) {
		return (long)CoreMutablePart.nativeGetStartPointIndexFromSegmentIndex(getHandle(), segmentIndex);
	}
	private static native long nativeGetStartPointIndexFromSegmentIndex(long handle,long segmentIndex);
	
	public void insertPoint(long index,CorePoint point) {
		// The index and point handle go to native code unchanged. No bounds check happens on the
		// Java side, so out-of-range handling is left to native code.
		CoreMutablePart.nativeInsertPoint(getHandle(), index, point != null ? point.getHandle() : 0);
	}
	private static native void nativeInsertPoint(long handle,long index,long point_Handle);
	
	public void insertPointXY(long index,double x,double y) {
		CoreMutablePart.nativeInsertPointXY(getHandle(), index, x,y);
	}
	private static native void nativeInsertPointXY(long handle,long index,double x,double y);
	
	public void insertPointXYZ(long index,double x,double y,double z) {
		CoreMutablePart.nativeInsertPointXYZ(getHandle(), index, x,y,z);
	}
	private static native void nativeInsertPointXYZ(long handle,long index,double x,double y,double z);
	
	public void insertSegment(long index,CoreSegment segment) {
		CoreMutablePart.nativeInsertSegment(getHandle(), index, segment != null ? segment.getHandle() : 0);
	}
	private static native void nativeInsertSegment(long handle,long index,long segment_Handle);
	
	public void removeAll() {
		CoreMutablePart.nativeRemoveAll(getHandle());
	}
	private static native void nativeRemoveAll(long handle);
	
	public void removePoint(long index) {
		CoreMutablePart.nativeRemovePoint(getHandle(), index);
	}
	private static native void nativeRemovePoint(long handle,long index);
	
	public void removeSegment(long index) {
		CoreMutablePart.nativeRemoveSegment(getHandle(), index);
	}
	private static native void nativeRemoveSegment(long handle,long index);
	
	public void setPoint(long index,CorePoint point) {
		// A null point is sent as handle 0 for the given index.
		CoreMutablePart.nativeSetPoint(getHandle(), index, point != null ? point.getHandle() : 0);
	}
	private static native void nativeSetPoint(long handle,long index,long point_Handle);
	
	public void setSegment(long index,CoreSegment segment) {
		// A null segment is sent as handle 0. The segment wrapper is not disposed here.
		CoreMutablePart.nativeSetSegment(getHandle(), index, segment != null ? segment.getHandle() : 0);
	}
	private static native void nativeSetSegment(long handle,long index,long segment_Handle);
}
