/*
 * Wraps a native parameters object behind a long handle and forwards every property read, write
 * and clear to static native functions, passing the handle as the first argument. Instances come
 * only from the static factory, which takes ownership of a non-zero handle. close, dispose and the
 * finalizer all go through one guarded release step that destroys the native object at most once
 * and then zeroes the handle. Object-valued properties travel as handles of other wrappers, with 0
 * for null. Enums travel as their integer values, and strings come back as UTF-8 bytes.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters necessary to run a closest facility analysis.
 */
public class CoreClosestFacilityParameters implements Closeable {
	/**
	 * Native handle owned by this wrapper. It is 0 when no native object is held, it is set only
	 * by the factory, and it is reset to 0 by disposeInner.
	 */
	protected long mHandle;

	/**
	 * Set once, by the first release, so the native object is destroyed only once even if an
	 * explicit close and the finalizer race. compareAndSet lets only one thread win the
	 * false-to-true switch.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs when the class is first initialized, which happens before any of its static native
		// methods can be invoked, so environment setup precedes every native call made through
		// this class.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns null for handle 0 and otherwise a new wrapper that owns the handle, so the caller
	 * must close it to free the native object. For example, a handle of 0 gives null, while a
	 * handle of 42 gives an instance whose getHandle() is 42 until disposed.
	 */
	public static CoreClosestFacilityParameters createCoreClosestFacilityParametersFromHandle(
			long handle) {
		CoreClosestFacilityParameters ret = null;
		if (handle != 0) {
			ret = new CoreClosestFacilityParameters();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Only the first caller flips mDisposed and destroys a non-zero handle. Every later call,
	 * whether from close, dispose or finalize, finds the flag already set and does nothing.
	 * Zeroing mHandle means any method called afterwards passes 0 to the native side.
	 */
	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 * The native entry points are static and stateless on the Java side: each takes the raw handle
	 * that the public instance methods obtain from getHandle().
	 */
	private static native void nativeClearFacilities(long handle);

	private static native void nativeClearIncidents(long handle);

	private static native void nativeClearPointBarriers(long handle);

	private static native void nativeClearPolygonBarriers(long handle);

	private static native void nativeClearPolylineBarriers(long handle);

	private static native long nativeClone(long handle);

	public static native void nativeDestroy(long handle);

	private static native long nativeGetAccumulateAttributeNames(long handle);

	private static native double nativeGetDefaultImpedanceCutoff(long handle);

	private static native int nativeGetDefaultTargetFacilityCount(long handle);

	private static native int nativeGetDirectionsDistanceUnits(long handle);

	/**
	 * Native string getters return raw bytes, which the Java wrappers below decode as UTF-8, while
	 * the matching setters pass a Java String straight through.
	 */
	private static native byte[] nativeGetDirectionsLanguage(long handle);

	private static native int nativeGetDirectionsStyle(long handle);

	private static native long nativeGetOutputSpatialReference(long handle);

	private static native boolean nativeGetReturnDirections(long handle);

	private static native boolean nativeGetReturnPointBarriers(long handle);

	private static native boolean nativeGetReturnPolygonBarriers(long handle);

	private static native boolean nativeGetReturnPolylineBarriers(long handle);

	private static native boolean nativeGetReturnRoutes(long handle);

	private static native int nativeGetRouteShapeType(long handle);

	private static native byte[] nativeGetSearchWhereClause(long handle, String layerId);

	private static native long nativeGetStartTime(long handle);

	private static native int nativeGetStartTimeUsage(long handle);

	private static native int nativeGetTravelDirection(long handle);

	private static native long nativeGetTravelMode(long handle);

	/**
	 * Setters for object properties receive another wrapper's handle as a long, and the Java side
	 * sends 0 when the argument is null.
	 */
	private static native void nativeSetAccumulateAttributeNames(long handle, long value);

	private static native void nativeSetDefaultImpedanceCutoff(long handle, double value);

	private static native void nativeSetDefaultTargetFacilityCount(long handle, int value);

	private static native void nativeSetDirectionsDistanceUnits(long handle, int value);

	private static native void nativeSetDirectionsLanguage(long handle, String value);

	private static native void nativeSetDirectionsStyle(long handle, int value);

	private static native void nativeSetFacilities(long handle, long value);

	/**
	 * The feature-table variants take two handles: the table, and a query-parameters object that
	 * the parameter name calls whereClause. Either may be 0 independently.
	 */
	private static native void nativeSetFacilitiesWithFeatureTable(long handle, long value,
			long whereClause);

	private static native void nativeSetIncidents(long handle, long value);

	private static native void nativeSetIncidentsWithFeatureTable(long handle, long value,
			long whereClause);

	private static native void nativeSetOutputSpatialReference(long handle, long value);

	private static native void nativeSetPointBarriers(long handle, long value);

	private static native void nativeSetPointBarriersWithFeatureTable(long handle, long value,
			long whereClause);

	private static native void nativeSetPolygonBarriers(long handle, long value);

	private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long value,
			long whereClause);

	private static native void nativeSetPolylineBarriers(long handle, long value);

	private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long value,
			long whereClause);

