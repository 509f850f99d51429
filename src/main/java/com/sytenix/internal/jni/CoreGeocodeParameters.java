package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters for geocoding.
 */
public class CoreGeocodeParameters implements Closeable {

	////////////////////////////////////////////////////
	// Protected/private member variable of this class. //
	////////////////////////////////////////////////////

	// Handle to the underlying native object.
	protected long mHandle;

	// Determines if the underlying native object has been disposed or not.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	////////////////////////////////////////////////////////
	// The following natives methods operate on the       //
	// underlying C++ object to create and delete the     //
	// native object and call any member functions on the //
	// native object.                                     //
	////////////////////////////////////////////////////////

	private static native long nativeCreate();

	public static native void nativeDestroy(long handle);

	private static native boolean nativeGetForStorage(long handle);

	private static native int nativeGetMaxResults(long handle);

	private static native double nativeGetMinScore(long handle);

	private static native byte[] nativeGetOutputLanguageCode(long handle);

	private static native long nativeGetOutputSpatialReference(long handle);

	private static native long nativeGetPreferredSearchLocation(long handle);

	private static native long nativeGetResultAttributeNames(long handle);

	private static native long nativeGetSearchArea(long handle);

	private static native long nativeGetCategories(long handle);

	private static native byte[] nativeGetCountryCode(long handle);

	private static native void nativeSetForStorage(long handle, boolean forStorage);

	private static native void nativeSetMaxResults(long handle, int maxResults);

	private static native void nativeSetMinScore(long handle, double minScore);

	private static native void nativeSetOutputLanguageCode(long handle, String languageCode);

	private static native void nativeSetOutputSpatialReference(long handle, long spatialReference);

	private static native void nativeSetPreferredSearchLocation(long handle, long location);

	private static native void nativeSetResultAttributeNames(long handle, long attributeNames);

	private static native void nativeSetSearchArea(long handle, long searchArea);

	private static native void nativeSetCategories(long handle, long categories);

	private static native void nativeSetCountryCode(long handle, String countryCode);

	// Initialize the environment before any native call.
	static {
		ArcGISEnvironment.initialize();
	}

	//////////////////////////////////////////////////////////////////
	// The following public constructor creates a new native        //
	// geocode parameters object.                                   //
	/////////////////////////////////////////////////////////////////

