/*
 * Read-only wrapper over a native route object that owns a single handle and releases it at most
 * once through close, dispose or the finalizer. Its getters turn native results into Java values:
 * integers become CoreCurbApproach enums, handles become CoreDateTime, CorePolyline or CoreArray
 * wrappers, and doubles are returned as they are. Costs are looked up by a name string.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityRoute implements Closeable {
	protected long mHandle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Handle 0 gives null, and a non-zero handle is owned by the new wrapper from then on.
	 * CoreClosestFacilityResult.getRoute relies on this factory.
	 */
	public static CoreClosestFacilityRoute createCoreClosestFacilityRouteFromHandle(long handle) {
		CoreClosestFacilityRoute ret = null;
		if (handle != 0) {
			ret = new CoreClosestFacilityRoute();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * compareAndSet ensures a single destroy even when close and the finalizer both run. The
	 * handle is then zeroed.
	 */
	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	public static native void nativeDestroy(long handle);

	private static native int nativeGetArrivalCurbApproach(long handle);

	private static native double nativeGetCost(long handle, String name);

	private static native int nativeGetDepartureCurbApproach(long handle);

	private static native long nativeGetDirectionManeuvers(long handle);

	private static native long nativeGetEndTime(long handle);

	private static native double nativeGetEndTimeShift(long handle);

	private static native long nativeGetRouteGeometry(long handle);

	private static native long nativeGetStartTime(long handle);

	private static native double nativeGetStartTimeShift(long handle);

	private static native double nativeGetTotalLength(long handle);

	private static native double nativeGetTotalTime(long handle);

	private static native double nativeGetTravelTime(long handle);

	@Override
	public void close() {
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityRoute.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * The native integer is mapped through CoreCurbApproach.fromValue, as in
	 * getDepartureCurbApproach.
	 */
	public CoreCurbApproach getArrivalCurbApproach() {
		return CoreCurbApproach.fromValue(nativeGetArrivalCurbApproach(getHandle()));
	}

	/**
	 * The cost is selected by the given name string and returned as a raw double from the native
	 * side.
	 */
	public double getCost(String name) {
		return nativeGetCost(getHandle(), name);
	}

	public CoreCurbApproach getDepartureCurbApproach() {
		return CoreCurbApproach.fromValue(nativeGetDepartureCurbApproach(getHandle()));
	}

	public CoreArray getDirectionManeuvers() {
		return CoreArray.createFromHandle(nativeGetDirectionManeuvers(getHandle()));
	}

	/**
	 * End and start times come back as handles that CoreDateTime's factory wraps into separate
	 * objects, while the shifts below are plain doubles.
	 */
	public CoreDateTime getEndTime() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEndTime(getHandle()));
	}

	public double getEndTimeShift() {
		return nativeGetEndTimeShift(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}

	public CorePolyline getRouteGeometry() {
		return CorePolyline
				.createCorePolylineFromHandle(nativeGetRouteGeometry(getHandle()));
	}

	public CoreDateTime getStartTime() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
	}

	public double getStartTimeShift() {
		return nativeGetStartTimeShift(getHandle());
	}

	public double getTotalLength() {
		return nativeGetTotalLength(getHandle());
	}

	public double getTotalTime() {
		return nativeGetTotalTime(getHandle());
	}

	public double getTravelTime() {
		return nativeGetTravelTime(getHandle());
	}

}
