/*
 * Wraps a native scene layer handle. `mHandle`, `getHandle` and `nativeDestroy` are not declared
 * here; they come from the `CoreLayer` hierarchy. Public constructors create a new native layer
 * from an item or a URI, while the static factory adopts a handle that already exists. Each method
 * reads the handle at call time and forwards to a native function. Objects are passed as handles,
 * with null becoming zero, and enums as their `getValue` codes. Results are decoded from UTF-8
 * bytes, mapped through `fromValue`, or wrapped by each type's factory.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreArcGISSceneLayer extends CoreLayer implements CoreAPIKeyResource, CoreFloorAware, CoreRemoteResource {
	
	/**
	 * Used only by the factory, so a handle can be assigned after construction without creating a
	 * native layer.
	 */
	private CoreArcGISSceneLayer() {
	}
	
	public static CoreArcGISSceneLayer createCoreArcGISSceneLayerFromHandle(long handle) {
		CoreArcGISSceneLayer ret = null;
		if(handle != 0) {
			ret = new CoreArcGISSceneLayer();
			// Releases any handle the superclass constructor may have set before the adopted one
			// replaces it, so that object is not leaked.
			if(ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}
	
	private static native long nativeCreateWithItem(
		long item
	);
	
	public CoreArcGISSceneLayer(
		CoreItem item
	) {
		
		// A null item is sent as handle 0. The result is stored without a zero check, so unlike
		// the factory this constructor never yields null.
		long result = nativeCreateWithItem(
			item != null ? item.getHandle() : 0
		);
		mHandle = result;
	}
	private static native long nativeCreateWithURI(
		String uri
	);
	
	public CoreArcGISSceneLayer(
		String uri
	) {
		
		// Builds the native layer straight from the URI string; `getURI` later returns that
		// location decoded from UTF-8 bytes.
		long result = nativeCreateWithURI(
			uri
		);
		mHandle = result;
	}
	private static native void nativeClearSelection(
		long handle
	);
	
	public void clearSelection(
	) {
		long handle = getHandle();
		// Clears the selection held by the native layer; nothing is stored on the Java side.
		nativeClearSelection(
			handle
		);
	}
	private static native byte[] nativeGetAPIKey(
		long handle
	);
	
	public String getAPIKey() {
		
		long handle = getHandle();
		byte[] result = nativeGetAPIKey(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native double nativeGetAltitudeOffset(
		long handle
	);
	
	public double getAltitudeOffset(
	) {
		
		long handle = getHandle();
		double result = nativeGetAltitudeOffset(
			handle
		);
		return result;
	}
	private static native long nativeGetAltitudeUnit(
		long handle
	);
	
	public CoreLinearUnit getAltitudeUnit(
	) {
		
		long handle = getHandle();
		long result = nativeGetAltitudeUnit(
			handle
		);
		return CoreLinearUnit.createCoreLinearUnitFromHandle(result);
	}
	private static native int nativeGetDataType(
		long handle
	);
	
	public CoreSceneLayerDataType getDataType(
	) {
		
		long handle = getHandle();
		int result = nativeGetDataType(
			handle
		);
		// Maps the native code through `CoreSceneLayerDataType.fromValue`, so any code that enum
		// lacks is handled by that method.
		return CoreSceneLayerDataType.fromValue(result);
	}
	private static native long nativeGetFeatureTable(
		long handle
	);
	
	public CoreFeatureTable getFeatureTable(
	) {
		
		long handle = getHandle();
		long result = nativeGetFeatureTable(
			handle
		);
		// Uses the generic `createFromHandle` factory, so the runtime type of the returned table
		// is decided there.
		return CoreFeatureTable.createFromHandle(result);
	}
	private static native long nativeGetFloorDefinition(
		long handle
	);
	
	public CoreLayerFloorDefinition getFloorDefinition(
	) {
		
		long handle = getHandle();
		long result = nativeGetFloorDefinition(
			handle
		);
		return CoreLayerFloorDefinition.createCoreLayerFloorDefinitionFromHandle(result);
	}
	private static native boolean nativeGetLabelsEnabled(
		long handle
	);
	
	public boolean getLabelsEnabled(
	) {
		
		long handle = getHandle();
		boolean result = nativeGetLabelsEnabled(
			handle
		);
		return result;
	}
	private static native long nativeGetSelectedFeatures(
		long handle
	);
	
	public CoreTask getSelectedFeatures(
	) {
		
		long handle = getHandle();
		long result = nativeGetSelectedFeatures(
			handle
		);
		// Returns a task wrapper rather than the features themselves; callers get the selection by
		// completing that task.
		return CoreTask.createCoreTaskFromHandle(result);
	}
	private static native int nativeGetSurfacePlacement(
		long handle
	);
	
	public CoreSurfacePlacement getSurfacePlacement(
	) {
		
		long handle = getHandle();
		int result = nativeGetSurfacePlacement(
			handle
		);
		return CoreSurfacePlacement.fromValue(result);
	}
	private static native byte[] nativeGetURI(
		long handle
	);
	
	public String getURI(
	) {
		
		long handle = getHandle();
		byte[] result = nativeGetURI(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native void nativeSelectFeature(
		long handle,
	long feature
	);
	
	public void selectFeature(
	CoreFeature feature
	) {
		long handle = getHandle();
		// A null feature is sent as handle 0 instead of being rejected in Java.
		nativeSelectFeature(
			handle,
		feature != null ? feature.getHandle() : 0
		);
	}
	private static native void nativeSelectFeatures(
		long handle,
	long features
	);
	
	public void selectFeatures(
	CoreVector features
	) {
		long handle = getHandle();
		// Selects all features in the native vector in one call; a null vector is sent as handle
		// 0.
		nativeSelectFeatures(
			handle,
		features != null ? features.getHandle() : 0
		);
	}
	private static native void nativeSetAPIKey(
		long handle,
	String APIKey
	);
	
	public void setAPIKey(
	String APIKey
	) {
		long handle = getHandle();
		nativeSetAPIKey(
			handle,
		APIKey
		);
	}
	private static native void nativeSetAltitudeOffset(
		long handle,
	double altitudeOffset
	);
	
	public void setAltitudeOffset(
	double altitudeOffset
	) {
		long handle = getHandle();
		nativeSetAltitudeOffset(
			handle,
		altitudeOffset
		);
	}
	private static native void nativeSetAltitudeUnit(
		long handle,
	long unit
	);
	
	public void setAltitudeUnit(
	CoreLinearUnit unit
	) {
		long handle = getHandle();
		// A null unit is sent as handle 0; `getAltitudeUnit` reads the unit back from native code
		// rather than from a Java field.
		nativeSetAltitudeUnit(
			handle,
		unit != null ? unit.getHandle() : 0
		);
	}
	private static native void nativeSetFloorDefinition(
		long handle,
	long definition
	);
	
	public void setFloorDefinition(
	CoreLayerFloorDefinition definition
	) {
		long handle = getHandle();
		nativeSetFloorDefinition(
			handle,
		definition != null ? definition.getHandle() : 0
		);
	}
	private static native void nativeSetLabelsEnabled(
		long handle,
	boolean labelsEnabled
	);
	
	public void setLabelsEnabled(
	boolean labelsEnabled
	) {
		long handle = getHandle();
		nativeSetLabelsEnabled(
			handle,
		labelsEnabled
		);
	}
	private static native void nativeSetSurfacePlacement(
		long handle,
	int placement
	);
	
	public void setSurfacePlacement(
	CoreSurfacePlacement placement
	) {
		long handle = getHandle();
		// `getValue` is called on the placement, so null throws `NullPointerException` before the
		// native setter runs.
		nativeSetSurfacePlacement(
			handle,
		placement.getValue()
		);
	}
	private static native void nativeUnselectFeature(
		long handle,
	long feature
	);
	
	public void unselectFeature(
	CoreFeature feature
	) {
		long handle = getHandle();
		nativeUnselectFeature(
			handle,
		feature != null ? feature.getHandle() : 0
		);
	}
	private static native void nativeUnselectFeatures(
		long handle,
	long features
	);
	
	public void unselectFeatures(
	CoreVector features
	) {
		long handle = getHandle();
		// The mirror of `selectFeatures`, with the same null-to-zero handling for the vector.
		nativeUnselectFeatures(
			handle,
		features != null ? features.getHandle() : 0
		);
	}

}
