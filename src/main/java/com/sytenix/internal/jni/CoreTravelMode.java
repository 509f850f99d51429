package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/*!
*   
*   Represents the travel mode of a transportation network
*/
public class CoreTravelMode implements Closeable {

	/**
	 * Guards disposeInner so the native object is destroyed once even when dispose and the
	 * finalizer both run.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs before any native method of this class can be called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns null for handle 0. The no-argument constructor allocates a native object, which is
	 * destroyed here before the given handle replaces it, so the instance owns only the wrapped
	 * handle.
	 */
	public static CoreTravelMode createCoreTravelModeFromHandle(long handle) {
		if(handle != 0) {
			// the handle created by the constructor is replaced with the given one below
			CoreTravelMode instance = new CoreTravelMode();
			// destroy any handle the constructor created so it is not left dangling
			if(instance.mHandle != 0) {
				nativeDestroy(instance.mHandle);
			}
			instance.mHandle = handle;
			return instance;
		}
		else return null;
	}

	/**
	 * Delegates to dispose, so try-with-resources releases the native object and a later dispose
	 * call does nothing.
	 */
	@Override
	public void close() {
		dispose();
	}

	/**
	 * Allocates a new native travel mode, owned by this instance until it is disposed.
	 */
	public CoreTravelMode() {

		mHandle = nativeCreate();

	}

	protected long mHandle;