	private static native void nativeSetReturnDirections(long handle, boolean value);

	private static native void nativeSetReturnPointBarriers(long handle, boolean value);

	private static native void nativeSetReturnPolygonBarriers(long handle, boolean value);

	private static native void nativeSetReturnPolylineBarriers(long handle, boolean value);

	private static native void nativeSetReturnRoutes(long handle, boolean value);

	private static native void nativeSetRouteShapeType(long handle, int value);

	private static native void nativeSetSearchWhereClause(long handle, String layerId,
			String value);

	private static native void nativeSetStartTime(long handle, long value);

	private static native void nativeSetStartTimeUsage(long handle, int value);

	private static native void nativeSetTravelDirection(long handle, int value);

	private static native void nativeSetTravelMode(long handle, long value);

	/**
	 * Clear operations forward the current handle unchanged, so after dispose they are called with
	 * handle 0.
	 */
	public void clearFacilities() {
		nativeClearFacilities(getHandle());
	}

	public void clearIncidents() {
		nativeClearIncidents(getHandle());
	}

	public void clearPointBarriers() {
		nativeClearPointBarriers(getHandle());
	}

	public void clearPolygonBarriers() {
		nativeClearPolygonBarriers(getHandle());
	}

	public void clearPolylineBarriers() {
		nativeClearPolylineBarriers(getHandle());
	}

	@Override
	public CoreClosestFacilityParameters clone() {
		return createCoreClosestFacilityParametersFromHandle(nativeClone(getHandle()));
	}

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
			System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityParameters.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreVector getAccumulateAttributeNames() {
		// The returned vector handle is passed to CoreVector's factory, which produces a separate
		// wrapper for the caller.
		return CoreVector.createCoreVectorFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
	}

	public double getDefaultImpedanceCutoff() {
		return nativeGetDefaultImpedanceCutoff(getHandle());
	}

	public int getDefaultTargetFacilityCount() {
		return nativeGetDefaultTargetFacilityCount(getHandle());
	}

	/**
	 * The native integer is mapped back to the enum with fromValue, as in the other enum getters
	 * here.
	 */
	public CoreUnitSystem getDirectionsDistanceUnits() {
		return CoreUnitSystem.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
	}

	public String getDirectionsLanguage() {
		// A null byte array gives a null String; otherwise the bytes are decoded as UTF-8, so the
		// bytes {0x65, 0x6E} become "en".
		byte[] retBytes = nativeGetDirectionsLanguage(getHandle());
		String ret = null;
		if (retBytes != null) {
			ret = new String(retBytes, StandardCharsets.UTF_8);
		}
		return ret;
	}

	public CoreDirectionsStyle getDirectionsStyle() {
		return CoreDirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
	}

