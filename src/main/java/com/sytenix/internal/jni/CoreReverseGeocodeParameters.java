package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters used for reverse geocode operations.
 */
public class CoreReverseGeocodeParameters implements Closeable {
	@SuppressWarnings("unused")
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}
	private static native long nativeCreate();
	private static native long nativeGetFeatureTypes(long handle);
	private static native boolean nativeGetForStorage(long handle);
	private static native double nativeGetMaxDistance(long handle);
	private static native int nativeGetMaxResults(long handle);
	private static native byte[] nativeGetOutputLanguageCode(long handle);
	private static native long nativeGetOutputSpatialReference(long handle);
	private static native long nativeGetResultAttributeNames(long handle);
	private static native void nativeSetFeatureTypes(long handle, long value);
	private static native void nativeSetForStorage(long handle, boolean value);
	private static native void nativeSetMaxDistance(long handle, double value);
	private static native void nativeSetMaxResults(long handle, int value);
	private static native void nativeSetOutputLanguageCode(long handle, String value);
	private static native void nativeSetOutputSpatialReference(long handle, long value);
	private static native void nativeSetResultAttributeNames(long handle, long value);
	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);

	/**
	 * Helper method to create CoreReverseGeocodeParameters object using a handle
	 */
	public static CoreReverseGeocodeParameters createCoreReverseGeocodeParametersFromHandle(long handle) {
		if (handle == 0) {
			return null;
		}
		// The constructor allocates its own native parameters object. It is destroyed before the
		// passed handle is adopted, so that allocation does not leak.
		CoreReverseGeocodeParameters result = new CoreReverseGeocodeParameters();
		if (result.mHandle != 0) {
			nativeDestroy(result.mHandle);
		}
		result.mHandle = handle;
		return result;
	}
	protected long mHandle;

	public CoreReverseGeocodeParameters() {
		// Unlike wrapper-only classes, a plain new instance owns a fresh native object that
		// dispose or the finalizer releases.
		mHandle = nativeCreate();
	}

	private void disposeInner() {
		// Only the first of dispose, close or finalize destroys the native object; later calls do
		// nothing.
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
		// Disposal errors are printed, not rethrown, and super.finalize still runs.
		try {
			disposeInner();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CoreReverseGeocodeParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Gets the feature types returned.
	 * 
	 * @return the feature types to return
	 */
	public CoreVector getFeatureTypes() {
		
		// Each call wraps the handle returned by native in a new CoreVector.
		long _retVal = nativeGetFeatureTypes(getHandle());
		CoreVector result = CoreVector.createCoreVectorFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets a value that indicates whether reverse geocoding is for storage
	 * or not.
	 * 
	 * @return true if geocoding is for storage; otherwise, false.
	 */
	public boolean getForStorage() {
		
		boolean result = nativeGetForStorage(getHandle());
		return result;
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Gets the maximum distance to search for addresses.
	 * 
	 * @return the max distance to search
	 */
	public double getMaxDistance() {
		
		double result = nativeGetMaxDistance(getHandle());
		return result;
	}

	/**
	 * Gets the maximum number of addresses to return.
	 * 
	 * @return the maximum number of address to return
	 */
	public int getMaxResults() {
		
		int result = nativeGetMaxResults(getHandle());
		return result;
	}

	/**
	 * Gets the output language for addresses.
	 * 
	 * @return the output language for addresses or null
	 */
	public String getOutputLanguageCode() {
		// A null byte array from native yields null, not an empty string.
		byte[] _retVal = nativeGetOutputLanguageCode(getHandle());
		String result = null;
		if (_retVal != null) {
			result = new String(_retVal, StandardCharsets.UTF_8);
		}
		return result;
	}

	/**
	 * Gets the spatial reference to use for the geocoded results.
	 * 
	 * @return the spatial reference to use for the resulting addresses
	 */
	public CoreSpatialReference getOutputSpatialReference() {
		
		long _retVal = nativeGetOutputSpatialReference(getHandle());
		CoreSpatialReference result = CoreSpatialReference.createCoreSpatialReferenceFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Gets the attributes for output field names.
	 * 
	 * @return the attributes for output field names
	 */
	public CoreVector getResultAttributeNames() {
		
		long _retVal = nativeGetResultAttributeNames(getHandle());
		CoreVector result = CoreVector.createCoreVectorFromHandle(
			_retVal);
		return result;
	}

	/**
	 * Sets the feature types returned.
	 * 
	 * @param value the feature types to return
	 */
	public void setFeatureTypes(CoreVector value) {
		
		// A null vector is sent as handle 0.
		nativeSetFeatureTypes(getHandle(),value != null ? value.getHandle() : 0);
	}

	/**
	 * Sets a value that indicates whether reverse geocoding is for storage
	 * or not.
	 * 
	 * @param value true if geocoding is for storage; otherwise, false.
	 */
	public void setForStorage(boolean value) {
		
		nativeSetForStorage(getHandle(),value);
	}

	/**
	 * Sets the maximum distance to search for addresses.
	 * 
	 * @param value the max distance to search
	 */
	public void setMaxDistance(double value) {
		
		// No range check is made here; the value goes to native as given.
		nativeSetMaxDistance(getHandle(),value);
	}

	/**
	 * Sets the maximum number of addresses to return.
	 * 
	 * @param value the maximum number of address to return
	 */
	public void setMaxResults(int value) {
		
		// No range check is made here; zero or negative counts reach native unchanged.
		nativeSetMaxResults(getHandle(),value);
	}

	/**
	 * Sets the output language for addresses.
	 * 
	 * @param value the output language for addresses
	 */
	public void setOutputLanguageCode(String value) {
		
		// Passed as a Java String, while the getter decodes UTF-8 bytes.
		nativeSetOutputLanguageCode(getHandle(),
			value);
	}

	/**
	 * Sets the spatial reference to use for the geocoded results.
	 * 
	 * @param value the spatial reference to use for the resulting addresses
	 */
	public void setOutputSpatialReference(CoreSpatialReference value) {
		
		// A null spatial reference is sent as handle 0.
		nativeSetOutputSpatialReference(getHandle(),value != null ? value.getHandle() : 0);
	}

	/**
	 * Sets the attributes for output field names.
	 * 
	 * @param value the attributes for output field names
	 */
	public void setResultAttributeNames(CoreVector value) {
		
		// A null vector is sent as handle 0.
		nativeSetResultAttributeNames(getHandle(),value != null ? value.getHandle() : 0);
	}
}