	private void disposeInner()
	{
		if(mDisposed.compareAndSet(false, true))
		{
			// A zero handle is skipped, so an instance whose creation yielded 0 disposes without a
			// native call.
			if(getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroed so getHandle reports 0 after disposal; any later getter or setter then passes
			// 0 to native code.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// Cleanup exceptions are logged rather than thrown so Object.finalize still runs.
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreTravelMode.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/*!
	*   
	*   The attribute parameter values of a TravelMode used to compute costs during the solve.
	*
	*   \return CoreVector
	*/
	public CoreVector getAttributeParameterValues() {
			return CoreVector.createCoreVectorFromHandle(nativeGetAttributeParameterValues(getHandle()));
	}

	/*!
	*   
	*   The attribute parameter values of a TravelMode used to compute costs during the solve.
	*
	*   \param [in] attributeParameterValues
	*/
	public void setAttributeParameterValues(CoreVector attributeParameterValues) {
		// Passing null sends handle 0 to native code.
		nativeSetAttributeParameterValues(getHandle(), attributeParameterValues != null ? attributeParameterValues.getHandle() : 0);
	}

	/*!
	*   
	*   A brief description of the TravelMode
	*/
	public String getDescription() {
		String tmpDescription = null;
		// A null byte array yields null, not an empty string. The other string getters follow the
		// same rule and decode the bytes as UTF-8.
		byte[] nativeDescription = nativeGetDescription(getHandle());
		if(nativeDescription != null) {
			tmpDescription = new String(nativeDescription, StandardCharsets.UTF_8);
		}
		return tmpDescription;
	}

	/*!
	*   
	*   A brief description of the TravelMode
	*/
	public void setDescription(String description) {
		// Setters hand the Java String straight to native code; only the getters go through UTF-8
		// bytes.
		nativeSetDescription(getHandle(), description);
	}

	/*!
	*   
	*   Gets the name of distance - based attribute on which the search is made.
	*/
	public String getDistanceAttributeName() {
		String tmpDistanceAttributeName = null;
		byte[] nativeDistanceAttributeName = nativeGetDistanceAttributeName(getHandle());
		if(nativeDistanceAttributeName != null) {
			tmpDistanceAttributeName = new String(nativeDistanceAttributeName, StandardCharsets.UTF_8);
		}
		return tmpDistanceAttributeName;
	}

	/*!
	*   
	*   Sets the name of distance - based attribute on which the search is made.
	*/
	public void setDistanceAttributeName(String distanceAttributeName) {
		nativeSetDistanceAttributeName(getHandle(), distanceAttributeName);
	}

	/*!
	*   
	*   Gets the cost attribute name that is specified by the travel mode.This attribute is typically used to optimize routes.
	*/
	public String getImpedanceAttributeName() {
		String tmpImpedanceAttributeName = null;
		byte[] nativeImpedanceAttributeName = nativeGetImpedanceAttributeName(getHandle());
		if(nativeImpedanceAttributeName != null) {
			tmpImpedanceAttributeName = new String(nativeImpedanceAttributeName, StandardCharsets.UTF_8);
		}
		return tmpImpedanceAttributeName;
	}

	/*!
	*   
	*   Sets the cost attribute name that is specified by the travel mode.This attribute is typically used to optimize routes.
	*/
	public void setImpedanceAttributeName(String impedanceAttributeName) {
		nativeSetImpedanceAttributeName(getHandle(), impedanceAttributeName);
	}

	/*!
	*   
	*   The name of the TravelMode.
	*/
	public String getName() {
		String tmpName = null;
		byte[] nativeName = nativeGetName(getHandle());
		if(nativeName != null) {
			tmpName = new String(nativeName, StandardCharsets.UTF_8);
		}
		return tmpName;
	}

	/*!
	*   
	*   The name of the TravelMode.
	*/
	public void setName(String name) {
		nativeSetName(getHandle(), name);
	}

	/*!
	*   
	*   The output geometry precision of a travel mode.
	*
	*   \return double
	*/
	public double getOutputGeometryPrecision() {
			return nativeGetOutputGeometryPrecision(getHandle());
	}

	/*!
	*   
	*   The output geometry precision of a travel mode.
	*/
	public void setOutputGeometryPrecision(double outputGeometryPrecision) {
		nativeSetOutputGeometryPrecision(getHandle(), outputGeometryPrecision);
	}

	/*!
	*   
	*   A list of restriction attributes that each represents a restriction (the direction of travel is disabled) for the travel mode.
	*
	*   \return CoreVector
	*/
	public CoreVector getRestrictionAttributeNames() {
			return CoreVector.createCoreVectorFromHandle(nativeGetRestrictionAttributeNames(getHandle()));
	}

	/*!
	*   
	*   A list of restriction attributes that each represents a restriction (the direction of travel is disabled) for the travel mode.
	*/
	public void setRestrictionAttributeNames(CoreVector restrictionAttributeNames) {
		// Passing null sends handle 0 to native code, as with the attribute parameter values.
		nativeSetRestrictionAttributeNames(getHandle(), restrictionAttributeNames != null ? restrictionAttributeNames.getHandle() : 0);
	}

	/*!
	*   
	*   The name of time-based attribute on which the search is made.
	*/
	public String getTimeAttributeName() {
		String tmpTimeAttributeName = null;
		byte[] nativeTimeAttributeName = nativeGetTimeAttributeName(getHandle());
		if(nativeTimeAttributeName != null) {
			tmpTimeAttributeName = new String(nativeTimeAttributeName, StandardCharsets.UTF_8);
		}
		return tmpTimeAttributeName;
	}

	/*!
	*   
	*   The name of time-based attribute on which the search is made.
	*/
	public void setTimeAttributeName(String timeAttributeName) {
		nativeSetTimeAttributeName(getHandle(), timeAttributeName);
	}

	/*!
	*   
	*   The type of a TravelMode.
	*/
	public String getType() {
		String tmpType = null;
		byte[] nativeType = nativeGetType(getHandle());
		if(nativeType != null) {
			tmpType = new String(nativeType, StandardCharsets.UTF_8);
		}
		return tmpType;
	}

	/*!
	*   
	*   The type of a TravelMode.
	*/
	public void setType(String type) {
		nativeSetType(getHandle(), type);
	}

	/*!
	*   
	*   The U-turn policy of a TravelMode.
	*
	*   \return CoreUTurnPolicy
	*/
	public CoreUTurnPolicy getUTurnPolicy() {
			// Throws UnsupportedOperationException if native code returns a number CoreUTurnPolicy
			// does not define.
			return CoreUTurnPolicy.fromValue(nativeGetUTurnPolicy(getHandle()));
	}

	/*!
	*   
	*   The U-turn policy of a TravelMode.
	*/
	public void setUTurnPolicy(CoreUTurnPolicy policy) {
		// Unlike the vector setters, null is not mapped to 0: a null policy throws
		// NullPointerException before any native call.
		nativeSetUTurnPolicy(getHandle(), policy.getValue());
	}

	/*!
	*   
	*   Checks whether the travel mode uses a network hierarchy during routing.
	*
	*   \return bool
	*/
	public boolean getUseHierarchy() {
			return nativeGetUseHierarchy(getHandle());
	}

	/*!
	*   
	*   Sets whether the travel mode uses a network hierarchy during routing.
	*/
	public void setUseHierarchy(boolean useHierarchy) {
		nativeSetUseHierarchy(getHandle(), useHierarchy);
	}

	/*!
	*   \return long
	*/
	public long getHandle() {
		return mHandle;
	}


	public native static void nativeDestroy(long handle);

	/*!
	*   
	*   The attribute parameter values of a TravelMode used to compute costs during the solve.
	*
	*   \param [in] handle
	*/
	private native static long nativeGetAttributeParameterValues(long handle);

	/*!
	*   
	*   The attribute parameter values of a TravelMode used to compute costs during the solve.
	*
	*   \param [in] handle
	*   \param [in] attributeParameterValues
	*/
	private native static void nativeSetAttributeParameterValues(long handle, long attributeParameterValues);

	/*!
	*   
	*   A brief description of the TravelMode
	*
	*   \param [in] handle
	*/
	private native static byte[] nativeGetDescription(long handle);

	/*!
	*   
	*   A brief description of the TravelMode
	*
	*   \param [in] handle
	*   \param [in] description
	*/
	private native static void nativeSetDescription(long handle, String description);

	/*!
	*   
	*   Gets the name of distance - based attribute on which the search is made.
	*   \param [in] handle
	*/
	private native static byte[] nativeGetDistanceAttributeName(long handle);

	/*!
	*   
	*   Sets the name of distance - based attribute on which the search is made.
	*   \param [in] handle
	*   \param [in] distanceAttributeName
	*/
	private native static void nativeSetDistanceAttributeName(long handle, String distanceAttributeName);

	/*!
	*   
	*   Gets the cost attribute name that is specified by the travel mode.This attribute is typically used to optimize routes.
	*   \param [in] handle
	*/
	private native static byte[] nativeGetImpedanceAttributeName(long handle);

	/*!
	*   
	*   Sets the cost attribute name that is specified by the travel mode.This attribute is typically used to optimize routes.
	*   \param [in] handle
	*   \param [in] impedanceAttributeName
	*/
	private native static void nativeSetImpedanceAttributeName(long handle, String impedanceAttributeName);

	private native static long nativeCreate();

	/*!
	*   
	*   The name of the TravelMode.
	*
	*   \param [in] handle
	*/
	private native static byte[] nativeGetName(long handle);

	/*!
	*  
	*  The name of the TravelMode.
	*
	*  \param [in] handle
	*  \param [in] name
	*/
	private native static void nativeSetName(long handle, String name);

	/*!
	*   
	*   The output geometry precision of a travel mode.
	*
	*   \return double
	*   \param [in] handle
	*/
	private native static double nativeGetOutputGeometryPrecision(long handle);

	/*!
	*   
	*   The output geometry precision of a travel mode.
	*
	*   \param [in] handle
	*   \param [in] outputGeometryPrecision
	*/
	private native static void nativeSetOutputGeometryPrecision(long handle, double outputGeometryPrecision);

	/*!
	*   
	*   A list of restriction attributes that each represents a restriction (the direction of travel is disabled) for the travel mode.
	*
	*   \param [in] handle
	*/
	private native static long nativeGetRestrictionAttributeNames(long handle);

	/*!
	*   
	*   A list of restriction attributes that each represents a restriction (the direction of travel is disabled) for the travel mode.
	*
	*   \param [in] handle
	*   \param [in] restrictionAttributeNames
	*/
	private native static void nativeSetRestrictionAttributeNames(long handle, long restrictionAttributeNames);

	/*!
	*   
	*   The name of time-based attribute on which the search is made.
	*
	*   \param [in] handle
	*/
	private native static byte[] nativeGetTimeAttributeName(long handle);

	/*!
	*   
	*   The name of time-based attribute on which the search is made.
	*
	*   \param [in] handle
	*   \param [in] timeAttributeName
	*/
	private native static void nativeSetTimeAttributeName(long handle, String timeAttributeName);

	/*!
	*   
	*   The type of a TravelMode.
	*
	*   \param [in] handle
	*/
	private native static byte[] nativeGetType(long handle);

	/*!
	*   
	*   The type of a TravelMode.
	*
	*   \param [in] handle
	*   \param [in] type
	*/
	private native static void nativeSetType(long handle, String type);

	/*!
	*   
	*   The U-turn policy of a TravelMode.
	*
	*   \param [in] handle
	*/
	private native static int nativeGetUTurnPolicy(long handle);

	/*!
	*   
	*   The U-turn policy of a TravelMode.
	*
	*   \param [in] handle
	*   \param [in] uTurnPolicy
	*/
	private native static void nativeSetUTurnPolicy(long handle, int uTurnPolicy);

	/*!
	*   
	*   Checks whether the travel mode uses a network hierarchy during routing.
	*
	*   \return bool
	*   \param [in] handle
	*/
	private native static boolean nativeGetUseHierarchy(long handle);

	/*!
	*   
	*   Sets whether the travel mode uses a network hierarchy during routing.
	*
	*   \param [in] handle
	*   \param [in] useHierarchy
	*/
	private native static void nativeSetUseHierarchy(long handle, boolean useHierarchy);

}
