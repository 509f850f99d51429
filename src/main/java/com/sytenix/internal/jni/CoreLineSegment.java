/*
 * Builds native line-segment geometries and keeps their handles in the CoreSegment base.
 * Constructors take two points, two points with a spatial reference, or raw 2D or 3D coordinates
 * with or without a spatial reference, and store whatever handle native creation returns; null
 * points or references are sent as handle 0. createCoreLineSegmentFromHandle adopts an existing
 * handle, and createLineAtAngleFromStartPoint builds a segment from a start point, an angle and a
 * length, then wraps the result through that same method.
 */
package com.sytenix.internal.jni;

public class CoreLineSegment extends CoreSegment {
	/**
	 * Called only by createCoreLineSegmentFromHandle, which fills mHandle right after.
	 */
	private CoreLineSegment() {}

	public CoreLineSegment(CorePoint start, CorePoint end) {
		// A null start or end is not rejected here; native code receives handle 0 for it.
		mHandle = nativeCreate(start != null ? start.getHandle() : 0,
				end != null ? end.getHandle() : 0);
	}

	private static native long nativeCreate(long start, long end);

	public CoreLineSegment(CorePoint start, CorePoint end, CoreSpatialReference referenceSystem) {
		mHandle = nativeCreateWithSpatialReference(start != null ? start.getHandle() : 0,
				end != null ? end.getHandle() : 0,
				referenceSystem != null ? referenceSystem.getHandle() : 0);
	}

	private static native long nativeCreateWithSpatialReference(long start, long end, long referenceSystem);

	public CoreLineSegment(double firstX, double firstY, double secondX, double secondY) {
		// firstX and firstY give one end and secondX and secondY the other, for example (0, 0, 3,
		// 4) joins the origin to the point (3, 4).
		mHandle = nativeCreateWithXY(firstX, firstY, secondX, secondY);
	}

	private static native long nativeCreateWithXY(double firstX, double firstY, double secondX, double secondY);

	public CoreLineSegment(double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ) {
		// Same as the 2D form with a z value for each end.
		mHandle = nativeCreateWithXYZ(firstX, firstY, firstZ, secondX, secondY, secondZ);
	}

	private static native long nativeCreateWithXYZ(double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ);

	public CoreLineSegment(double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, CoreSpatialReference referenceSystem) {
		mHandle = nativeCreateWithXYZSpatialReference(firstX, firstY, firstZ, secondX, secondY, secondZ,
				referenceSystem != null ? referenceSystem.getHandle() : 0);
	}

	private static native long nativeCreateWithXYZSpatialReference(double firstX, double firstY, double firstZ, double secondX, double secondY, double secondZ, long referenceSystem);
	public CoreLineSegment(double firstX, double firstY, double secondX, double secondY, CoreSpatialReference referenceSystem) {
		mHandle = nativeCreateWithXYSpatialReference(firstX, firstY, secondX, secondY,
				referenceSystem != null ? referenceSystem.getHandle() : 0);
	}

	private static native long nativeCreateWithXYSpatialReference(double firstX, double firstY, double secondX, double secondY, long referenceSystem);

	public static CoreLineSegment createCoreLineSegmentFromHandle(long handle) {
		CoreLineSegment result = null;

		// A zero handle yields null, which createLineAtAngleFromStartPoint passes straight back to
		// its caller.
		if (handle != 0) {
			result = new CoreLineSegment();
			if (result.mHandle != 0) {
				CoreSegment.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}

		return result;
	}

	public static CoreLineSegment createLineAtAngleFromStartPoint(CorePoint start, double angle, double length) {
		// A null start point is sent as handle 0; if native code then returns 0 the caller gets
		// null rather than an exception.
		return createCoreLineSegmentFromHandle(nativeCreateLineAtAngleFromStartPoint(start != null ? start.getHandle() : 0, angle, length));
	}

	private static native long nativeCreateLineAtAngleFromStartPoint(long start, double angle, double length);
}
