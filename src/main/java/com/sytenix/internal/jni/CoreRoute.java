package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a route with its stops, geometry, direction maneuvers and times.
 */
public class CoreRoute implements Closeable {
	/**
	 * Ensures nativeDestroy runs at most once for the adopted handle.
	 */
	@SuppressWarnings("unused")
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}
	private static native double nativeGetCost(long handle, String attributeName);
	private static native long nativeGetDirectionManeuvers(long handle);
	private static native long nativeGetEndTime(long handle);
	private static native double nativeGetEndTimeShift(long handle);
	private static native long nativeGetRouteGeometry(long handle);
	private static native byte[] nativeGetRouteName(long handle);
	private static native long nativeGetStartTime(long handle);
	private static native double nativeGetStartTimeShift(long handle);
	private static native long nativeGetStops(long handle);
	private static native double nativeGetTotalLength(long handle);
	private static native double nativeGetTotalTime(long handle);
	private static native double nativeGetTravelTime(long handle);
	private static native double nativeGetViolationTime(long handle);
	private static native double nativeGetWaitTime(long handle);
	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);

	/**
	 * Helper method to create CoreRoute object using a handle
	 */
	public static CoreRoute createCoreRouteFromHandle(long handle) {
		if (handle == 0) {
			return null;
		}
		// This constructor creates no native object. A route is backed by native data only when
		// made through this factory with a nonzero handle.
		CoreRoute result = new CoreRoute();
		if (result.mHandle != 0) {
			nativeDestroy(result.mHandle);
		}
		result.mHandle = handle;
		return result;
	}
	protected long mHandle;

	/**
	 * Leaves mHandle at 0, so a route built this way passes 0 to every native getter.
	 */
	public CoreRoute() {
	}

	private void disposeInner() {
		// Only the first of dispose, close or the finalizer destroys the handle, and it is 0
		// afterwards.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	/**
	 * Nativley dispose the object.
	 */
	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// Exceptions from disposal are printed rather than thrown, and super.finalize still runs.
		try {
			disposeInner();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CoreRoute.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Gets the cost of the route for the given cost attribute.
	 * 
	 * @param costAttributeName the name of the cost attribute
	 * @return the cost
	 */
	public double getCost(String costAttributeName) {
		
		// The attribute name is passed through unchanged, including null.
		double result = nativeGetCost(getHandle(), costAttributeName);
		return result;
	}

	/**
	 * Gets the direction maneuvers.
	 * 
	 * @return the direction maneuvers
	 */
	public CoreArray getDirectionManeuvers() {
		
		long _retVal = nativeGetDirectionManeuvers(getHandle());
		CoreArray result = CoreArray.createFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the end time.
	 * 
	 * @return the end time
	 */
	public CoreDateTime getEndTime() {
		
		long _retVal = nativeGetEndTime(getHandle());
		CoreDateTime result = CoreDateTime.createCoreDateTimeFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the end time shift.
	 * 
	 * @return the end time shift
	 */
	public double getEndTimeShift() {
		
		double result = nativeGetEndTimeShift(getHandle());
		return result;
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Gets the route geometry.
	 * 
	 * @return the route geometry
	 */
	public CorePolyline getRouteGeometry() {
		
		long _retVal = nativeGetRouteGeometry(getHandle());
		CorePolyline result = CorePolyline.createCorePolylineFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the route name.
	 * 
	 * @return the route name or null
	 */
	public String getRouteName() {
		// Null bytes give a null name; otherwise they are decoded as UTF-8.
		byte[] _retVal = nativeGetRouteName(getHandle());
		String result = null;
		if (_retVal != null) {
			result = new String(_retVal, StandardCharsets.UTF_8);
		}
		return result;
	}

	/**
	 * Gets the start time.
	 * 
	 * @return the start time
	 */
	public CoreDateTime getStartTime() {
		
		long _retVal = nativeGetStartTime(getHandle());
		CoreDateTime result = CoreDateTime.createCoreDateTimeFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the start time shift.
	 * 
	 * @return the start time shift
	 */
	public double getStartTimeShift() {
		
		double result = nativeGetStartTimeShift(getHandle());
		return result;
	}

	/**
	 * Gets the stops of the route.
	 * 
	 * @return the stops of the route
	 */
	public CoreArray getStops() {
		
		// Each call wraps the native array handle in a new CoreArray.
		long _retVal = nativeGetStops(getHandle());
		CoreArray result = CoreArray.createFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the total length.
	 * 
	 * @return the total length
	 */
	public double getTotalLength() {
		
		double result = nativeGetTotalLength(getHandle());
		return result;
	}

	/**
	 * Gets the total time.
	 * 
	 * @return the total time
	 */
	public double getTotalTime() {
		
		double result = nativeGetTotalTime(getHandle());
		return result;
	}

	/**
	 * Gets the travel time.
	 * 
	 * @return the travel time
	 */
	public double getTravelTime() {
		
		double result = nativeGetTravelTime(getHandle());
		return result;
	}

	/**
	 * Gets the violation time.
	 * 
	 * @return the violation time
	 */
	public double getViolationTime() {
		
		double result = nativeGetViolationTime(getHandle());
		return result;
	}

	/**
	 * Gets the wait time.
	 * 
	 * @return the wait time
	 */
	public double getWaitTime() {
		
		double result = nativeGetWaitTime(getHandle());
		return result;
	}
}
