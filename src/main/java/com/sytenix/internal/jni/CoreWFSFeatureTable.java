/*
 * Specializes the feature table wrapper for a WFS service, adding axis order settings, feature
 * request mode, layer info, preferred spatial reference, URL and two ways to populate the table.
 * Each accessor passes the handle inherited from CoreFeatureTable to a native call. Enum settings
 * travel as int values and come back through fromValue. The populate calls return a CoreTask built
 * from the native task handle. A table is created from layer info, from a URL and table name, or
 * by adopting a handle in the factory.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreWFSFeatureTable extends CoreFeatureTable implements
		CoreRemoteResource {

	public static CoreWFSFeatureTable createCoreWFSFeatureTableFromHandle(
			long handle) {
		// Zero gives null. The private constructor is used here, and any handle that the
		// superclass constructor left in mHandle is released through
		// CoreFeatureTable.nativeDestroy before the adopted handle is stored.
		CoreWFSFeatureTable ret = (handle != 0 ? new CoreWFSFeatureTable()
				: null);
		if (ret != null) {
			if (ret.mHandle != 0)
				CoreFeatureTable.nativeDestroy(ret.mHandle);

			ret.mHandle = handle;
		}

		return ret;
	}

	public CoreOGCAxisOrder getAxisOrder() {
		// fromValue throws UnsupportedOperationException if native code returns a code that
		// CoreOGCAxisOrder does not list.
		return CoreOGCAxisOrder.fromValue(nativeGetAxisOrder(getHandle()));
	}

	public CoreFeatureRequestMode getFeatureRequestMode() {
		return CoreFeatureRequestMode
				.fromValue(nativeGetFeatureRequestMode(getHandle()));
	}

	public CoreOGCAxisOrder getFilterAxisOrder() {
		return CoreOGCAxisOrder.fromValue(nativeGetFilterAxisOrder(getHandle()));
	}

	public CoreWFSLayerInfo getLayerInfo() {
		return CoreWFSLayerInfo
				.createCoreWFSLayerInfoFromHandle(nativeGetLayerInfo(getHandle()));

	}

	public CoreSpatialReference getPreferredSpatialReference() {
		return CoreSpatialReference
				.createCoreSpatialReferenceFromHandle(nativeGetPreferredSpatialReference(getHandle()));

	}

	public String getURL() {
		byte[] __ret = nativeGetURL(getHandle());
		return (__ret != null ? new String(__ret, StandardCharsets.UTF_8)
				: null);

	}

	public void setAxisOrder(CoreOGCAxisOrder axisOrder) {
		// The argument is dereferenced for its int value, so null throws NullPointerException
		// before any native call; the two setters below behave the same way.
		nativeSetAxisOrder(getHandle(), axisOrder.getValue());
	}

	public void setFeatureRequestMode(
			CoreFeatureRequestMode featureRequestMode) {
		nativeSetFeatureRequestMode(getHandle(), featureRequestMode.getValue());
	}

	public void setFilterAxisOrder(CoreOGCAxisOrder filterAxisOrder) {
		nativeSetFilterAxisOrder(getHandle(), filterAxisOrder.getValue());
	}

	public void setPreferredSpatialReference(
			CoreSpatialReference preferredSpatialReference) {
		// Unlike the enum setters, this one accepts null and sends it as handle 0.
		nativeSetPreferredSpatialReference(getHandle(),
				(preferredSpatialReference != null ? preferredSpatialReference
						.getHandle() : 0));
	}

	public CoreTask populateFromService(CoreQueryParameters queryParameters,
			boolean clearCache, CoreVector additionalOutFields) {
		// A null query parameters object or out-field vector is sent as handle 0; the returned
		// native handle is passed to the CoreTask factory.
		return CoreTask.createCoreTaskFromHandle(nativePopulateFromService(
				getHandle(),
				(queryParameters != null ? queryParameters.getHandle() : 0),
				clearCache, (additionalOutFields != null ? additionalOutFields
						.getHandle() : 0)));

	}

	public CoreTask populateFromServiceWithXML(String serviceRequestXml,
			boolean clearCache) {
		// Passes the raw request XML string unchanged, along with the clear-cache flag.
		return CoreTask
				.createCoreTaskFromHandle(nativePopulateFromServiceWithXML(
						getHandle(), serviceRequestXml, clearCache));

	}

	private static native int nativeGetAxisOrder(long handle);

	private static native int nativeGetFeatureRequestMode(
			long handle);

	private static native int nativeGetFilterAxisOrder(long handle);

	private static native long nativeGetLayerInfo(long handle);

	private static native long nativeGetPreferredSpatialReference(
			long handle);

	private static native byte[] nativeGetURL(long handle);

	private static native void nativeSetAxisOrder(long handle,
			int axisOrder);

	private static native void nativeSetFeatureRequestMode(
			long handle, int featureRequestMode);

	private static native void nativeSetFilterAxisOrder(
			long handle, int filterAxisOrder);

	private static native void nativeSetPreferredSpatialReference(
			long handle, long preferredSpatialReference);

	private static native long nativePopulateFromService(
			long handle, long queryparameters, boolean clearCache,
			long additionalOutfields);

	private static native long nativePopulateFromServiceWithXML(
			long handle, String serviceRequestXml, boolean clearCache);

	private static native long nativeCreateWithLayerInfo(
			long layerInfo);

	private static native long nativeCreateWithURLAndTableName(
			String url, String tableName);

	public CoreWFSFeatureTable(CoreWFSLayerInfo layerInfo) {
		mHandle = nativeCreateWithLayerInfo((layerInfo != null ? layerInfo
				.getHandle() : 0));
	}

	public CoreWFSFeatureTable(String url, String name) {
		mHandle = nativeCreateWithURLAndTableName(url, name);
	}

	/**
	 * Private, so only the factory above creates instances without a native create call.
	 */
	private CoreWFSFeatureTable() {
	}
}
