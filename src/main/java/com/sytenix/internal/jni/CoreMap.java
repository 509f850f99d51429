package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native map. Each accessor passes the handle from getHandle() to a static
 * native method.
 */
public class CoreMap extends CoreGeoModel implements CoreJSONSerializable {
	
    public CoreMap() {
        mHandle = nativeCreate();
    }
    
	// Public constructor with basemap
	public CoreMap(CoreBasemap basemap) {
		// A null basemap is sent as handle 0 rather than rejected. Every nullable handle argument
		// in this class follows the same null-to-0 rule.
		mHandle = nativeCreateWithBasemap(basemap != null ? basemap.getHandle() : 0);
	}

	// Public constructor with basemap style
	public CoreMap(CoreBasemapStyle basemapStyle) {
		// basemapStyle must not be null, because its integer value is read before the native call.
		mHandle = nativeCreateWithBasemapStyle(basemapStyle.getValue());
	}

	// Public constructor with item
	public CoreMap(CoreItem item) {
		mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
	}

	// Public constructor with spatialReference
	public CoreMap(CoreSpatialReference spatialReference) {
		mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
	}

	// Public constructor with String
	public CoreMap(String uri) {
		mHandle = nativeCreateWithURI(uri);
	}

	// Wraps an existing native handle; returns null for a zero handle
	public static CoreMap createCoreMapFromHandle(long handle) {
		CoreMap fc = null;
		
		if (handle != 0) {
			// new CoreMap() has already allocated a native map through nativeCreate. That handle
			// is destroyed before being replaced, so it does not leak. The wrapper then takes over
			// the given handle.
			fc = new CoreMap();
			if (fc.mHandle != 0) {
				CoreGeoModel.nativeDestroy(fc.mHandle);
			}
			fc.mHandle = handle;
		}
		
		return fc;
		}


	private static native byte[] nativeGetURI(long mHandle);
				
				private native static long nativeCreate();

				private native static long nativeCreateWithBasemap(long basemap);

				private native static long nativeCreateWithBasemapStyle(int basemapStyle);

				private native static long nativeCreateWithItem(long item);

				private native static long nativeCreateWithSpatialReference(long spatialReference);

				private native static long nativeCreateWithURI(String uri);
			

	/**
	 * Gets whether the map can be saved without using the <code>force</code>
	 * parameter.
	 */
	public boolean canSaveWithoutForce() {
		return nativeCanSaveWithoutForce(getHandle());
	}
				private native static boolean nativeCanSaveWithoutForce(long mHandle);
				
				private static native long nativeGetOfflineSettings(long mHandle);
			
				private static native double nativeGetReferenceScale(long mHandle);

				private static native int nativeGetSourceType(long mHandle);

				private static native long nativeGetUnknownJSON(long mHandle);

				private static native long nativeGetUnsupportedJSON(long mHandle);

				private static native long nativeGetUtilityNetworks(long mHandle);

				private static native void nativeSetReferenceScale(long mHandle, double referenceScale);

				private static native void nativeSetUtilityNetworks(long mHandle, long utilityNetworks);

			
	/**
	 * Gets the background color of the map.
	 *
	 * @return (CoreColor) The background color of the map.
	 */
	public CoreColor getBackgroundColor() {
		return CoreColor.createFromHandle(nativeGetBackgroundColor(getHandle()));
	}
				private static native long nativeGetBackgroundColor(long mHandle);
				
