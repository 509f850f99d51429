/*
 * Wraps a native facility handle: a point location plus routing properties such as bearing, curb
 * approach and per-attribute added costs. Each getter and setter passes the handle to a static
 * native method, converting Strings, enums and other Core wrappers to and from native values. A
 * facility is built from a point, adopted from an existing handle, or cloned. dispose, close and
 * finalize share a once-only teardown that destroys the handle and leaves it at 0.
 */
package com.sytenix.internal.jni;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFacility implements Closeable
{
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long mHandle;

	static
	{
		com.sytenix.ArcGISEnvironment.initialize();
	}

	public CoreFacility(CorePoint geometry)
	{
		// A null point is sent to native code as handle 0.
		mHandle = nativeCreateWithPoint((geometry != null ? geometry.getHandle() : 0));
	}

	/**
	 * Leaves mHandle at 0; createCoreFacilityFromHandle fills it in afterwards.
	 */
	public CoreFacility()
	{

	}

	/**
	 * Takes ownership of an existing native handle; handle 0 yields null instead of an empty
	 * wrapper.
	 */
	public static CoreFacility createCoreFacilityFromHandle(long handle)
	{
		CoreFacility result = null;
		if (handle != 0) {
			result = new CoreFacility();
			// Guards against leaking a handle from the constructor; with the current no-arg
			// constructor mHandle is still 0 here.
			if (result.mHandle != 0) {
				CoreFacility.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	private static native long nativeCreateWithPoint(long geometryHandle);

	private static native int nativeGetFacilityId(long facilityHandle);

	public int getFacilityId()
	{
		int _retval = nativeGetFacilityId(getHandle());
		return _retval;
	}

	private static native void nativeSetFacilityId(long facilityHandle, int id);

	public void setFacilityId(int id)
	{
		nativeSetFacilityId(getHandle(), id);
	}

	private static native byte[] nativeGetName(long facilityHandle);

	public String getName()
	{
		byte[] _retval = nativeGetName(getHandle());
		return (_retval != null ? new String(_retval, StandardCharsets.UTF_8) : null);
	}

	private static native void nativeSetName(long facilityHandle, String name);

	public void setName(String name)
	{
		nativeSetName(getHandle(), name);
	}

	private static native long nativeGetGeometry(long facilityHandle);

	public CorePoint getGeometry()
	{
		long _retval = nativeGetGeometry(getHandle());
		return CorePoint.createCorePointFromHandle(_retval);
	}

	private static native long nativeGetNetworkLocation(long facilityHandle);

	public CoreNetworkLocation getNetworkLocation()
	{
		long _retval = nativeGetNetworkLocation(getHandle());
		return CoreNetworkLocation.createCoreNetworkLocationFromHandle(_retval);
	}

	private static native void nativeSetNetworkLocation(long facilityHandle, long location);

	public void setNetworkLocation(CoreNetworkLocation location)
	{
		// Passing null sends handle 0 to native code.
		nativeSetNetworkLocation(getHandle(), (location != null ? location.getHandle() : 0));
	}

	private static native double nativeGetDistanceToNetworkLocation(long facilityHandle);

	public double getDistanceToNetworkLocation()
	{
		double _retval = nativeGetDistanceToNetworkLocation(getHandle());
		return _retval;
	}

	private static native double nativeGetCurrentBearing(long facilityHandle);

	public double getCurrentBearing()
	{
		double _retval = nativeGetCurrentBearing(getHandle());
		return _retval;
	}

	private static native void nativeSetCurrentBearing(long facilityHandle, double currentBearing);

	public void setCurrentBearing(double currentBearing)
	{
		nativeSetCurrentBearing(getHandle(), currentBearing);
	}

	private static native double nativeGetCurrentBearingTolerance(long facilityHandle);

	public double getCurrentBearingTolerance()
	{
		double _retval = nativeGetCurrentBearingTolerance(getHandle());
		return _retval;
	}

	private static native void nativeSetCurrentBearingTolerance(long facilityHandle, double tolerance);

	public void setCurrentBearingTolerance(double tolerance)
	{
		nativeSetCurrentBearingTolerance(getHandle(), tolerance);
	}

	private static native double nativeGetImpedanceCutoff(long facilityHandle);

	public double getImpedanceCutoff()
	{
		double _retval = nativeGetImpedanceCutoff(getHandle());
		return _retval;
	}

	private static native void nativeSetImpedanceCutoff(long facilityHandle, double impedanceCutoff);

	public void setImpedanceCutoff(double impedanceCutoff)
	{
		nativeSetImpedanceCutoff(getHandle(), impedanceCutoff);
	}

	private static native double nativeGetNavigationSpeed(long facilityHandle);

	public double getNavigationSpeed()
	{
		double _retval = nativeGetNavigationSpeed(getHandle());
		return _retval;
	}

	private static native void nativeSetNavigationSpeed(long facilityHandle, double speed);

	public void setNavigationSpeed(double speed)
	{
		nativeSetNavigationSpeed(getHandle(), speed);
	}

	private static native double nativeGetNavigationLatency(long facilityHandle);

	public double getNavigationLatency()
	{
		double _retval = nativeGetNavigationLatency(getHandle());
		return _retval;
	}

	private static native void nativeSetNavigationLatency(long facilityHandle, double latency);

	public void setNavigationLatency(double latency)
	{
		nativeSetNavigationLatency(getHandle(), latency);
	}

	private static native int nativeGetCurbApproach(long facilityHandle);

	public CoreCurbApproach getCurbApproach()
	{
		int _retval = nativeGetCurbApproach(getHandle());
		return CoreCurbApproach.fromValue(_retval);
	}

	private static native void nativeSetCurbApproach(long facilityHandle, int curbApproach);

	public void setCurbApproach(CoreCurbApproach curbApproach)
	{
		// curbApproach must not be null, since its getValue is read before the native call.
		nativeSetCurbApproach(getHandle(), curbApproach.getValue());
	}

	private static native double nativeGetAddedCost(long facilityHandle, String costAttribute);

	public double getAddedCost(String costAttribute)
	{
		// Looks up the added cost stored for the named cost attribute.
		double _retval = nativeGetAddedCost(getHandle(), costAttribute);
		return _retval;
	}

	private static native void nativeSetAddedCost(long facilityHandle, String costAttribute, double addedCost);

	public void setAddedCost(String costAttribute, double addedCost)
	{
		nativeSetAddedCost(getHandle(), costAttribute, addedCost);
	}

	private static native int nativeGetLocationStatus(long facilityHandle);

	public CoreLocationStatus getLocationStatus()
	{
		int _retval = nativeGetLocationStatus(getHandle());
		// The native int is converted with CoreLocationStatus.fromValue.
		return CoreLocationStatus.fromValue(_retval);
	}

	private static native long nativeClone(long thisFacilityHandle);

	@Override
	public CoreFacility clone()
	{
		// Copies through native code and wraps the new handle, so the clone owns, and must
		// dispose, its own native object; a 0 handle yields null.
		long _retval = nativeClone(getHandle());
		return CoreFacility.createCoreFacilityFromHandle(_retval);
	}

	public long getHandle()
	{
		return mHandle;
	}

	public void dispose()
	{
		disposeInner();
	}

	private void disposeInner()
	{
		// Only the first of dispose, close or finalize gets true here, so nativeDestroy runs at
		// most once.
		boolean disposeOnce = mDisposed.compareAndSet(false, true);
		if (disposeOnce) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0L;
		}
	}

	@Override
	public void close()
	{
		dispose();
	}

	@Override
	public void finalize() throws Throwable
	{
		try {
			disposeInner();
		} catch (Exception e) {
			// Exceptions during finalization are printed and swallowed so super.finalize still
			// runs.
			System.err.println("Error - exception thrown in finalizer of CoreFacility.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static native void nativeDestroy(long pointer);
}
