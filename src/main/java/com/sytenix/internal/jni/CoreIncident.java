/*
 * Holds a native incident object as a long handle and exposes its properties through getters and
 * setters that pass the handle to static native methods. An incident is built either from a point,
 * which creates the native object, or by adopting an existing handle through
 * createCoreIncidentFromHandle, which clone also uses. Enum properties cross the native boundary
 * as ints converted with fromValue and getValue, the name comes back as UTF-8 bytes, and nested
 * objects come back as handles wrapped in new Core wrappers. The wrapper owns its handle and
 * destroys it once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIncident implements Closeable {
	/**
	 * Set by the first disposal so that later dispose, close or finalize calls skip nativeDestroy.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Zero until a constructor or the factory sets it, and zero again after disposal.
	 */
	protected long mHandle;

	/**
	 * Uses the no-argument constructor, which leaves mHandle at zero, then adopts the handle; a
	 * zero handle returns null instead.
	 */
	public static CoreIncident createCoreIncidentFromHandle(long handle) {
		CoreIncident coreIncident = null;
		if (handle != 0) {
			coreIncident = new CoreIncident();
			if (coreIncident.mHandle != 0) {
				coreIncident.nativeDestroy(coreIncident.mHandle);
			}
			coreIncident.mHandle = handle;
		}
		return coreIncident;
	}

	public long getHandle() {
		return mHandle;
	}

	static {
		// Runs when the class is loaded, before any native method of this class can run.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Only the caller that wins the compareAndSet destroys the native object; mHandle is then
	 * cleared, so getHandle reports 0.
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
	 * Fallback for a wrapper that was never disposed: an exception from disposal is printed to
	 * standard error, and super.finalize runs either way.
	 */
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreIncident.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Leaves the handle at zero; the factory relies on this before it assigns the adopted handle.
	 */
	public CoreIncident() {
	}

	/**
	 * A null location is passed to the native constructor as handle 0.
	 */
	public CoreIncident(CorePoint location) {
		mHandle = nativeCreateWithPoint(location != null ? location.getHandle() : 0);
	}

	/**
	 * The cost is looked up by attribute name, and the name string goes to native code unchanged.
	 */
	public double getAddedCost(String costAttributeName) {
		return nativeGetAddedCost(getHandle(), costAttributeName);
	}

	/**
	 * The native int is mapped back to an enum constant with fromValue.
	 */
	public CoreCurbApproach getCurbApproach() {
		return CoreCurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
	}

	public double getCurrentBearing() {
		return nativeGetCurrentBearing(getHandle());
	}

	public double getCurrentBearingTolerance() {
		return nativeGetCurrentBearingTolerance(getHandle());
	}

	public double getDistanceToNetworkLocation() {
		return nativeGetDistanceToNetworkLocation(getHandle());
	}

	public CorePoint getGeometry() {
		return CorePoint.createCorePointFromHandle(nativeGetGeometry(getHandle()));
	}

	public double getImpedanceCutoff() {
		return nativeGetImpedanceCutoff(getHandle());
	}

	public int getIncidentId() {
		return nativeGetIncidentId(getHandle());
	}

	public CoreLocationStatus getLocationStatus() {
		return CoreLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
	}

	/**
	 * A null byte array from native code gives a null name; otherwise the bytes are decoded as
	 * UTF-8.
	 */
	public String getName() {
		byte[] data = nativeGetName(getHandle());
		final String value;
		if (data != null) {
			value = new String(data, StandardCharsets.UTF_8);
		} else {
			value = null;
		}

		final String ret = value;
		return ret;
	}

	public double getNavigationLatency() {
		return nativeGetNavigationLatency(getHandle());
	}

	public double getNavigationSpeed() {
		return nativeGetNavigationSpeed(getHandle());
	}

	/**
	 * Returns a new wrapper over the native network location, or null when the native side returns
	 * 0.
	 */
	public CoreNetworkLocation getNetworkLocation() {
		return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetNetworkLocation(getHandle()));
	}

	public int getTargetFacilityCount() {
		return nativeGetTargetFacilityCount(getHandle());
	}

	public void setAddedCost(String costAttributeName, double value) {
		nativeSetAddedCost(getHandle(), costAttributeName, value);
	}

	/**
	 * The enum is sent as its int value, so a null value throws NullPointerException here before
	 * any native call.
	 */
	public void setCurbApproach(CoreCurbApproach value) {
		nativeSetCurbApproach(getHandle(), value.getValue());
	}

	public void setCurrentBearing(double value) {
		nativeSetCurrentBearing(getHandle(), value);
	}

	public void setCurrentBearingTolerance(double value) {
		nativeSetCurrentBearingTolerance(getHandle(), value);
	}

	public void setImpedanceCutoff(double value) {
		nativeSetImpedanceCutoff(getHandle(), value);
	}

	public void setIncidentId(int value) {
		nativeSetIncidentId(getHandle(), value);
	}

	public void setName(String value) {
		nativeSetName(getHandle(), value);
	}

	public void setNavigationLatency(double value) {
		nativeSetNavigationLatency(getHandle(), value);
	}

	public void setNavigationSpeed(double value) {
		nativeSetNavigationSpeed(getHandle(), value);
	}

	/**
	 * Passing null sends handle 0 to the native setter.
	 */
	public void setNetworkLocation(CoreNetworkLocation value) {
		nativeSetNetworkLocation(getHandle(), value != null ? value.getHandle() : 0);
	}

	public void setTargetFacilityCount(int value) {
		nativeSetTargetFacilityCount(getHandle(), value);
	}

	/**
	 * The native side returns a separate handle that the returned wrapper owns, so the copy must
	 * be disposed independently of this incident.
	 */
	public CoreIncident clone() {
		return CoreIncident.createCoreIncidentFromHandle(nativeClone(getHandle()));
	}

	public static native void nativeDestroy(long handle);
	private static native long nativeCreateWithPoint(long location);
	private static native long nativeClone(long handle);
	private static native double nativeGetAddedCost(long handle, String costAttributeName);
	private static native int nativeGetCurbApproach(long handle);
	private static native double nativeGetCurrentBearing(long handle);
	private static native double nativeGetCurrentBearingTolerance(long handle);
	private static native double nativeGetDistanceToNetworkLocation(long handle);
	private static native long nativeGetGeometry(long handle);
	private static native double nativeGetImpedanceCutoff(long handle);
	private static native int nativeGetIncidentId(long handle);
	private static native int nativeGetLocationStatus(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native double nativeGetNavigationLatency(long handle);
	private static native double nativeGetNavigationSpeed(long handle);
	private static native long nativeGetNetworkLocation(long handle);
	private static native int nativeGetTargetFacilityCount(long handle);
	private static native void nativeSetAddedCost(long handle, String costAttributeName, double value);
	private static native void nativeSetCurbApproach(long handle, int value);
	private static native void nativeSetCurrentBearing(long handle, double value);
	private static native void nativeSetCurrentBearingTolerance(long handle, double value);
	private static native void nativeSetImpedanceCutoff(long handle, double value);
	private static native void nativeSetIncidentId(long handle, int value);
	private static native void nativeSetName(long handle, String value);
	private static native void nativeSetNavigationLatency(long handle, double value);
	private static native void nativeSetNavigationSpeed(long handle, double value);
	private static native void nativeSetNetworkLocation(long handle, long value);
	private static native void nativeSetTargetFacilityCount(long handle, int value);
}