	/**
	 * Gets the maximum extent of the map.
	 */
	public CoreEnvelope getMaxExtent() {
		return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetMaxExtent(getHandle()));
	}
				private static native long nativeGetMaxExtent(long mHandle);
				
	/**
	 * Gets the maximum allowable scale for the map.
	 */
	public double getMaxScale() {
		return nativeGetMaxScale(getHandle());
	}
				private static native double nativeGetMaxScale(long mHandle);
				
	/**
	 * Gets the minimum allowable scale for the map.
	 */
	public double getMinScale() {
		return nativeGetMinScale(getHandle());
	}
				private static native double nativeGetMinScale(long mHandle);
				
	/**
	 * Get named trace configurations from the given utility network.
	 */
	public CoreTask getNamedTraceConfigurationsFromUtilityNetworkAsync(CoreUtilityNetwork utilityNetwork) {
		return CoreTask.createCoreTaskFromHandle(nativeGetNamedTraceConfigurationsFromUtilityNetworkAsync(getHandle(),
				utilityNetwork != null ? utilityNetwork.getHandle() : 0));
	}
				private static native long nativeGetNamedTraceConfigurationsFromUtilityNetworkAsync(long mHandle, long utilityNetwork);
				
	/**
	 * Get the offline settings related to this map.
	 */
	public CoreOfflineSettings getOfflineSettings() {
		return CoreOfflineSettings.createCoreOfflineSettingsFromHandle(nativeGetOfflineSettings(getHandle()));
	}
				/**
	 * Gets the reference scale of the map.
	 */
	public double getReferenceScale() {
		return nativeGetReferenceScale(getHandle());
	}

	/**
	 * Gets the source type, webmap or mobile map package.
	 */
	public CoreMapSourceType getSourceType() {
		// fromValue throws UnsupportedOperationException if the native value matches neither
		// WEBMAP (0) nor MOBILEMAPPACKAGE (1).
		return CoreMapSourceType.fromValue(nativeGetSourceType(getHandle()));
	}
				
				/**
	 * Gets unknown JSON of the loaded map.
	 */
	@Override
	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}
				
	/**
	 * Gets unsupported JSON of the loaded map.
	 */
	@Override
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}
				
	/**
	 * Gets the utility networks of the map.
	 */
	public CoreVector getUtilityNetworks() {
		return CoreVector.createCoreVectorFromHandle(nativeGetUtilityNetworks(getHandle()));
	}
				/**
	 * Sets the background color of the map.
	 */
	public void setBackgroundColor(CoreColor backgroundColor) {
		nativeSetBackgroundColor(getHandle(), backgroundColor != null ? backgroundColor.getHandle() : 0);
	}
				private static native void nativeSetBackgroundColor(long mHandle, long backgroundColor);
				
	/**
	 * Sets the maximum allowable extent of the map.
	 */
	public void setMaxExtent(CoreEnvelope maxExtent) {
		nativeSetMaxExtent(getHandle(), maxExtent != null ? maxExtent.getHandle() : 0);
	}
				private static native void nativeSetMaxExtent(long mHandle, long maxExtent);
				
	/**
	 * Sets the maximum allowable scale for the map.
	 */
	public void setMaxScale(double maxScale) {
		nativeSetMaxScale(getHandle(), maxScale);
	}
				private static native void nativeSetMaxScale(long mHandle, double maxScale);
				
	/**
	 * Sets the minimum allowable scale for the map.
	 */
	public void setMinScale(double minScale) {
		nativeSetMinScale(getHandle(), minScale);
	}
				private static native void nativeSetMinScale(long mHandle, double minScale);

	/**
	 * Sets the reference scale of the map.
	 */
	public void setReferenceScale(double referenceScale) {
		nativeSetReferenceScale(getHandle(), referenceScale);
	}

	/**
	 * Sets the utility networks of the map.
	 */
	public void setUtilityNetworks(CoreVector utilityNetworks) {
		nativeSetUtilityNetworks(getHandle(), utilityNetworks != null ? utilityNetworks.getHandle() : 0);
	}
				
	/**
	 * Encodes a CoreMap into JSON.
	 */
    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        // Native text arrives as UTF-8 bytes. A null array is returned as null, not as an empty
        // string.
        return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
    }
    private static native byte[] nativeToJSON(long mHandle);


	/**
	 * Decodes a CoreMap from JSON.
	 */
	public static CoreMap fromJSON(String json) {
		// Returns null when nativeFromJSON returns 0. Otherwise the new wrapper takes over the
		// returned handle.
		return CoreMap.createCoreMapFromHandle(nativeFromJSON(json));
	}

	private static native long nativeFromJSON(String json);
				
				/**
	 * Gets the URI of the map.
	 */
	public String getURI() {
		byte[] bytes = nativeGetURI(getHandle());
		// Uses the same UTF-8 decoding and null rule as toJSON.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}
			}
