/*
 * Wraps a native level-layer definition, which names a layer and the fields that hold the level
 * id, level number, facility id, long name, short name and vertical order. It can be built from
 * those seven strings, parsed from JSON by fromJSON, or adopted from a handle. Each getter reads
 * one value back as UTF-8 bytes, and toJSON serializes the native object to text. As a
 * CoreJSONSerializable, it also exposes the unknown and unsupported JSON as dictionaries. The
 * handle is released once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLevelLayerDefinition implements Closeable, CoreJSONSerializable {
	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}
	
    /**
     * Leaves mHandle at 0 with no native object behind it.
     * createCoreLevelLayerDefinitionFromHandle relies on this before storing a real handle.
     * Getters on an instance made only this way pass 0 to native code.
     */
    public CoreLevelLayerDefinition() {
	}

    public CoreLevelLayerDefinition(String levelLayerId, String levelIdField, String levelNumberField, String facilityIdField, String longNameField, String shortNameField, String verticalOrderField) {
        // The seven strings reach native code in this exact order. Because every parameter is a
        // String, swapping two field names at a call site compiles without error and silently
        // swaps them in the definition.
        mHandle = nativeCreateWithProperties(levelLayerId, levelIdField, levelNumberField, facilityIdField, longNameField, shortNameField, verticalOrderField);
    }

    private native static long nativeCreateWithProperties(String levelLayerId, String levelIdField, String levelNumberField, String facilityIdField, String longNameField, String shortNameField, String verticalOrderField);
    
	/**
	 * Adopts a handle from native code. The no-argument constructor creates no native object, so
	 * the destroy branch is skipped. A 0 handle gives null.
	 */
	static public CoreLevelLayerDefinition createCoreLevelLayerDefinitionFromHandle(long handle) {
		if (0 != handle) {
			CoreLevelLayerDefinition newObj = new CoreLevelLayerDefinition();
			if (0 != newObj.mHandle) {
				nativeDestroy(newObj.mHandle);
			}
			newObj.mHandle = handle;
			return newObj;
		} else {
			return null;
		}
	}

	private void disposeInner() {
		// compareAndSet lets exactly one caller release the handle, even with concurrent close and
		// finalize calls.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
			// Zeroed so that no later call can destroy the same native pointer again.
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

	@Override
	public void finalize() throws Throwable {
		try {
			// An Exception during release is printed to standard error, and super.finalize still
			// runs.
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLevelLayerDefinition.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// ---------------------- facilityIdField Publics ------------------------------
	// =============================================================================
	private native static byte[] nativeGetFacilityIdField(long handle);

	public String getFacilityIdField() {
		final byte[] facilityIdFieldData = nativeGetFacilityIdField(getHandle());
		// Decoded as UTF-8. A null array means no value and gives null, not an empty string.
		return (null == facilityIdFieldData ? null : new String(facilityIdFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// ---------------------------- layerId Publics --------------------------------
	// =============================================================================
	private native static byte[] nativeGetLayerId(long handle);

	public String getLayerId() {
		final byte[] url_fLayerData = nativeGetLayerId(getHandle());
		// Same decoding as the other getters, with null passed through as null.
		return (null == url_fLayerData ? null : new String(url_fLayerData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// ------------------------ levelIdField Publics -------------------------------
	// =============================================================================
	private native static byte[] nativeGetLevelIdField(long handle);

	public String getLevelIdField() {
		final byte[] levelIdFieldData = nativeGetLevelIdField(getHandle());
		return (null == levelIdFieldData ? null : new String(levelIdFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// -------------------- levelNumberField Publics -----------------------------
	// =============================================================================
	private native static byte[] nativeGetLevelNumberField(long handle);

	public String getLevelNumberField() {
		final byte[] levelNumberFieldData = nativeGetLevelNumberField(getHandle());
		// UTF-8 decoding with null passed through.
		return (null == levelNumberFieldData ? null : new String(levelNumberFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// --------------------------- longNameField Publics -------------------------
	// =============================================================================
	private native static byte[] nativeGetLongNameField(long handle);

	public String getLongNameField() {
		final byte[] longNameFieldData = nativeGetLongNameField(getHandle());
		return (null == longNameFieldData ? null : new String(longNameFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// -------------------------- shortNameField Publics -------------------------
	// =============================================================================
	private native static byte[] nativeGetShortNameField(long handle);

	public String getShortNameField() {
		final byte[] shortNameFieldData = nativeGetShortNameField(getHandle());
		// UTF-8 decoding with null passed through.
		return (null == shortNameFieldData ? null : new String(shortNameFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// -------------------------- unknownJson Publics ------------------------------
	// =============================================================================
	private native static long nativeGetUnknownJSON(long handle);

	@Override
	public CoreDictionary getUnknownJSON() {
		// Each call wraps the returned handle in a new CoreDictionary, and a 0 handle gives null.
		// The unsupported-JSON getter below works the same way.
		final long unknownJsonCPtr = nativeGetUnknownJSON(getHandle());
		return CoreDictionary.createCoreDictionaryFromHandle(unknownJsonCPtr);
	}

	// =============================================================================
	// ---------------------- unsupportedJson Publics ------------------------------
	// =============================================================================
	private native static long nativeGetUnsupportedJSON(long handle);

	@Override
	public CoreDictionary getUnsupportedJSON() {
		final long unsupportedJsonCPtr = nativeGetUnsupportedJSON(getHandle());
		return CoreDictionary.createCoreDictionaryFromHandle(unsupportedJsonCPtr);
	}

	// =============================================================================
	// ----------------------- verticalOrderField Publics --------------------------
	// =============================================================================
	private native static byte[] nativeGetVerticalOrderField(long handle);

	public String getVerticalOrderField() {
		final byte[] verticalOrderFieldData = nativeGetVerticalOrderField(getHandle());
		// UTF-8 decoding with null passed through.
		return (null == verticalOrderFieldData ? null : new String(verticalOrderFieldData, StandardCharsets.UTF_8));
	}

	// =============================================================================
	// ------------------------- fromJSON Publics ----------------------------------
	// =============================================================================
    private native static long nativeFromJSON(String json);

    /**
     * nativeFromJSON builds a new native object from the text and returns its handle. If that
     * handle is 0, this method returns null instead of a wrapper, so callers must check the
     * result.
     */
    static public CoreLevelLayerDefinition fromJSON(String json) {
   		long json_handle = nativeFromJSON(json);
   		return CoreLevelLayerDefinition.createCoreLevelLayerDefinitionFromHandle(json_handle);
    }


    // =============================================================================
	// --------------------------- toJSON Publics ----------------------------------
	// =============================================================================
    private native static byte[] nativeToJSON(long handle);

    @Override
	public String toJSON() {
		// The serialized text comes back as UTF-8 bytes. A null array gives null.
		final byte[] jsonData = nativeToJSON(getHandle());
    	return (null == jsonData ? null : new String(jsonData, StandardCharsets.UTF_8));
    }

	public long getHandle() {
		return mHandle;
	}
}
