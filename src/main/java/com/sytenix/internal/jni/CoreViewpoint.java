/*
 * Represents a native viewpoint and returns its camera, rotation, target scale, target geometry,
 * hash, CoreViewpointType and JSON form. Each constructor forwards to a matching native create
 * call and turns a null geometry, point or camera into handle 0. The empty constructor leaves the
 * handle at 0, so createCoreViewpointFromHandle and fromJSON can adopt a handle instead. close,
 * dispose and the finalizer all reach disposeInner, which destroys the handle once and zeroes it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewpoint implements Closeable, CoreJSONSerializable {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	/**
	 * Ensures nativeDestroy is reached at most once across close, dispose and finalization.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreViewpoint createCoreViewpointFromHandle(long handle) {
		// Handle 0 yields null, which is also what fromJSON returns when native parsing gives back
		// 0. The empty constructor allocates nothing, so no destroy happens before adoption.
		CoreViewpoint ret = (handle != 0 ? new CoreViewpoint() : null);
		if (ret != null) {
			if (ret.mHandle != 0)
				CoreViewpoint.nativeDestroy(ret.mHandle);

			ret.mHandle = handle;
		}

		return ret;
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());

			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// Disposal errors are printed instead of propagated, so super.finalize in the finally
		// block always runs.
		try {
			disposeInner();
		} catch (Exception e) {

			System.err
					.println("Error - exception thrown in finalizer of CoreViewpoint.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static native void nativeDestroy(long handle);

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Overloads rather than overrides Object.equals, so calls typed as Object and hash-based
	 * collections do not use it. A null argument is sent as handle 0, and native code makes the
	 * comparison.
	 */
	public boolean equals(CoreViewpoint obj) {
		return nativeEquals(getHandle(), (obj != null ? obj.getHandle() : 0));

	}

	public CoreCamera getCamera() {
		return CoreCamera.createCoreCameraFromHandle(nativeGetCamera(getHandle()));

	}

	/**
	 * Returns the native hash as a long. hashCode is not overridden, so Java collections do not
	 * see this value.
	 */
	public long getHash() {
		return nativeGetHash(getHandle());
	}

	public double getRotation() {
		return nativeGetRotation(getHandle());
	}

	public CoreGeometry getTargetGeometry() {
		return CoreGeometry.createFromHandle(nativeGetTargetGeometry(getHandle()));

	}

	public double getTargetScale() {
		return nativeGetTargetScale(getHandle());
	}

	@Override
	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));

	}

	@Override
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));

	}

	/**
	 * The native int goes through CoreViewpointType.fromValue, so -1 becomes UNKNOWN and any code
	 * outside -1 to 1 throws UnsupportedOperationException.
	 */
	public CoreViewpointType getViewpointType() {
		return CoreViewpointType.fromValue(nativeGetViewpointType(getHandle()));
	}

	/**
	 * The JSON string reaches native code unchanged; a zero handle coming back yields null instead
	 * of a wrapper.
	 */
	public static CoreViewpoint fromJSON(String json) {
		return createCoreViewpointFromHandle(nativeFromJSON(json));

	}

	@Override
	public String toJSON() {
		byte[] __ret = nativeToJSON(getHandle());
		// Native code returns UTF-8 bytes, which are decoded here; null stays null.
		return (__ret != null ? new String(__ret, StandardCharsets.UTF_8)
				: null);

	}

	/**
	 * A null geometry or camera is passed as handle 0, the same convention every object-taking
	 * constructor below follows.
	 */
	public CoreViewpoint(CoreGeometry geometry, CoreCamera camera) {
		mHandle = nativeCreateWithExtentCamera(
				(geometry != null ? geometry.getHandle() : 0),
				(camera != null ? camera.getHandle() : 0));
	}

	public CoreViewpoint(CoreGeometry geometry, double rotation) {
		mHandle = nativeCreateWithExtentRotation(
				(geometry != null ? geometry.getHandle() : 0), rotation);
	}

	private static native boolean nativeEquals(long handle,
			long obj);

	private static native long nativeGetCamera(long handle);

	private static native long nativeGetHash(long handle);

	private static native double nativeGetRotation(long handle);

	private static native long nativeGetTargetGeometry(long handle);

	private static native double nativeGetTargetScale(long handle);

	private static native long nativeGetUnknownJSON(long handle);

	private static native long nativeGetUnsupportedJSON(
			long handle);

	private static native int nativeGetViewpointType(long handle);

	private static native long nativeFromJSON(String json);

	private static native byte[] nativeToJSON(long handle);

	private static native long nativeCreateWithExtentCamera(
			long geometryHandle, long camerahandle);

	private static native long nativeCreateWithExtentRotation(
			long geometryHandle, double rotation);

	public CoreViewpoint(CoreGeometry geometry, double rotation,
			CoreCamera camera) {
		mHandle = nativeCreateWithExtentRotationCamera(
				(geometry != null ? geometry.getHandle() : 0), rotation,
				(camera != null ? camera.getHandle() : 0));
	}

	public CoreViewpoint(CorePoint pt, double scale, double rotation,
			CoreCamera camera) {
		mHandle = nativeCreateWithCenterPointScaleRotationCamera(
				(pt != null ? pt.getHandle() : 0), scale, rotation,
				(camera != null ? camera.getHandle() : 0));
	}

	private static native long nativeCreateWithExtentRotationCamera(
			long geometryHandle, double rotation, long camerahandle);

	private static native long nativeCreateWithExtent(
			long geometryHandle);

	/**
	 * Takes raw latitude and longitude in place of a point object; only the camera may be null,
	 * and it becomes handle 0.
	 */
	public CoreViewpoint(double latitude, double longitude, double scale,
			CoreCamera camera) {
		mHandle = nativeCreateWithLatLongScaleCamera(latitude, longitude,
				scale, (camera != null ? camera.getHandle() : 0));
	}

	private static native long nativeCreateWithCenterPointScaleRotationCamera(
			long pointhandle, double scale, double rotation, long camerahandle);

	private static native long nativeCreateWithLatLongScaleCamera(
			double latitude, double longitude, double scale, long camerahandle);

	public CoreViewpoint(CorePoint pt, double scale, CoreCamera camera) {
		mHandle = nativeCreateWithPointScaleCamera(
				(pt != null ? pt.getHandle() : 0), scale,
				(camera != null ? camera.getHandle() : 0));
	}

	private static native long nativeCreateWithPointScaleCamera(
			long pointhandle, double scale, long camerahandle);

	public CoreViewpoint(double latitude, double longitude, double scale) {
		mHandle = nativeCreateWithLatLongScale(latitude, longitude, scale);
	}

	/**
	 * Calls nativeCreateWithExtent, the only create call that takes a geometry alone.
	 */
	public CoreViewpoint(CoreGeometry geometry) {
		mHandle = nativeCreateWithExtent((geometry != null ? geometry
				.getHandle() : 0));
	}

	private static native long nativeCreateWithCenterPointScaleRotation(
			long pointhandle, double scale, double rotation);

	private static native long nativeCreateWithLatLongScale(
			double latitude, double longitude, double scale);

	public CoreViewpoint(CorePoint pt, double scale, double rotation) {
		mHandle = nativeCreateWithCenterPointScaleRotation(
				(pt != null ? pt.getHandle() : 0), scale, rotation);
	}

	public CoreViewpoint(CorePoint pt, double scale) {
		mHandle = nativeCreateWithCenterPointScale(
				(pt != null ? pt.getHandle() : 0), scale);
	}

	private static native long nativeCreateWithCenterPointScale(
			long pointhandle, double scale);

	/**
	 * Leaves mHandle at 0 with no native allocation; createCoreViewpointFromHandle relies on this
	 * before it assigns the adopted handle.
	 */
	public CoreViewpoint() {
	}
}
