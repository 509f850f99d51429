/*
 * Wraps a native part object, held as a long handle, so each getter passes that handle to a static
 * native method and wraps any returned handle in another Core wrapper. Instances come from
 * createCoreImmutablePartFromHandle rather than a public constructor, and each one owns its
 * handle, which dispose, close or the finalizer releases through nativeDestroy at most once. There
 * are no setters, so the Java side only reads the part.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImmutablePart implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Set by the first disposal so that nativeDestroy runs at most once, even when dispose, close
	 * and the finalizer run on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Zero means there is no native object, either because no handle was adopted yet or because
	 * the wrapper has been disposed.
	 */
	protected long mHandle;

	/**
	 * A zero handle gives null instead of a wrapper, which is how getters such as getEndPoint in
	 * wrapper classes return null when the native side has nothing. A nonzero handle is adopted as
	 * is, and the returned wrapper becomes responsible for destroying it.
	 */
	public static CoreImmutablePart createCoreImmutablePartFromHandle(long handle) {
		CoreImmutablePart coreImmutablePart = null;
		if (handle != 0) {
			coreImmutablePart = new CoreImmutablePart();
			if (coreImmutablePart.mHandle != 0) {
				coreImmutablePart.nativeDestroy(coreImmutablePart.mHandle);
			}
			coreImmutablePart.mHandle = handle;
		}
		return coreImmutablePart;
	}
	
	/**
	 * The compareAndSet lets only the first caller through, and later calls do nothing. Clearing
	 * mHandle afterwards stops getHandle from returning a handle that was already destroyed.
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

	/**
	 * Releases the handle if the wrapper is collected without an explicit dispose. An exception
	 * from disposal is printed rather than rethrown, and super.finalize runs either way.
	 */
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreImmutablePart.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * The native call returns a handle to a new point, and a zero result becomes null through the
	 * factory.
	 */
	public CorePoint getEndPoint() {
		return CorePoint.createCorePointFromHandle(nativeGetEndPoint(getHandle()));
	}

	/**
	 * The mapping between segment and point indices is computed on the native side; this method
	 * and the other index methods pass the index through unchanged.
	 */
	public long getEndPointIndexFromSegmentIndex(long segmentIndex) {
		return nativeGetEndPointIndexFromSegmentIndex(getHandle(), segmentIndex);
	}

	public boolean getHasCurves() {
		return nativeGetHasCurves(getHandle());
	}

	public boolean getIsEmpty() {
		return nativeGetIsEmpty(getHandle());
	}

	public CorePoint getPoint(long index) {
		return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle(), index));
	}

	public long getPointCount() {
		return nativeGetPointCount(getHandle());
	}

	public CoreImmutablePointCollection getPoints() {
		return CoreImmutablePointCollection.createCoreImmutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
	}

	public CoreSegment getSegment(long index) {
		return CoreSegment.createFromHandle(nativeGetSegment(getHandle(), index));
	}

	public long getSegmentCount() {
		return nativeGetSegmentCount(getHandle());
	}

	public long getSegmentIndexFromEndPointIndex(long endPointIndex) {
		return nativeGetSegmentIndexFromEndPointIndex(getHandle(), endPointIndex);
	}

	public long getSegmentIndexFromStartPointIndex(long startPointIndex) {
		return nativeGetSegmentIndexFromStartPointIndex(getHandle(), startPointIndex);
	}

	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
	}

	public CorePoint getStartPoint() {
		return CorePoint.createCorePointFromHandle(nativeGetStartPoint(getHandle()));
	}

	public long getStartPointIndexFromSegmentIndex(long segmentIndex) {
		return nativeGetStartPointIndexFromSegmentIndex(getHandle(), segmentIndex);
	}

	public static native void nativeDestroy(long handle);

	private static native long nativeGetEndPoint(long handle);

	private static native long nativeGetEndPointIndexFromSegmentIndex(long handle, long segmentIndex);

	private static native boolean nativeGetHasCurves(long handle);

	private static native boolean nativeGetIsEmpty(long handle);

	private static native long nativeGetPoint(long handle, long index);

	private static native long nativeGetPointCount(long handle);

	private static native long nativeGetPoints(long handle);

	private static native long nativeGetSegment(long handle, long index);

	private static native long nativeGetSegmentCount(long handle);

	private static native long nativeGetSegmentIndexFromEndPointIndex(long handle, long endPointIndex);

	private static native long nativeGetSegmentIndexFromStartPointIndex(long handle, long startPointIndex);

	private static native long nativeGetSpatialReference(long handle);

	private static native long nativeGetStartPoint(long handle);

	private static native long nativeGetStartPointIndexFromSegmentIndex(long handle, long segmentIndex);
}
