/*
 * Wraps one native map-service sublayer description, held as a `long` handle, and exposes its
 * properties as getters. Each getter reads the current handle and calls its native twin, then
 * converts the result. Byte arrays are decoded as UTF-8, integer codes become enums through
 * `fromValue`, and returned handles are wrapped by the matching type's factory. Instances come
 * from `fromJSON` or from the handle factory, which adopts an existing native object. Release runs
 * through `close`, `dispose` or `finalize`, and an atomic flag makes sure `nativeDestroy` runs at
 * most once. After release the handle is zero, and later getters pass zero to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceSublayerInfo implements Closeable, CoreJSONSerializable {
	
	/**
	 * Native object owned by this wrapper, or zero when there is none (a zero factory input never
	 * produces a wrapper) or after `disposeInner` has released it.
	 */
	protected long mHandle;
	
	/**
	 * Set once by the first release call, so concurrent or repeated calls from `close`, `dispose`
	 * and the finalizer cannot destroy the same native object twice.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		// Runs once when the class is initialized, so the environment is set up before any native
		// method in this class is called.
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Adopts `handle` as an owned native object, so the wrapper destroys it on release. A zero
	 * handle returns null rather than an empty wrapper; for example, an input of 0 gives null and
	 * any nonzero input gives a new instance.
	 */
	public static CoreArcGISMapServiceSublayerInfo createCoreArcGISMapServiceSublayerInfoFromHandle(long handle) {
		CoreArcGISMapServiceSublayerInfo ret = null;
		if(handle != 0) {
			ret = new CoreArcGISMapServiceSublayerInfo();
			if(ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}
	
	private void disposeInner() {
		// Only the caller that flips the flag from false to true proceeds; every later call
		// returns without touching native code.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Cleared after destroy so `getHandle` reports zero instead of a pointer to freed
			// native memory.
			mHandle = 0;
		}
	}
	
	private static native long nativeFromJSON(
		String jsonStr
	);
	
	/**
	 * Parses the JSON text in native code and routes the resulting handle through the factory, so
	 * a zero result from the parser reaches the caller as null.
	 */
	public static CoreArcGISMapServiceSublayerInfo fromJSON(
		String jsonStr
	) {
		
		long result = nativeFromJSON(jsonStr);
		return CoreArcGISMapServiceSublayerInfo.createCoreArcGISMapServiceSublayerInfoFromHandle(result);
	}
	private static native byte[] nativeGetAttribution(
		long handle
	);
	
	/**
	 * Like every string getter here, it returns null when native code returns no byte array, and
	 * decodes any array, including an empty one, as UTF-8.
	 */
	public String getAttribution() {
		
		long handle = getHandle();
		byte[] result = nativeGetAttribution(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native boolean nativeGetCanModifyLayer(
		long handle
	);
	
	public boolean getCanModifyLayer() {
		
		long handle = getHandle();
		boolean result = nativeGetCanModifyLayer(
			handle
		);
		return result;
	}
	private static native boolean nativeGetCanScaleSymbols(
		long handle
	);
	
	public boolean getCanScaleSymbols() {
		
		long handle = getHandle();
		boolean result = nativeGetCanScaleSymbols(
			handle
		);
		return result;
	}
	private static native long nativeGetCapabilities(
		long handle
	);
	
	/**
	 * Hands the raw native result straight to the capabilities factory without checking it here,
	 * so how zero is represented depends on that factory.
	 */
	public CoreMapServiceCapabilities getCapabilities() {
		
		long handle = getHandle();
		long result = nativeGetCapabilities(
			handle
		);
		return CoreMapServiceCapabilities.createCoreMapServiceCapabilitiesFromHandle(result);
	}
	private static native long nativeGetDefaultSubtypeCode(
		long handle
	);
	
	public CoreElement getDefaultSubtypeCode() {
		
		long handle = getHandle();
		long result = nativeGetDefaultSubtypeCode(
			handle
		);
		return CoreElement.createCoreElementFromHandle(result);
	}
	private static native boolean nativeGetDefaultVisibility(
		long handle
	);
	
	public boolean getDefaultVisibility() {
		
		long handle = getHandle();
		boolean result = nativeGetDefaultVisibility(
			handle
		);
		return result;
	}
	private static native byte[] nativeGetDefinitionExpression(
		long handle
	);
	
	public String getDefinitionExpression() {
		
		long handle = getHandle();
		byte[] result = nativeGetDefinitionExpression(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetDescription(
		long handle
	);
	
	public String getDescription() {
		
		long handle = getHandle();
		byte[] result = nativeGetDescription(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetDisplayFieldName(
		long handle
	);
	
	public String getDisplayFieldName() {
		
		long handle = getHandle();
		byte[] result = nativeGetDisplayFieldName(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native long nativeGetDrawingInfo(
		long handle
	);
	
	public CoreDrawingInfo getDrawingInfo() {
		
		long handle = getHandle();
		long result = nativeGetDrawingInfo(
			handle
		);
		return CoreDrawingInfo.createCoreDrawingInfoFromHandle(result);
	}
	private static native double nativeGetEffectiveMaxScale(
		long handle
	);
	
	public double getEffectiveMaxScale() {
		
		long handle = getHandle();
		double result = nativeGetEffectiveMaxScale(
			handle
		);
		return result;
	}
	private static native double nativeGetEffectiveMinScale(
		long handle
	);
	
	public double getEffectiveMinScale() {
		
		long handle = getHandle();
		double result = nativeGetEffectiveMinScale(
			handle
		);
		return result;
	}
	private static native long nativeGetExtent(
		long handle
	);
	
	public CoreEnvelope getExtent() {
		
		long handle = getHandle();
		long result = nativeGetExtent(
			handle
		);
		return CoreEnvelope.createCoreEnvelopeFromHandle(result);
	}
	private static native long nativeGetFeatureSubtypes(
		long handle
	);
	
	/**
	 * Returns a generic array wrapper; the element type is not checked on this side, so callers
	 * must know what the native array holds.
	 */
	public CoreArray getFeatureSubtypes() {
		
		long handle = getHandle();
		long result = nativeGetFeatureSubtypes(
			handle
		);
		return CoreArray.createFromHandle(result);
	}
	private static native long nativeGetFeatureTypes(
		long handle
	);
	
	public CoreArray getFeatureTypes() {
		
		long handle = getHandle();
		long result = nativeGetFeatureTypes(
			handle
		);
		return CoreArray.createFromHandle(result);
	}
	private static native long nativeGetField(
		long handle,
	String fieldName
	);
	
	/**
	 * The field name is passed to native code as a Java string, while string results come back as
	 * UTF-8 bytes.
	 */
	public CoreField getField(
		String fieldName
	) {
		
		long handle = getHandle();
		long result = nativeGetField(
			handle,
		fieldName
		);
		return CoreField.createCoreFieldFromHandle(result);
	}
	private static native long nativeGetFields(
		long handle
	);
	
	public CoreArray getFields() {
		
		long handle = getHandle();
		long result = nativeGetFields(
			handle
		);
		return CoreArray.createFromHandle(result);
	}
	private static native int nativeGetGeometryType(
		long handle
	);
	
	/**
	 * Maps the native integer code to the geometry enum through its `fromValue`; codes that enum
	 * does not define are handled there, not here.
	 */
	public CoreGeometryType getGeometryType() {
		
		long handle = getHandle();
		int result = nativeGetGeometryType(
			handle
		);
		return CoreGeometryType.fromValue(result);
	}
	
	/**
	 * Zero after disposal; every getter reads the handle through this method at call time, so it
	 * sees that change.
	 */
	public long getHandle() {
		return mHandle;
	}

	private static native boolean nativeGetHasAttachments(
		long handle
	);
	
	public boolean getHasAttachments() {
		
		long handle = getHandle();
		boolean result = nativeGetHasAttachments(
			handle
		);
		return result;
	}
	private static native boolean nativeGetHasLabels(
		long handle
	);
	
	public boolean getHasLabels() {
		
		long handle = getHandle();
		boolean result = nativeGetHasLabels(
			handle
		);
		return result;
	}
	private static native boolean nativeGetHasM(
		long handle
	);
	
	public boolean getHasM() {
		
		long handle = getHandle();
		boolean result = nativeGetHasM(
			handle
		);
		return result;
	}
	private static native boolean nativeGetHasZ(
		long handle
	);
	
	public boolean getHasZ() {
		

		long handle = getHandle();
		boolean result = nativeGetHasZ(
			handle
		);
		return result;
	}
	private static native boolean nativeGetIsDataVersioned(
		long handle
	);
	
	public boolean getIsDataVersioned() {
		
		long handle = getHandle();
		boolean result = nativeGetIsDataVersioned(
			handle
		);
		return result;
	}
	private static native long nativeGetMaxRecordCount(
		long handle
	);
	
	/**
	 * The count is returned as the native `long` with no range check or conversion.
	 */
	public long getMaxRecordCount() {
		
		long handle = getHandle();
		long result = nativeGetMaxRecordCount(
			handle
		);
		return result;
	}
	private static native double nativeGetMaxScale(
		long handle
	);
	
	public double getMaxScale() {
		
		long handle = getHandle();
		double result = nativeGetMaxScale(
			handle
		);
		return result;
	}
	private static native double nativeGetMinScale(
		long handle
	);
	
	public double getMinScale() {
		
		long handle = getHandle();
		double result = nativeGetMinScale(
			handle
		);
		return result;
	}
	private static native long nativeGetOwnershipBasedAccessControl(
		long handle
	);
	
	public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
		
		long handle = getHandle();
		long result = nativeGetOwnershipBasedAccessControl(
			handle
		);
		return CoreOwnershipBasedAccessControlInfo.createCoreOwnershipBasedAccessControlInfoFromHandle(result);
	}
	private static native long nativeGetParentLayerInfo(
		long handle
	);
	
	/**
	 * Uses the plain `createFromHandle` factory rather than a type-named one; the result is
	 * whatever that factory builds for the handle.
	 */
	public CoreIdInfo getParentLayerInfo() {
		
		long handle = getHandle();
		long result = nativeGetParentLayerInfo(
			handle
		);
		return CoreIdInfo.createFromHandle(result);
	}
	private static native long nativeGetRelationshipInfos(
		long handle
	);
	
	public CoreArray getRelationshipInfos() {
		
		long handle = getHandle();
		long result = nativeGetRelationshipInfos(
			handle
		);
		return CoreArray.createFromHandle(result);
	}
	private static native long nativeGetServiceLayerId(
		long handle
	);
	
	public long getServiceLayerId() {
		
		long handle = getHandle();
		long result = nativeGetServiceLayerId(
			handle
		);
		return result;
	}
	private static native byte[] nativeGetServiceLayerName(
		long handle
	);
	
	public String getServiceLayerName() {
		
		long handle = getHandle();
		byte[] result = nativeGetServiceLayerName(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native long nativeGetSublayerInfos(
		long handle
	);
	
	public CoreArray getSublayerInfos() {
		
		long handle = getHandle();
		long result = nativeGetSublayerInfos(
			handle
		);
		return CoreArray.createFromHandle(result);
	}
	private static native int nativeGetSublayerType(
		long handle
	);
	
	/**
	 * Codes -1 to 4 map to constants, for example 2 gives `GROUPLAYER`. Any other code makes
	 * `fromValue` throw `UnsupportedOperationException` instead of falling back to `UNKNOWN`.
	 */
	public CoreArcGISMapServiceSublayerType getSublayerType() {

		
		long handle = getHandle();
		int result = nativeGetSublayerType(
			handle
		);
		return CoreArcGISMapServiceSublayerType.fromValue(result);
	}
	private static native byte[] nativeGetSubtypeField(
		long handle
	);
	
	public String getSubtypeField() {
		
		long handle = getHandle();
		byte[] result = nativeGetSubtypeField(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native boolean nativeGetSupportsAdvancedQueries(
		long handle
	);
	
	public boolean getSupportsAdvancedQueries() {
		
		long handle = getHandle();
		boolean result = nativeGetSupportsAdvancedQueries(
			handle
		);
		return result;
	}
	private static native boolean nativeGetSupportsStatistics(
		long handle
	);
	
	public boolean getSupportsStatistics() {
		
		long handle = getHandle();
		boolean result = nativeGetSupportsStatistics(
			handle
		);
		return result;
	}
	private static native long nativeGetTimeInfo(
		long handle
	);
	
	public CoreLayerTimeInfo getTimeInfo() {
		
		long handle = getHandle();
		long result = nativeGetTimeInfo(
			handle
		);
		return CoreLayerTimeInfo.createCoreLayerTimeInfoFromHandle(result);
	}
	private static native byte[] nativeGetTypeIdFieldName(
		long handle
	);
	
	public String getTypeIdFieldName() {
		
		long handle = getHandle();
		byte[] result = nativeGetTypeIdFieldName(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeGetURL(
		long handle
	);
	
	public String getURL() {
		
		long handle = getHandle();
		byte[] result = nativeGetURL(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native long nativeGetUnknownJSON(
		long handle
	);
	
	/**
	 * Exposes JSON content held by the native object as a dictionary wrapper; this getter and the
	 * next differ only in which native accessor they call.
	 */
	public CoreDictionary getUnknownJSON() {
		
		long handle = getHandle();
		long result = nativeGetUnknownJSON(
			handle
		);
		return CoreDictionary.createCoreDictionaryFromHandle(result);
	}
	private static native long nativeGetUnsupportedJSON(
		long handle
	);
	
	public CoreDictionary getUnsupportedJSON() {
		
		long handle = getHandle();
		long result = nativeGetUnsupportedJSON(
			handle
		);
		return CoreDictionary.createCoreDictionaryFromHandle(result);
	}
	private static native boolean nativeGetUseStandardizedQueries(
		long handle
	);
	
	public boolean getUseStandardizedQueries() {
		
		long handle = getHandle();
		boolean result = nativeGetUseStandardizedQueries(
			handle
		);
		return result;
	}
	private static native byte[] nativeGetVersion(
		long handle
	);
	
	public String getVersion() {
		
		long handle = getHandle();
		byte[] result = nativeGetVersion(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}
	private static native byte[] nativeToJSON(
		long handle
	);
	
	/**
	 * Serializes the native object to JSON text; a null native result gives null, not an empty
	 * string.
	 */
	public String toJSON() {
		
		long handle = getHandle();
		byte[] result = nativeToJSON(
			handle
		);
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	
	/**
	 * Frees the native object for `handle`; a handle passed here must not be used afterwards,
	 * because it points at freed memory.
	 */
	public native static void nativeDestroy(long handle);

	/**
	 * Makes the wrapper usable in try-with-resources; it shares the single guarded release path
	 * with `dispose`.
	 */
	public void close() {
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	/**
	 * Backstop release when a wrapper is collected without `close`. Exceptions are printed and
	 * swallowed so they do not escape the finalizer, and `super.finalize` runs in every case.
	 */
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISMapServiceSublayerInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
}