	/**
	 * Exposes the raw handle without transferring ownership. It returns 0 after dispose.
	 */
	public long getHandle() {
		return mHandle;
	}

	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference
				.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
	}

	public boolean getReturnDirections() {
		return nativeGetReturnDirections(getHandle());
	}

	public boolean getReturnPointBarriers() {
		return nativeGetReturnPointBarriers(getHandle());
	}

	public boolean getReturnPolygonBarriers() {
		return nativeGetReturnPolygonBarriers(getHandle());
	}

	public boolean getReturnPolylineBarriers() {
		return nativeGetReturnPolylineBarriers(getHandle());
	}

	public boolean getReturnRoutes() {
		return nativeGetReturnRoutes(getHandle());
	}

	public CoreRouteShapeType getRouteShapeType() {
		return CoreRouteShapeType.fromValue(nativeGetRouteShapeType(getHandle()));
	}

	/**
	 * The where clause is looked up per layer id, and null bytes from the native side give a null
	 * result, as in getDirectionsLanguage.
	 */
	public String getSearchWhereClause(String layerId) {
		byte[] retBytes = nativeGetSearchWhereClause(getHandle(), layerId);
		String ret = null;
		if (retBytes != null) {
			ret = new String(retBytes, StandardCharsets.UTF_8);
		}
		return ret;
	}

	public CoreDateTime getStartTime() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
	}

	public CoreStartTimeUsage getStartTimeUsage() {
		return CoreStartTimeUsage.fromValue(nativeGetStartTimeUsage(getHandle()));
	}

	public CoreTravelDirection getTravelDirection() {
		return CoreTravelDirection.fromValue(nativeGetTravelDirection(getHandle()));
	}

	public CoreTravelMode getTravelMode() {
		return CoreTravelMode
				.createCoreTravelModeFromHandle(nativeGetTravelMode(getHandle()));
	}

	public void setAccumulateAttributeNames(CoreVector value) {
		// A null vector is sent as handle 0 rather than dereferenced.
		nativeSetAccumulateAttributeNames(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setDefaultImpedanceCutoff(double value) {
		nativeSetDefaultImpedanceCutoff(getHandle(), value);
	}

	public void setDefaultTargetFacilityCount(int value) {
		nativeSetDefaultTargetFacilityCount(getHandle(), value);
	}

	public void setDirectionsDistanceUnits(CoreUnitSystem value) {
		// Enum setters call value.getValue() before the native call, so a null argument throws
		// NullPointerException and nothing is sent.
		nativeSetDirectionsDistanceUnits(getHandle(), value.getValue());
	}

	public void setDirectionsLanguage(String value) {
		nativeSetDirectionsLanguage(getHandle(), value);
	}

	public void setDirectionsStyle(CoreDirectionsStyle value) {
		nativeSetDirectionsStyle(getHandle(), value.getValue());
	}

	public void setFacilities(CoreVector value) {
		nativeSetFacilities(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable value,
			CoreQueryParameters whereClause) {
		// The table and the query parameters are each null-checked separately, so either one may
		// be sent as 0.
		nativeSetFacilitiesWithFeatureTable(getHandle(), (value != null ? value.getHandle() : 0L),
				(whereClause != null ? whereClause.getHandle() : 0L));
	}

	public void setIncidents(CoreVector value) {
		nativeSetIncidents(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setIncidentsWithFeatureTable(CoreArcGISFeatureTable value,
			CoreQueryParameters whereClause) {
		nativeSetIncidentsWithFeatureTable(getHandle(), (value != null ? value.getHandle() : 0L),
				(whereClause != null ? whereClause.getHandle() : 0L));
	}

	public void setOutputSpatialReference(CoreSpatialReference value) {
		nativeSetOutputSpatialReference(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setPointBarriers(CoreVector value) {
		nativeSetPointBarriers(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable value,
			CoreQueryParameters whereClause) {
		nativeSetPointBarriersWithFeatureTable(getHandle(),
				(value != null ? value.getHandle() : 0L),
				(whereClause != null ? whereClause.getHandle() : 0L));
	}

	public void setPolygonBarriers(CoreVector value) {
		nativeSetPolygonBarriers(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable value,
			CoreQueryParameters whereClause) {
		nativeSetPolygonBarriersWithFeatureTable(getHandle(),
				(value != null ? value.getHandle() : 0L),
				(whereClause != null ? whereClause.getHandle() : 0L));
	}

	public void setPolylineBarriers(CoreVector value) {
		nativeSetPolylineBarriers(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable value,
			CoreQueryParameters whereClause) {
		nativeSetPolylineBarriersWithFeatureTable(getHandle(),
				(value != null ? value.getHandle() : 0L),
				(whereClause != null ? whereClause.getHandle() : 0L));
	}

	public void setReturnDirections(boolean value) {
		nativeSetReturnDirections(getHandle(), value);
	}

	public void setReturnPointBarriers(boolean value) {
		nativeSetReturnPointBarriers(getHandle(), value);
	}

	public void setReturnPolygonBarriers(boolean value) {
		nativeSetReturnPolygonBarriers(getHandle(), value);
	}

	public void setReturnPolylineBarriers(boolean value) {
		nativeSetReturnPolylineBarriers(getHandle(), value);
	}

	public void setReturnRoutes(boolean value) {
		nativeSetReturnRoutes(getHandle(), value);
	}

	public void setRouteShapeType(CoreRouteShapeType value) {
		nativeSetRouteShapeType(getHandle(), value.getValue());
	}

	/**
	 * Both strings go to the native side as Java Strings, keyed by layerId, which mirrors
	 * getSearchWhereClause.
	 */
	public void setSearchWhereClause(String layerId, String value) {
		nativeSetSearchWhereClause(getHandle(), layerId, value);
	}

	public void setStartTime(CoreDateTime value) {
		// A null date-time is sent as handle 0.
		nativeSetStartTime(getHandle(), (value != null ? value.getHandle() : 0L));
	}

	public void setStartTimeUsage(CoreStartTimeUsage value) {
		nativeSetStartTimeUsage(getHandle(), value.getValue());
	}

	public void setTravelDirection(CoreTravelDirection value) {
		nativeSetTravelDirection(getHandle(), value.getValue());
	}

	public void setTravelMode(CoreTravelMode value) {
		// A null travel mode is sent as handle 0, following the same convention as the other
		// object setters.
		nativeSetTravelMode(getHandle(), (value != null ? value.getHandle() : 0L));
	}

}
