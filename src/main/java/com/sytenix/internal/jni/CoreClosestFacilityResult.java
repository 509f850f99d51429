/*
 * Read-only wrapper over a native result object. It owns one handle, which is released once
 * through close, dispose or the finalizer, and it exposes result collections as CoreArray
 * instances built from handles the native side returns. The per-incident and per-pair lookups take
 * integer indexes, and the cost lookup also takes a facility id string. Individual routes come
 * back wrapped by CoreClosestFacilityRoute's factory, so each route is a separate owned object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityResult implements Closeable {
	protected long mHandle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns null for handle 0; any other handle becomes owned by the new instance, which must be
	 * closed to free it.
	 */
	public static CoreClosestFacilityResult createCoreClosestFacilityResultFromHandle(long handle) {
		CoreClosestFacilityResult ret = null;
		if (handle != 0) {
			ret = new CoreClosestFacilityResult();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * The atomic flag lets only the first release destroy the handle, and the handle is zeroed so
	 * later calls pass 0.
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

	private static native byte[] nativeGetDirectionsLanguage(long handle);

	private static native long nativeGetFacilities(long handle);

	/**
	 * Costs are selected by a facility id string together with an incident index, and the
	 * resulting handle is wrapped by CoreArray.createFromHandle.
	 */
	private static native long nativeGetFacilityCosts(long handle, String facilityId,
			int incidentIndex);

	private static native long nativeGetIncidents(long handle);

	private static native long nativeGetMessages(long handle);

	private static native long nativeGetPointBarriers(long handle);

	private static native long nativeGetPolygonBarriers(long handle);

	private static native long nativeGetPolylineBarriers(long handle);

	/**
	 * Ranked facility indexes are requested per incident index and wrapped by
	 * CoreArray.createFromHandle.
	 */
	private static native long nativeGetRankedFacilityIndexes(long handle, int incidentIndex);

	private static native long nativeGetRoute(long handle, int facilityIndex, int incidentIndex);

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
			System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityResult.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public String getDirectionsLanguage() {
		byte[] retBytes = nativeGetDirectionsLanguage(getHandle());
		String ret = null;
		if (retBytes != null) {
			ret = new String(retBytes, StandardCharsets.UTF_8);
		}
		return ret;
	}

	public CoreArray getFacilities() {
		return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
	}

	public CoreArray getFacilityCosts(String facilityId, int incidentIndex) {
		return CoreArray.createFromHandle(nativeGetFacilityCosts(getHandle(), facilityId, 
				incidentIndex));
	}

	public long getHandle() {
		return mHandle;
	}

	public CoreArray getIncidents() {
		return CoreArray.createFromHandle(nativeGetIncidents(getHandle()));
	}

	public CoreArray getMessages() {
		return CoreArray.createFromHandle(nativeGetMessages(getHandle()));
	}

	public CoreArray getPointBarriers() {
		return CoreArray.createFromHandle(nativeGetPointBarriers(getHandle()));
	}

	public CoreArray getPolygonBarriers() {
		return CoreArray.createFromHandle(nativeGetPolygonBarriers(getHandle()));
	}

	public CoreArray getPolylineBarriers() {
		return CoreArray.createFromHandle(nativeGetPolylineBarriers(getHandle()));
	}

	public CoreArray getRankedFacilityIndexes(int incidentIndex) {
		return CoreArray.createFromHandle(nativeGetRankedFacilityIndexes(getHandle(), 
				incidentIndex));
	}

	/**
	 * Routes are addressed by a facility index and an incident index. A native result of 0 yields
	 * null through the route factory, and any other handle becomes a new route wrapper that the
	 * caller must close.
	 */
	public CoreClosestFacilityRoute getRoute(int facilityIndex, int incidentIndex) {
		return CoreClosestFacilityRoute.createCoreClosestFacilityRouteFromHandle(
				nativeGetRoute(getHandle(), facilityIndex, incidentIndex));
	}

}