	public CoreGeocodeParameters() {
		// Each instance creates its own native object, which dispose, close or the finalizer
		// destroys once.
		mHandle = nativeCreate();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// The following method is to be used when wrapping native java symbols        //
	// Use this static factory method when you need to create an instance of this  //
	// class and you have the handle in hand.                                      //
	////////////////////////////////////////////////////////////////////////////////

	public static CoreGeocodeParameters createCoreGeocodeParametersFromHandle(long initialHandle) {
		// A zero handle yields null rather than a wrapper.
		CoreGeocodeParameters value = null;
		if (initialHandle != 0) {
			value = new CoreGeocodeParameters();

			// Discard the native object created by the constructor.
			if (value.mHandle != 0) {
				nativeDestroy(value.mHandle);
			}
			// The wrapper now owns initialHandle, so the caller must not destroy it separately.
			value.mHandle = initialHandle;
		}
		return value;
	}

	/////////////////////////////////////////////////////////////////////////////
	// Finalize to make sure that the underlying native object is destroyed.   //
	/////////////////////////////////////////////////////////////////////////////

	@Override
	public void finalize() throws Throwable {
		try {
			// Exceptions are caught and printed so the finalizer never throws; super.finalize
			// still runs.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeocodeParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// Private method to safely discard the underlying native object.          //
	/////////////////////////////////////////////////////////////////////////////

	private void disposeInner() {
		// The compare-and-set lets only the first of dispose, close and the finalizer destroy the
		// native object, even if they race.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After disposal getHandle returns 0, so later setters and getters pass 0 to native
			// code.
			mHandle = 0;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Method for disposing of the underlying native object on demand.               //
	//////////////////////////////////////////////////////////////////////////////////

	public void dispose() {
		disposeInner();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// The following method is for accessing the low-level handle that wraps the   //
	// native symbols.                                                             //
	/////////////////////////////////////////////////////////////////////////////////

	public long getHandle() {
		return this.mHandle;
	}

	@Override
	public void close() {
		// Makes the class usable in try-with-resources; closing twice does nothing more because of
		// disposeInner.
		dispose();
	}

	public boolean getForStorage() {
		return nativeGetForStorage(getHandle());
	}

	public int getMaxResults() {
		return nativeGetMaxResults(getHandle());
	}

	public double getMinScore() {
		return nativeGetMinScore(getHandle());
	}

	public String getOutputLanguageCode() {
		// The native layer returns the string as UTF-8 bytes.
		byte[] outputLanguageCodeBytes = nativeGetOutputLanguageCode(getHandle());

		// A null byte array yields null, not an empty string.
		return outputLanguageCodeBytes != null ? new String(outputLanguageCodeBytes, StandardCharsets.UTF_8) : null;
	}

	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
	}

	public CorePoint getPreferredSearchLocation() {
		return CorePoint.createCorePointFromHandle(nativeGetPreferredSearchLocation(getHandle()));
	}

	public CoreVector getResultAttributeNames() {
		return CoreVector.createCoreVectorFromHandle(nativeGetResultAttributeNames(getHandle()));
	}

	public CoreGeometry getSearchArea() {
		return CoreGeometry.createFromHandle(nativeGetSearchArea(getHandle()));
	}

	public CoreVector getCategories() {
		return CoreVector.createCoreVectorFromHandle(nativeGetCategories(getHandle()));
	}

	public String getCountryCode() {
		// The native layer returns the string as UTF-8 bytes.
		byte[] countryCodeBytes = nativeGetCountryCode(getHandle());

		// Same null handling as getOutputLanguageCode.
		return countryCodeBytes != null ? new String(countryCodeBytes, StandardCharsets.UTF_8) : null;
	}

	public void setForStorage(boolean forStorage) {
		nativeSetForStorage(getHandle(), forStorage);
	}

	public void setMaxResults(int maxResults) {
		nativeSetMaxResults(getHandle(), maxResults);
	}

	public void setMinScore(double minScore) {
		nativeSetMinScore(getHandle(), minScore);
	}

	public void setOutputLanguageCode(String languageCode) {
		// The code is passed to native code as a Java String, while the getter receives UTF-8
		// bytes and decodes them here.
		nativeSetOutputLanguageCode(getHandle(), languageCode);
	}

	public void setOutputSpatialReference(CoreSpatialReference spatialReference) {
		// A null spatial reference is sent to native code as handle 0.
		nativeSetOutputSpatialReference(getHandle(), spatialReference != null ? spatialReference.getHandle() : 0);
	}

	public void setPreferredSearchLocation(CorePoint location) {
		// As with setOutputSpatialReference, null is sent as handle 0.
		nativeSetPreferredSearchLocation(getHandle(), location != null ? location.getHandle() : 0);
	}

	public void setResultAttributeNames(CoreVector attributeNames) {
		// As with setOutputSpatialReference, null is sent as handle 0.
		nativeSetResultAttributeNames(getHandle(), attributeNames != null ? attributeNames.getHandle() : 0);
	}

	public void setSearchArea(CoreGeometry searchArea) {
		// As with setOutputSpatialReference, null is sent as handle 0.
		nativeSetSearchArea(getHandle(), searchArea != null ? searchArea.getHandle() : 0);
	}

	public void setCategories(CoreVector categories) {
		// As with setOutputSpatialReference, null is sent as handle 0.
		nativeSetCategories(getHandle(), categories != null ? categories.getHandle() : 0);
	}

	public void setCountryCode(String countryCode) {
		nativeSetCountryCode(getHandle(), countryCode);
	}
}
